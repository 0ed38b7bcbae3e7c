/*
 * Click listener that calls onGestureRemote_play on the host video fragment, the same call
 * PauseClickListener makes.
 */
package app.preview;

import android.view.View;

public final class ShowClickListener implements View.OnClickListener {
    public final VideoPreviewFragment host;

    public ShowClickListener(VideoPreviewFragment host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        VideoPreviewFragment fragment = this.host;
        fragment.onGestureRemote_play();
    }
}
