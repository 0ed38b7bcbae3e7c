package app.album.ui;

import android.view.View;

import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;

/**
 * ironSource banner callbacks. Only load success and load failure change the container; the
 * remaining callbacks do nothing.
 */
public class IronSourceBannerListener implements BannerListener {
        public final AlbumFragment fragment;
        public final IronSourceBannerLayout layout;

        public IronSourceBannerListener(AlbumFragment fragment, IronSourceBannerLayout layout) {
            this.fragment = fragment;
            this.layout = layout;
        }
        @Override
        public void onBannerAdLoaded() {
            // Called after a banner ad has been successfully loaded

            fragment.binding.bannerAdContainer.setVisibility(View.VISIBLE);
            // The container is not cleared here. Adding a view that already has a parent throws
            // IllegalStateException, so layout must not be in the container yet.
            fragment.binding.bannerAdContainer.addView(layout);
        }

        @Override
        public void onBannerAdLoadFailed(IronSourceError error) {
            fragment.binding.bannerAdContainer.setVisibility(View.GONE);
        }

        @Override
        public void onBannerAdClicked() {
            // Called after a banner has been clicked.
        }

        @Override
        public void onBannerAdScreenPresented() {
            // Called when a banner is about to present a full
            // screen content.
        }

        @Override
        public void onBannerAdScreenDismissed() {
            // Called after a full screen content has been dismissed
        }

        @Override
        public void onBannerAdLeftApplication() {
            // Called when a user would be taken out of the application context.
        }
    }
