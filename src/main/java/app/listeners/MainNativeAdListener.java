/*
 * Keeps one loaded native ad on the main screen: the previous admobNativeAd is destroyed before
 * the new ad replaces it, and then the screen is asked to show it.
 */
package app.listeners;

import com.CysaRio.Activities.MainActivity;
import com.google.android.gms.ads.nativead.NativeAd;

public class MainNativeAdListener implements NativeAd.OnNativeAdLoadedListener {
    public final MainActivity activity;

    public MainNativeAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        if (activity.admobNativeAd != null)
            activity.admobNativeAd.destroy();
        activity.admobNativeAd = nativeAd;
        activity.showNativeAd();
    }
}
