/*
 * Drives the album screen's banner slot from Facebook Audience Network banner events. A load makes
 * the container visible and adds the activity's banner view, an error collapses the container, and
 * click and impression events are ignored.
 */
package app.listeners;

import android.view.View;

import com.CysaRio.Activities.SingleAlbumActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

public class FacebookBannerListener implements AdListener {
    public final SingleAlbumActivity activity;
    public FacebookBannerListener(SingleAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        activity.binding.adContainer.setVisibility(View.VISIBLE);
        activity.binding.adContainer.addView(activity.facebookBannerView);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        activity.binding.adContainer.setVisibility(View.GONE);
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
