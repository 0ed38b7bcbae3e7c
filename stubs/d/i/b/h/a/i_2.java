// Stand-in for GreedyGame's app-open ad (d.i.b.h.a.i_2, the name its callers use): loads report the error callback (no fill), never loaded.
package d.i.b.h.a;

import android.os.Handler;
import android.os.Looper;

import d.i.b.h.b.a_2;
import d.i.b.h.b.b_2;

public class i_2 {
    private b_2 listener;

    /** Whether an ad is loaded: never, there is no ad server. */
    public boolean a() {
        return false;
    }

    /** Whether the ad is showing. */
    public boolean b() {
        return false;
    }

    /** Sets the orientation. */
    public void b(a_2 orientation) {
    }

    /** Sets the listener. */
    public void a(b_2 listener) {
        this.listener = listener;
    }

    /** Loads the unit: the listener's error callback `a` hears "no fill" on the main looper. */
    public void a(String unitId) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.a(d.i.b.l.a.a_2.NO_FILL);
            }
        });
    }

    /** Shows the loaded ad; there is none. */
    public void f() {
    }
}
