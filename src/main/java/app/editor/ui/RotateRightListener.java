/*
 * Turns the preview bitmap a quarter turn clockwise on click and shows the result; the click is
 * skipped while no preview exists.
 */
package app.editor.ui;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;

import com.CysaRio.Editor.ActivityImageEditing;

public class RotateRightListener implements View.OnClickListener {
    public final ActivityImageEditing activity;

    public RotateRightListener(ActivityImageEditing activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.previewBitmap == null) return;

        Matrix matrix = new Matrix();
        // Positive degrees turn clockwise on screen, and width and height swap, so a 400×300
        // preview becomes 300×400.
        matrix.postRotate(90.0F);

        Bitmap rotated = Bitmap.createBitmap(
                activity.previewBitmap,
                0, 0,
                activity.previewBitmap.getWidth(),
                activity.previewBitmap.getHeight(),
                matrix,
                true
        );

        // The rotated copy replaces the preview, so four clicks bring the image back to its
        // starting orientation.
        activity.previewBitmap = rotated;
        activity.binding.imagePreview.setImageBitmap(rotated);
    }
}
