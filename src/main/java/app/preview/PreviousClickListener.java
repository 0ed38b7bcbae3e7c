/*
 * Click listener that calls pausePlayback on the host ImageFragment, just as PlayClickListener
 * does.
 */
package app.preview;

import android.view.View;

public final class PreviousClickListener implements View.OnClickListener {
    public final ImageFragment host;

    public PreviousClickListener(ImageFragment host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        ImageFragment fragment = this.host;
        fragment.pausePlayback();
    }
}
