/*
 * Handles the group-by dialog's cancel button by only dismissing it, so the saved media_group_type
 * keeps its previous value.
 */
package app.listeners;

import android.content.DialogInterface;

import com.CysaRio.Activities.SingleAlbumActivity;

public class GroupByCancelListener implements DialogInterface.OnClickListener {
    public GroupByCancelListener(SingleAlbumActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
