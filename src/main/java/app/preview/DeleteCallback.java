/*
 * Holds the activity, the item and its path from construction, so the delete can run later through
 * MediaUtils.runInBackground.
 */
package app.preview;

import common.media.utils.MediaUtils;
import com.CysaRio.Preview.ActivityMediaPreview;

import app.callback.SimpleCallback;
import app.media.ImageItem;
import app.constants.AppConstants;

import java.util.ArrayList;

/**
 * Runs after a delete below API 30: when MediaUtils.deleteItem returns true it rebuilds the list, otherwise it
 * makes the path visible again.
 */
public class DeleteCallback implements SimpleCallback {
    public final ActivityMediaPreview activity;

    public final ImageItem item;
    public final String path;

    public DeleteCallback(ActivityMediaPreview activity, ImageItem item, String path) {
        this.activity = activity;
        this.item = item;
        this.path = path;
    }

    @Override // app.callback.SimpleCallback
    public void onRun() {
        if (MediaUtils.deleteItem(this.item, this.activity)) {
            // Marks both loading and busy before the list is rebuilt.
            AppConstants.isBusy = AppConstants.isLoading = true;
            ActivityMediaPreview preview = this.activity;
            ArrayList arrayList = preview.mediaList;
            // The rebuild is posted to the UI thread, and it uses the list reference read just
            // above.
            preview.runOnUiThread(new Runnable() {

                @Override // java.lang.Runnable
                public void run() {

                    ActivityMediaPreview.updateMediaList(DeleteCallback.this.activity, arrayList, true);
                }
            });
            // Returning here keeps a successful delete from also restoring the path.
            return;
        }
        // On failure the path is taken out of excludedPaths, so VisibleItemFilter lets the item
        // through again.
        this.activity.excludedPaths.remove(this.path);
    }
}
