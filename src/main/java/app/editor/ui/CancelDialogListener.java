/*
 * Closes the given dialog on click and leaves the preview unchanged; the activity passed in is not
 * stored.
 */
package app.editor.ui;

import android.app.Dialog;
import android.view.View;

import com.CysaRio.Editor.ActivityImageEditing;

public class CancelDialogListener implements View.OnClickListener {
    public final Dialog dialog;

    public CancelDialogListener(ActivityImageEditing activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // simply close
        dialog.dismiss();
    }
}
