// Stand-in for GreedyGame's com.greedygame.core.adview.general.GGAdview: a plain View whose loads report the error callback (no fill).
package com.greedygame.core.adview.general;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import d.i.b.l.a.a_2;

public class GGAdview extends FrameLayout {
    public GGAdview(Context context) {
        super(context);
    }

    public void setUnitId(String unitId) {
    }

    public void setAdsMaxHeight(int maxHeight) {
    }

    /** No ad server: the listener's error callback `a` hears "no fill" on the main looper. */
    public void loadAd(d.i.b.g.b.c_2 listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.a(a_2.NO_FILL));
    }
}
