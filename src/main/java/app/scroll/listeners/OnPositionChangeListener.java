/*
 * Callback that receives a list position; the shown implementations update the scroller bubble's
 * date text.
 */
package app.scroll.listeners;

public interface OnPositionChangeListener {
    void onPositionChanged(int position);
}
