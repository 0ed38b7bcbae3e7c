/*
 * Touch listener that feeds each event to a GestureDetector and always returns true, so the view's
 * own touch handling never runs.
 */
package app.preview;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class TouchListener implements View.OnTouchListener {
    public final GestureDetector detector;

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        this.detector.onTouchEvent(event);
        return true;
    }

    public TouchListener(GestureDetector detector) {

        this.detector = detector;
    }
}
