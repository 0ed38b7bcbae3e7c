/*
 * Gesture handler for a video fragment. A vertical single-finger drag steps the brightness, a
 * double tap seeks back and shows the rewind overlay, and a single tap goes to the previous item
 * or toggles orientation.
 */
package app.preview;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.CysaRio.Preview.ActivityMediaPreview;

public class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final VideoPreviewFragment host;
    /**
     * Y of the last brightness step, reset on each down; each step is measured from this point,
     * not from where the gesture started.
     */
    public float lastY;

    public ScrollGestureListener(VideoPreviewFragment host) {
        this.host = host;
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        this.lastY = motionEvent.getY();
        return super.onDown(motionEvent);
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float distanceX, float distanceY) {
        // Scrolls with more than one finger are consumed with no effect.
        if (motionEvent2.getPointerCount() != 1) {
            return true;
        }
        float absX = Math.abs(motionEvent2.getX() - motionEvent.getX());
        float absY = Math.abs(motionEvent2.getY() - motionEvent.getY());
        // Only mostly vertical drags count, and both the total travel and this event's delta must
        // exceed 10; a 40 pixel move made of 5 pixel events never steps.
        if (absX < absY) {
            if (absY > 10 && Math.abs(distanceY) > 10) {
                // Downward movement passes false and upward movement passes true.
                if (motionEvent2.getY() > this.lastY) {
                    this.host.adjustBrightness(false);
                } else {
                    this.host.adjustBrightness(true);
                }
                this.lastY = motionEvent2.getY();
            }
        }
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent motionEvent) {
        this.host.seekRelative(false);
        VideoPreviewFragment fragment = this.host;
        fragment.showControlLayout(fragment.binding.rewindLayout);
        return super.onDoubleTap(motionEvent);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        // With tap_to_change on, the cast requires the host to be attached to an
        // ActivityMediaPreview.
        if (!this.host.tap_to_change) {
            this.host.toggleOrientation();
        } else {
            ((ActivityMediaPreview) this.host.getActivity()).showPreviousMedia();
        }
        return true;
    }
}
