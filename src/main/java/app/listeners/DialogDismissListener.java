/*
 * Click handler that closes the dialog it was built with; the activity argument is accepted but
 * not stored.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.CysaRio.Activities.CopyMoveActivity;

public class DialogDismissListener implements View.OnClickListener {
    public final Dialog dialog;
    public DialogDismissListener(CopyMoveActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
