/*
 * One-shot layout callback that refreshes the preview list after the content view has been laid
 * out.
 */
package app.preview;

import android.view.ViewTreeObserver;

import com.CysaRio.Preview.ActivityMediaPreview;

public class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ActivityMediaPreview activity;

    public LayoutListener(ActivityMediaPreview activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first, so later layout passes do not rebuild the list again.
        this.activity.binding.contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // Skipped for a destroyed activity or an empty list; false is passed here, where
        // DeleteCallback and RefreshRunnable pass true.
        if (!this.activity.isDestroyed() && this.activity.mediaList.size() != 0) {
            ActivityMediaPreview preview = this.activity;
            ActivityMediaPreview.updateMediaList(preview, preview.mediaList, false);
        }
    }
}
