// Stand-in for Android-Image-Cropper's CropImageView (com.theartofdev.edmodo.cropper): an ImageView keeping a crop rectangle.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Shows a bitmap with a crop rectangle in bitmap pixels, the whole image at first. A drag that
 * starts near an edge or corner moves those edges; one that starts inside moves the rectangle.
 * getCroppedImage returns the part of the bitmap inside it.
 */
public class CropImageView extends ImageView {
    private static final int LEFT = 1, TOP = 2, RIGHT = 4, BOTTOM = 8;

    private final RectF cropRect = new RectF();
    private final Paint paint = new Paint();
    private Bitmap bitmap;
    private int dragEdges;
    private float lastX, lastY;

    /**
     * The only constructor here; the library's view also takes just a Context and extends
     * FrameLayout, not ImageView.
     */
    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        if (bm != null) {
            cropRect.set(0, 0, bm.getWidth(), bm.getHeight());
        }
        super.setImageBitmap(bm);
    }

    public Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        int left = Math.round(cropRect.left);
        int top = Math.round(cropRect.top);
        return Bitmap.createBitmap(bitmap, left, top,
                Math.max(1, Math.round(cropRect.right) - left), Math.max(1, Math.round(cropRect.bottom) - top));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            RectF shown = new RectF(cropRect);
            getImageMatrix().mapRect(shown);
            shown.offset(getPaddingLeft(), getPaddingTop());
            canvas.drawRect(shown, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        // Touch point in bitmap pixels.
        float[] point = {event.getX() - getPaddingLeft(), event.getY() - getPaddingTop()};
        Matrix inverse = new Matrix();
        getImageMatrix().invert(inverse);
        inverse.mapPoints(point);
        float x = point[0], y = point[1];
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            float slop = 24 * getResources().getDisplayMetrics().density / getImageMatrix().mapRadius(1f);
            boolean inY = y > cropRect.top - slop && y < cropRect.bottom + slop;
            boolean inX = x > cropRect.left - slop && x < cropRect.right + slop;
            dragEdges = 0;
            if (inY && Math.abs(x - cropRect.left) < slop) dragEdges |= LEFT;
            else if (inY && Math.abs(x - cropRect.right) < slop) dragEdges |= RIGHT;
            if (inX && Math.abs(y - cropRect.top) < slop) dragEdges |= TOP;
            else if (inX && Math.abs(y - cropRect.bottom) < slop) dragEdges |= BOTTOM;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dx = x - lastX, dy = y - lastY;
            if (dragEdges == 0 && cropRect.contains(lastX, lastY)) {
                dx = Math.max(-cropRect.left, Math.min(bitmap.getWidth() - cropRect.right, dx));
                dy = Math.max(-cropRect.top, Math.min(bitmap.getHeight() - cropRect.bottom, dy));
                cropRect.offset(dx, dy);
            }
            if ((dragEdges & LEFT) != 0) cropRect.left = Math.max(0, Math.min(cropRect.right - 1, cropRect.left + dx));
            if ((dragEdges & RIGHT) != 0) cropRect.right = Math.min(bitmap.getWidth(), Math.max(cropRect.left + 1, cropRect.right + dx));
            if ((dragEdges & TOP) != 0) cropRect.top = Math.max(0, Math.min(cropRect.bottom - 1, cropRect.top + dy));
            if ((dragEdges & BOTTOM) != 0) cropRect.bottom = Math.min(bitmap.getHeight(), Math.max(cropRect.top + 1, cropRect.bottom + dy));
            invalidate();
        }
        lastX = x;
        lastY = y;
        return true;
    }

    /** The result of a crop: the saved image's Uri or the error. */
    public static class CropResult {
        private final Uri uri;
        private final Exception error;

        /**
         * Holds only the Uri and error; the library's result also carries the bitmaps, crop
         * rectangle, crop points and rotation.
         */
        CropResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }
    }
}
