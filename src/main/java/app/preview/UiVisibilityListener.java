/*
 * Records whether the system UI is hidden, then has the activity refresh its full-screen state on
 * every change.
 */
package app.preview;

import android.view.View;

import com.CysaRio.Preview.ActivityMediaPreview;

import java.util.Objects;

public final class UiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    public final ActivityMediaPreview activity;

    public UiVisibilityListener(ActivityMediaPreview activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnSystemUiVisibilityChangeListener
    public final void onSystemUiVisibilityChange(int visibility) {
        ActivityMediaPreview activityMediaPreview = this.activity;
        Objects.requireNonNull(activityMediaPreview);
        // Full screen needs both bits 1 and 4 set: visibility 5 gives true, while 1 or 4 alone
        // gives false.
        if ((visibility & 1) == 0) {
            ActivityMediaPreview.isFullScreen = false;
        } else {
            ActivityMediaPreview.isFullScreen = (visibility & 4) != 0;
        }

        // The static flag is set before both calls, so they read the new value.
        activityMediaPreview.toggleFullScreen();
        activityMediaPreview.updateFullScreenUi();
    }
}
