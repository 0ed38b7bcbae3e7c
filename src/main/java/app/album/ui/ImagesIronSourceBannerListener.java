/*
 * Ties one ironSource banner layout, built by the caller, to the Images tab's slot; the SDK's load
 * and failure callbacks set the slot's visibility and add the layout.
 */
package app.album.ui;

import android.view.View;

import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;

/**
 * ironSource banner callback. Unlike the other listeners it adds the layout without calling
 * removeAllViews, so existing children stay in the container. A failed load hides the container.
 */
public class ImagesIronSourceBannerListener implements BannerListener {
    public final ImagesFragment fragment;
    public final IronSourceBannerLayout bannerLayout;

    public ImagesIronSourceBannerListener(ImagesFragment fragment, IronSourceBannerLayout bannerLayout) {
        this.fragment = fragment;
        this.bannerLayout = bannerLayout;
    }

    @Override
    public void onBannerAdLoaded() {
        fragment.binding.bannerAdContainer.setVisibility(View.VISIBLE);
        // The layout must have no parent yet, since ViewGroup.addView throws IllegalStateException
        // for a child that already has one, so this step expects each layout to load into the slot
        // only once.
        fragment.binding.bannerAdContainer.addView(bannerLayout);
    }

    @Override
    public void onBannerAdLoadFailed(IronSourceError ironSourceError) {
        // Only visibility changes; a layout added by an earlier load stays a hidden child.
        fragment.binding.bannerAdContainer.setVisibility(View.GONE);
    }

    /**
     * Click and screen events leave the slot as it is.
     */
    @Override
    public void onBannerAdClicked() {

    }

    @Override
    public void onBannerAdScreenPresented() {

    }

    @Override
    public void onBannerAdScreenDismissed() {

    }

    @Override
    public void onBannerAdLeftApplication() {

    }
}
