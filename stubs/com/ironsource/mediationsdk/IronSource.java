// Stand-in for ironSource's com.ironsource.mediationsdk.IronSource: loads answer "no fill", nothing is ready.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

public class IronSource {
    private static InterstitialListener interstitialListener;

    public enum AD_UNIT {
        INTERSTITIAL
    }

    /** Nothing to set up: there is no ad server. */
    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    /** No ad server: the interstitial listener hears "no fill" on the main looper. */
    public static void loadInterstitial() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (interstitialListener != null) {
                interstitialListener.onInterstitialAdLoadFailed(IronSourceError.noFill());
            }
        });
    }

    public static boolean isInterstitialReady() {
        // Always false here, while ironSource reports true once an interstitial has loaded.
        return false;
    }

    /**
     * Does nothing here; ironSource shows the loaded interstitial.
     */
    public static void showInterstitial() {
    }

    /**
     * The size is ignored here.
     */
    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity);
    }

    /** No ad server: the banner's listener, set by then, hears "no fill" on the main looper. */
    public static void loadBanner(IronSourceBannerLayout banner) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (banner.bannerListener != null) {
                banner.bannerListener.onBannerAdLoadFailed(IronSourceError.noFill());
            }
        });
    }
}
