/*
 * Commits the filter dialog's result. On click it renders the GPU view's filtered image into a
 * bitmap, makes that bitmap the activity's preview and shows it, then closes the dialog.
 */
package app.editor.ui;

import android.app.Dialog;
import android.view.View;

import com.CysaRio.Editor.ActivityImageEditing;

import app.databinding.FilterDialogViews;

public class ApplyFilterListener implements View.OnClickListener {
    public final ActivityImageEditing activity;
    public final FilterDialogViews holder;
    public final Dialog dialog;

    public ApplyFilterListener(ActivityImageEditing activity, FilterDialogViews holder, Dialog dialog) {
        this.activity = activity;
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        try {
            // If capture throws, previewBitmap keeps its old value, and the dialog still closes
            // below.
            activity.previewBitmap = holder.gpuImageView.capture();
            activity.binding.imagePreview.setImageBitmap(activity.previewBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.dismiss();
    }
}
