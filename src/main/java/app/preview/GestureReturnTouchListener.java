/*
 * Touch listener that passes each event to a GestureDetector and returns the detector's result, so
 * the view's own touch handling still runs when the detector returns false.
 */
package app.preview;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class GestureReturnTouchListener implements View.OnTouchListener {
    public final GestureDetector detector;

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return this.detector.onTouchEvent(event);
    }

    public GestureReturnTouchListener(GestureDetector detector) {

        this.detector = detector;
    }
}
