// Stand-in for Google Mobile Ads' com.google.android.gms.ads.appopen.AppOpenAd: loads answer "no fill".
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class AppOpenAd {
    /** Test-only hook: when a test sets it, loads report an ad. The app never sets it. */
    public static boolean testFill;

    private FullScreenContentCallback fullScreenContentCallback;

    /** No ad server: the callback hears "no fill" on the main looper. */
    public static void load(Context context, String adUnitId, AdRequest adRequest, int orientation, AppOpenAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (testFill) {
                callback.onAdLoaded(new AppOpenAd());
            } else {
                callback.onAdFailedToLoad(LoadAdError.noFill());
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    /** Only a test-filled ad exists to be shown; showing it reports the show to its callback. */
    public void show(Activity activity) {
        if (fullScreenContentCallback != null) {
            // Only this callback fires: nothing is displayed, and onAdDismissedFullScreenContent
            // never follows, unlike the library.
            fullScreenContentCallback.onAdShowedFullScreenContent();
        }
    }

    public abstract static class AppOpenAdLoadCallback {
        public void onAdLoaded(AppOpenAd appOpenAd) {
        }

        public void onAdFailedToLoad(LoadAdError loadAdError) {
        }
    }
}
