// Stand-in for the controller behind GreedyGame's GGInterstitialAd (field `c`): loads report the error callback (no fill), never ready.
package com.greedygame.core.interstitial.general;

import android.os.Handler;
import android.os.Looper;

public class GGInterstitialAdController {
    private d.i.b.j.a.a_2 listener;

    /** Whether an ad is loaded: never, there is no ad server. */
    public boolean j() {
        return false;
    }

    /** Shows the loaded ad; there is none. */
    public void a() {
    }

    /** Sets the listener. */
    public void B(d.i.b.j.a.a_2 listener) {
        this.listener = listener;
    }

    /** Loads: the listener's error callback `a` hears "no fill" on the main looper. */
    public void k() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.a(d.i.b.l.a.a_2.NO_FILL);
            }
        });
    }
}
