/*
 * Click listener that calls the host video fragment's toggleOrientation, the same action as a
 * single tap when tap_to_change is off.
 */
package app.preview;

import android.view.View;

public final class HideClickListener implements View.OnClickListener {
    public final VideoPreviewFragment host;

    public HideClickListener(VideoPreviewFragment host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        VideoPreviewFragment fragment = this.host;
        fragment.toggleOrientation();
    }
}
