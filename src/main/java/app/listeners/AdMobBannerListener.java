/*
 * Shows or hides the album screen's banner slot depending on how an AdMob banner load ends. A
 * failure collapses the container, and a successful load makes it visible and puts the activity's
 * banner view in it.
 */
package app.listeners;

import android.view.View;

import com.CysaRio.Activities.SingleAlbumActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class AdMobBannerListener extends AdListener {
    public final SingleAlbumActivity activity;

    public AdMobBannerListener(SingleAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        activity.binding.adContainer.setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        activity.binding.adContainer.setVisibility(View.VISIBLE);
        // The view is attached only after a successful load, so a failed banner never takes space
        // in the layout.
        activity.binding.adContainer.addView(activity.adMobBannerView);
    }
}
