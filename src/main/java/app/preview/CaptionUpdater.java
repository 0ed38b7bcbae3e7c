/*
 * Runnable that shows the title of the activity's current item in the activity's title view.
 */
package app.preview;

import android.widget.TextView;

import com.CysaRio.Preview.ActivityMediaPreview;

public final class CaptionUpdater implements Runnable {
    public final ActivityMediaPreview activity;

    public CaptionUpdater(ActivityMediaPreview activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ActivityMediaPreview activityMediaPreview = this.activity;
        // An index past the end leaves the caption unchanged, so index 3 with a three-item list
        // does nothing; a null titleView is skipped as well.
        if (activityMediaPreview.currentIndex < activityMediaPreview.mediaList.size()) {
            TextView textView = activityMediaPreview.titleView;
            if (textView != null) {
                textView.setText(activityMediaPreview.mediaList.get(activityMediaPreview.currentIndex).title);
            }
        }
    }
}
