/*
 * Commits the crop dialog. On click it takes the cropped region from the dialog's crop view as the
 * new preview bitmap and shows it in the activity's preview image.
 */
package app.editor.ui;

import android.app.Dialog;
import android.view.View;

import com.CysaRio.Editor.ActivityImageEditing;

import app.databinding.CropDialogViews;

public class CropSaveListener implements View.OnClickListener {
    public final ActivityImageEditing activity;
    public final CropDialogViews holder;
    public final Dialog dialog;

    public CropSaveListener(ActivityImageEditing activity, CropDialogViews holder, Dialog dialog) {
        this.activity = activity;
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.previewBitmap = holder.cropImageView.getCroppedImage();
        activity.binding.imagePreview.setImageBitmap(activity.previewBitmap);
        // The dialog closes only after the preview has been replaced and shown.
        dialog.dismiss();
    }
}
