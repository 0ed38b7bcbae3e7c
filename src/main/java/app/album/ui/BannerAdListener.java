/*
 * Turns a banner ad view's load events into the visibility of the fragment's banner container: a
 * failed load hides it, while a successful load shows it, empties it and puts the loaded view
 * inside.
 */
package app.album.ui;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public class BannerAdListener extends AdListener {
    public final ImagesFragment fragment;
    public final AdView adView;

    public BannerAdListener(ImagesFragment fragment, AdView mAdView) {
        this.fragment = fragment;
        this.adView = mAdView;
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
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
        // Emptying first keeps one banner and lets the same view be added again after a later
        // load, since adding a view that still has a parent throws.
        fragment.binding.bannerAdContainer.removeAllViews();
        fragment.binding.bannerAdContainer.addView(adView);
    }
}
