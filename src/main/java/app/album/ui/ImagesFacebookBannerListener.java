/*
 * Ties one Audience Network AdView, built by the caller, to the Images tab's banner slot; the
 * SDK's callbacks decide whether the slot is shown and what it holds.
 */
package app.album.ui;

import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;

/**
 * Callback for the Facebook banner view. After a load the banner replaces the container's
 * children, and on an error the container is hidden.
 */
public class ImagesFacebookBannerListener implements AdListener {
    /**
     * The binding is read at each callback, not at construction, so it must still be set when the
     * SDK calls back.
     */
    public final ImagesFragment fragment;
    public final AdView adView;

    public ImagesFacebookBannerListener(ImagesFragment fragment, AdView adView) {
        this.fragment = fragment;
        this.adView = adView;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        fragment.binding.bannerAdContainer.setVisibility(View.VISIBLE);
        // Clearing first also detaches adView if an earlier load added it, so the addView below
        // never gets a view that already has a parent.
        fragment.binding.bannerAdContainer.removeAllViews();
        fragment.binding.bannerAdContainer.addView(adView);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Only visibility changes; a banner added by an earlier load stays a hidden child.
        fragment.binding.bannerAdContainer.setVisibility(View.GONE);
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
