/*
 * Click listener that calls pausePlayback on its host ImageFragment; PreviousClickListener makes
 * the same call.
 */
package app.preview;

import android.view.View;

public final class PlayClickListener implements View.OnClickListener {
    public final ImageFragment host;

    public PlayClickListener(ImageFragment host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        ImageFragment fragment = this.host;
        fragment.pausePlayback();
    }
}
