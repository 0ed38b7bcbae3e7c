/*
 * Drives the album screen's banner slot from ironSource banner events. A loaded banner makes the
 * container visible and adds the activity's ironSource banner view, and a failed load collapses
 * the container. The four click and screen callbacks do nothing.
 */
package app.listeners;

import android.view.View;

import com.CysaRio.Activities.SingleAlbumActivity;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;

public class IronSourceBannerListener implements BannerListener {
    public final SingleAlbumActivity activity;

    public IronSourceBannerListener(SingleAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBannerAdLoaded() {
        activity.binding.adContainer.setVisibility(View.VISIBLE);
        // The banner view is added only here, so after a failure the container holds nothing and
        // takes no space.
        activity.binding.adContainer.addView(activity.ironSourceBannerView);
    }

    @Override
    public void onBannerAdLoadFailed(IronSourceError ironSourceError) {
        activity.binding.adContainer.setVisibility(View.GONE);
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
