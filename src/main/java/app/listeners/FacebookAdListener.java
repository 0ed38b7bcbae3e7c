/*
 * Receives native ad callbacks from the com.facebook.ads library for the main screen. Only a
 * finished load matters: it makes MainActivity show its native ad. Errors, clicks, impressions and
 * media downloads are accepted and ignored.
 */
package app.listeners;

import com.CysaRio.Activities.MainActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

public class FacebookAdListener implements NativeAdListener {
    public final MainActivity activity;

    public FacebookAdListener(MainActivity mainActivity) {
        activity = mainActivity;
    }


    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
        activity.showNativeAd();
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }
}
