/*
 * Handles the delete dialog's cancel button by dismissing the dialog and doing nothing else.
 */
package app.listeners;

import android.content.DialogInterface;

import com.CysaRio.Activities.SingleAlbumActivity;

public class DeleteCancelListener implements DialogInterface.OnClickListener {
    public DeleteCancelListener(SingleAlbumActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
