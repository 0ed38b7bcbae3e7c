/*
 * Callback for playback control actions; onSeek is the only one that takes an argument.
 */
package app.callback;

public interface ControlListener {
    void onBack();

    void onDelete();

    void onSeek(int position);

    void onHide();

    void onNext();

    void onLock();

    void onPrevious();

    void onShow();

    void onPlay();
}
