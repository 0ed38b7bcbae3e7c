/*
 * Handles a tap on an album item. The item's subtitle goes into a static field of the album
 * activity, then media opens either at once or through the interstitial helper, chosen by the
 * remote flag showAdsDialog.
 */
package app.listeners;

import com.CysaRio.Activities.SingleAlbumActivity;

import app.ads.AppConfig2;
import app.ads.InterstitialManager;
import app.callback.ItemCallback;
import app.media.ImageItem;

public final class AlbumSelectListener implements ItemCallback {
    public final SingleAlbumActivity activity;
    public AlbumSelectListener(SingleAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItem(int position, ImageItem item) {
        // Set before branching so the value is in place on both paths.
        SingleAlbumActivity.selectedItemSubtitle = item.subtitle;
        if(AppConfig2.showAdsDialog){
            // The activity is passed in both argument positions, together with the remotely
            // configured interstitial count for this screen.
            InterstitialManager.showAdWithDialog(activity, activity, AppConfig2.interstitialImageFragCount);
        }else {
            activity.openMedia();
        }
    }
}
