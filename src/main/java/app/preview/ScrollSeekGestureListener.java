/*
 * Gesture handler for a video fragment. A vertical single-finger drag steps the volume, a double
 * tap seeks forward and shows the forward overlay, and a single tap advances to the next item or
 * toggles orientation.
 */
package app.preview;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.CysaRio.Preview.ActivityMediaPreview;

public class ScrollSeekGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final VideoPreviewFragment host;
    /**
     * Y of the last volume step, reset on each down so each step compares with the previous step.
     */
    public float lastY;

    public ScrollSeekGestureListener(VideoPreviewFragment host) {
        this.host = host;
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        this.lastY = motionEvent.getY();
        return super.onDown(motionEvent);
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float distanceX, float distanceY) {
        // Scrolls with more than one finger are consumed with no volume change.
        if (motionEvent2.getPointerCount() != 1) {
            return true;
        }
        float absX = Math.abs(motionEvent2.getX() - motionEvent.getX());
        float absY = Math.abs(motionEvent2.getY() - motionEvent.getY());
        // Both the total vertical travel and this event's delta must exceed 10, and the drag must
        // be more vertical than horizontal; 5 pixel events never step.
        if (absX < absY) {
            if (absY > 10 && Math.abs(distanceY) > 10) {
                // Downward movement passes false and upward movement passes true.
                if (motionEvent2.getY() > this.lastY) {
                    this.host.adjustVolume(false);
                } else {
                    this.host.adjustVolume(true);
                }
                this.lastY = motionEvent2.getY();
            }
        }
        // Unlike ScrollGestureListener, this returns the base class result, which is false,
        // instead of a fixed true.
        return super.onScroll(motionEvent, motionEvent2, distanceX, distanceY);
    }

    @Override
    public boolean onDoubleTap(MotionEvent motionEvent) {
        this.host.seekRelative(true);
        VideoPreviewFragment fragment = this.host;
        fragment.showControlLayout(fragment.binding.forwardLayout);
        return super.onDoubleTap(motionEvent);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        // With tap_to_change on, the cast requires the host to be attached to an
        // ActivityMediaPreview.
        if (!this.host.tap_to_change) {
            this.host.toggleOrientation();
        } else {
            ((ActivityMediaPreview) this.host.getActivity()).showNextMedia();
        }
        return true;
    }
}
