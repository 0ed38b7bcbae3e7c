/*
 * Maps taps on a video page to actions, using zone numbers from the host's getTouchZone.
 */
package app.preview;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.CysaRio.Preview.ActivityMediaPreview;

public class DoubleTapGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final VideoPreviewFragment host;

    public DoubleTapGestureListener(VideoPreviewFragment host) {
        this.host = host;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnDoubleTapListener
    public boolean onDoubleTap(MotionEvent motionEvent) {
        // Zone 0 seeks back and shows the rewind overlay, zone 1 seeks forward and shows the
        // forward overlay, and any other zone calls onGestureRemote_play.
        int touchZone = this.host.getTouchZone(motionEvent, true);
        if (touchZone == 0) {
            this.host.seekRelative(false);
            VideoPreviewFragment fragment = this.host;
            fragment.showControlLayout(fragment.binding.rewindLayout);
        } else if (touchZone != 1) {
            this.host.onGestureRemote_play();
        } else {
            this.host.seekRelative(true);
            VideoPreviewFragment fragment = this.host;
            fragment.showControlLayout(fragment.binding.forwardLayout);
        }
        // Returning true marks the double tap as consumed.
        return true;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnDoubleTapListener
    public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        // With tap_to_change off, every single tap calls toggleOrientation whatever the zone.
        if (!this.host.tap_to_change) {
            this.host.toggleOrientation();
        } else {
            // Here zone 0 goes to the previous item, zone 1 to the next, and other zones toggle;
            // the cast needs the host to be attached to an ActivityMediaPreview.
            int touchZone = this.host.getTouchZone(motionEvent, false);
            if (touchZone == 0) {
                ((ActivityMediaPreview) this.host.getActivity()).showPreviousMedia();
            } else if (touchZone != 1) {
                this.host.toggleOrientation();
            } else {
                ((ActivityMediaPreview) this.host.getActivity()).showNextMedia();
            }
        }
        return true;
    }
}
