// Stand-in for BoxedVerticalSeekBar's abak.tr.com.boxedverticalseekbar.BoxedVertical: a vertical bar whose value a touch sets.
package abak.tr.com.boxedverticalseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class BoxedVertical extends View {
    private final Paint backgroundPaint = new Paint();
    private final Paint progressPaint = new Paint();
    private int max = 100;
    private int value = 0;

    /**
     * The layout attributes are ignored here, so max and colours stay fixed; the library reads
     * them from attrs.
     */
    public BoxedVertical(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundPaint.setColor(Color.DKGRAY);
        progressPaint.setColor(Color.WHITE);
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = Math.max(0, Math.min(max, value));
        invalidate();
    }

    public void setMax(int max) {
        this.max = max;
        setValue(value);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The top edge is max, the bottom edge 0.
        setValue(Math.round((getHeight() - event.getY()) / getHeight() * max));
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), backgroundPaint);
        canvas.drawRect(0, getHeight() - getHeight() * value / (float) max, getWidth(), getHeight(), progressPaint);
    }
}
