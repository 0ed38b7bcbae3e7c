/*
 * Works out the host's durationSeconds from the item, then posts a DurationUpdater to the UI
 * thread.
 */
package app.preview;

import app.callback.SimpleCallback;

public final class ProgressTicker implements SimpleCallback {
    public final VideoPreviewFragment host;


    public ProgressTicker(VideoPreviewFragment host) {
        this.host = host;
    }

    @Override
    public final void onRun() {
        VideoPreviewFragment fragment = this.host;
        // modifiedAt holds the video duration in milliseconds; the long division truncates before
        // the round, so 5999 gives 5.
        fragment.durationSeconds = Math.round(fragment.media.modifiedAt / 1000L);
        // Skipped once the fragment is detached and getActivity returns null.
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new DurationUpdater(fragment));
        }
    }
}
