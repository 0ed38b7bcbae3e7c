/*
 * Extends the AdMob AdListener, so events not overridden keep the base behaviour. Only a load or a
 * failed load touches the Videos tab's slot, and click and impression just pass to super.
 */
package app.album.ui;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

/**
 * Puts the AdMob view in the fragment's banner slot only after it loads. A failed load hides the
 * slot.
 */
public class VideosGoogleBannerListener extends AdListener {
    public final AdView adView;
    /**
     * Read at each callback, so the fragment's binding must still be set when AdMob calls back.
     */
    public final VideosFragment fragment;

    public VideosGoogleBannerListener(VideosFragment fragment2, AdView mAdView) {
        fragment = fragment2;
        adView = mAdView;
    }

    @Override
    public void onAdClicked() {

        super.onAdClicked();
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {

        super.onAdFailedToLoad(loadAdError);
        // Runs after the super call; a banner added by an earlier load stays inside the hidden
        // slot.
        fragment.binding.bannerAdContainer.setVisibility(View.GONE);
    }

    @Override
    public void onAdImpression() {

        super.onAdImpression();
    }

    @Override
    public void onAdLoaded() {

        super.onAdLoaded();
        fragment.binding.bannerAdContainer.setVisibility(View.VISIBLE);
        // Cleared first so the slot holds only this banner.
        fragment.binding.bannerAdContainer.removeAllViews();
        fragment.binding.bannerAdContainer.addView(adView);
    }

}
