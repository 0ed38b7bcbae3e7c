/*
 * Runnable that rebuilds the preview from a captured list by calling updateMediaList with true, as
 * DeleteCallback does after a successful delete.
 */
package app.preview;

import com.CysaRio.Preview.ActivityMediaPreview;

import java.util.ArrayList;

public class RefreshRunnable implements Runnable {
    public final ActivityMediaPreview activity;
    public final ArrayList list;

    public RefreshRunnable(ActivityMediaPreview activity, ArrayList list) {
        this.activity = activity;
        this.list = list;
    }

    @Override // java.lang.Runnable
    public void run() {
        ActivityMediaPreview.updateMediaList(this.activity, this.list, true);
    }
}
