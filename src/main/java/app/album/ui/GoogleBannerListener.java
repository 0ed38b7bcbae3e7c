package app.album.ui;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

/**
 * The banner container becomes visible only when AdMob reports a load, and a failed load hides it
 * so no empty strip remains.
 */
public class GoogleBannerListener extends AdListener {

    public final AlbumFragment fragment;
    public final AdView adView;

    public GoogleBannerListener(AlbumFragment fragment, AdView mAdView) {
        this.fragment = fragment;
        this.adView = mAdView;
    }

    @Override
    public void onAdClicked() {
        // Code to be executed when the user clicks on an ad.
        super.onAdClicked();
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        // Code to be executed when an ad request fails.
        super.onAdFailedToLoad(error);

        fragment.binding.bannerAdContainer.setVisibility(View.GONE);
    }

    @Override
    public void onAdImpression() {
        // Code to be executed when an impression is recorded
        // for an ad.
        super.onAdImpression();
    }

    @Override
    public void onAdLoaded() {
        // Code to be executed when an ad finishes loading.
        super.onAdLoaded();

        fragment.binding.bannerAdContainer.setVisibility(View.VISIBLE);
        // The container is cleared first, because adding adView while it still sits there would
        // throw IllegalStateException, and repeated loads would stack banners.
        fragment.binding.bannerAdContainer.removeAllViews();
        fragment.binding.bannerAdContainer.addView(adView);
    }
}
