/*
 * Click listener that calls the host video fragment's onGestureRemote_play, the same call as
 * ShowClickListener.
 */
package app.preview;

import android.view.View;

public final class PauseClickListener implements View.OnClickListener {
    public final VideoPreviewFragment host;

    public PauseClickListener(VideoPreviewFragment host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        VideoPreviewFragment fragment = this.host;
        fragment.onGestureRemote_play();
    }
}
