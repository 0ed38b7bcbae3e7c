/*
 * Mirrors the activity's preview bitmap left to right on click, then replaces the preview with the
 * new bitmap and shows it; the click does nothing while no preview is loaded.
 */
package app.editor.ui;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;

import com.CysaRio.Editor.ActivityImageEditing;

public class FlipHorizontalListener implements View.OnClickListener {
    public final ActivityImageEditing activity;

    public FlipHorizontalListener(ActivityImageEditing activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.previewBitmap == null) return;

        Matrix matrix = new Matrix();
        matrix.setScale(-1.0F, 1.0F);
        // Scaling x by -1 moves the image into negative x, and shifting by the width brings it
        // back; for width 200, pixel column 0 lands at 200 and column 200 lands at 0.
        matrix.postTranslate((float) activity.previewBitmap.getWidth(), 0.0F);
        matrix.postTranslate(0.0F, (float) activity.previewBitmap.getHeight());

        Bitmap flipped = Bitmap.createBitmap(
                activity.previewBitmap,
                0, 0,
                activity.previewBitmap.getWidth(),
                activity.previewBitmap.getHeight(),
                matrix,
                true
        );

        activity.previewBitmap = flipped;
        activity.binding.imagePreview.setImageBitmap(flipped);
    }
}
