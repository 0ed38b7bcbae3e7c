/*
 * Ties one Audience Network AdView to the Videos tab's banner slot, with the same steps as the
 * Images tab's Facebook listener: clear and fill the slot on load, hide it on error.
 */
package app.album.ui;

import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;

/**
 * Facebook banner: added to the slot on load, slot hidden on error. Click and impression events
 * are ignored.
 */
public class VideosFacebookBannerListener implements AdListener {
    public final AdView adView;
    public final VideosFragment fragment;

    public VideosFacebookBannerListener(VideosFragment fragment2, AdView adView2) {
        fragment = fragment2;
        adView = adView2;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        fragment.binding.bannerAdContainer.setVisibility(View.VISIBLE);
        // Clearing first also detaches adView from an earlier load, so re-adding it does not throw
        // for an existing parent.
        fragment.binding.bannerAdContainer.removeAllViews();
        fragment.binding.bannerAdContainer.addView(adView);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // The banner stays in the container; only its visibility changes.
        fragment.binding.bannerAdContainer.setVisibility(View.GONE);
    }

    @Override
    public void onAdClicked(Ad arg0) {
    }

    @Override
    public void onLoggingImpression(Ad arg0) {
    }

}
