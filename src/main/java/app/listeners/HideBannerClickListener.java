/*
 * Hides the main screen's selectionLayout. On page 1 or 2 it also calls onSeek(0) on that page's
 * tab object when that object is not null. Other pages only get the hide.
 */
package app.listeners;

import android.view.View;

import com.CysaRio.Activities.MainActivity;

public class HideBannerClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public HideBannerClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.mainBinding.selectionLayout.setVisibility(View.GONE);
        if (activity.currentPage == 1) {
            if (activity.firstTabAd != null)
                activity.firstTabAd.onSeek(0);
        } else if (activity.currentPage == 2) {
            if (activity.secondTabAd != null)
                activity.secondTabAd.onSeek(0);
        }
    }
}
