/*
 * Ties one ironSource banner layout to the Videos tab's slot. Only load and load failure change
 * the slot; the layout is created and loaded by the caller.
 */
package app.album.ui;

import android.view.View;

import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;

/**
 * IronSource banner: shown on load, slot hidden on failure. Other events are ignored.
 */
public class VideosIronSourceBannerListener implements BannerListener {
    public final IronSourceBannerLayout bannerLayout;
    public final VideosFragment fragment;

    public VideosIronSourceBannerListener(VideosFragment fragment2, IronSourceBannerLayout bannerLayout2) {
        fragment = fragment2;
        bannerLayout = bannerLayout2;
    }

    @Override
    public void onBannerAdLoadFailed(IronSourceError ironSourceError) {
        // Only visibility changes; a layout added by an earlier load stays in the slot.
        fragment.binding.bannerAdContainer.setVisibility(View.GONE);
    }

    @Override
    public void onBannerAdLoaded() {
        // The layout must have no parent before the addView below, since ViewGroup.addView throws
        // IllegalStateException for a child that already has one.
        fragment.binding.bannerAdContainer.setVisibility(View.VISIBLE);
        // Unlike the other listeners, the slot is not cleared first, so any view already in it
        // stays.
        fragment.binding.bannerAdContainer.addView(bannerLayout);
    }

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
