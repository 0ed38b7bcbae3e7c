/*
 * Turns the preview bitmap a quarter turn counterclockwise on click and shows the result; the
 * click is skipped while no preview exists.
 */
package app.editor.ui;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;

import com.CysaRio.Editor.ActivityImageEditing;

public class RotateLeftListener implements View.OnClickListener {
    public final ActivityImageEditing activity;

    public RotateLeftListener(ActivityImageEditing activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.previewBitmap == null) return;

        Matrix matrix = new Matrix();
        // Negative degrees turn counterclockwise on screen, and width and height swap, so a
        // 400×300 preview becomes 300×400.
        matrix.postRotate(-90.0F);

        Bitmap rotated = Bitmap.createBitmap(
                activity.previewBitmap,
                0, 0,
                activity.previewBitmap.getWidth(),
                activity.previewBitmap.getHeight(),
                matrix,
                true
        );

        // The rotated copy replaces the preview, so repeated clicks build on each other.
        activity.previewBitmap = rotated;
        activity.binding.imagePreview.setImageBitmap(rotated);
    }
}
