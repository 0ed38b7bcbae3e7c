// Stand-in for GreedyGame's com.greedygame.core.interstitial.general.GGInterstitialAd; its calls go through the controller `c`.
package com.greedygame.core.interstitial.general;

import android.content.Context;

public class GGInterstitialAd {
    public final GGInterstitialAdController c = new GGInterstitialAdController();

    public GGInterstitialAd(Context context, String unitId) {
    }
}
