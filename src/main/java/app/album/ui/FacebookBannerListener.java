/*
 * Handles Facebook banner callbacks for AlbumFragment. An error hides the banner container; a
 * successful load makes the container visible and puts the held AdView in it. Clicks and
 * impressions are ignored.
 */
package app.album.ui;

import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;

public class FacebookBannerListener implements AdListener {

    public final AlbumFragment fragment;
    public final AdView adView;

    public FacebookBannerListener(AlbumFragment fragment, AdView mAdView) {
        this.fragment = fragment;
        this.adView = mAdView;
    }


    @Override
    public void onError(Ad ad, AdError adError) {
        fragment.binding.bannerAdContainer.setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        fragment.binding.bannerAdContainer.setVisibility(View.VISIBLE);
        // Clearing first keeps an earlier banner from staying in the container alongside this one.
        fragment.binding.bannerAdContainer.removeAllViews();
        fragment.binding.bannerAdContainer.addView(adView);
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
