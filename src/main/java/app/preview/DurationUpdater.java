/*
 * Deferred check on the host fragment: run() calls startProgressUpdates only when durationSeconds
 * is non-zero, and otherwise returns without rescheduling itself.
 */
package app.preview;

/**
 * Posted by ProgressTicker: starts the progress updates once the duration is known. With a
 * duration of 0 the player's first ready state starts them instead.
 */
public final class DurationUpdater implements Runnable {
    public final VideoPreviewFragment host;

    public DurationUpdater(VideoPreviewFragment host) {
        this.host = host;
    }

    @Override
    public final void run() {
        if (this.host.durationSeconds != 0) {
            this.host.startProgressUpdates();
        }
    }
}
