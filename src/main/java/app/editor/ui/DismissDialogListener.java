/*
 * Closes the given dialog on click; the crop dialog's back container uses it, and the activity
 * argument is not kept.
 */
package app.editor.ui;

import android.app.Dialog;
import android.view.View;

import com.CysaRio.Editor.ActivityImageEditing;

public class DismissDialogListener implements View.OnClickListener {
    public final Dialog dialog;

    public DismissDialogListener(ActivityImageEditing activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
