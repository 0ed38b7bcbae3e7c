/*
 * Acts on the album screen's selection popup: select all, a confirmed delete, share, copy or move
 * through CopyMoveActivity, and set as. Share, set as and the delete count all read the static
 * MainActivity.filteredItems list. Every branch, and any unmatched id, reports the click as
 * handled.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.CysaRio.Activities.CopyMoveActivity;
import com.CysaRio.Activities.MainActivity;
import com.CysaRio.Activities.SingleAlbumActivity;
import com.CysaRio.R;

import app.databinding.AlertDialogBinding;
import app.databinding.DialogTitleBinding;
import common.media.utils.MediaUtils;

public class SingleAlbumMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final SingleAlbumActivity activity;

    public SingleAlbumMenuItemListener(SingleAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.pm_select_all) {
            activity.adapter.selectAll(1);
            return true;
        } else if (item.getItemId() == R.id.pm_delete) {
            // The number of selected items in the shared list picks the plural form of
            // note_deletedialog, so one item and several items get different wording.
            String alertMsg = activity.getResources().getQuantityString(R.plurals.note_deletedialog, activity.getSelectedItems(MainActivity.filteredItems).size());
            AlertDialogBinding alertDialogBinding = AlertDialogBinding.inflate(activity.getLayoutInflater());
            DialogTitleBinding dialogTitleBinding = DialogTitleBinding.inflate(activity.getLayoutInflater());
            dialogTitleBinding.titleText.setText(R.string.dialog_dlt_title);
            alertDialogBinding.message.setText(alertMsg);
            // Deletion runs only from DeleteConfirmListener on the positive button. Cancel only
            // dismisses the dialog.
            AlertDialog alertDialog =
                    new AlertDialog.Builder(activity, R.style.style_AlertDialog)
                            .setPositiveButton(R.string.delete, new DeleteConfirmListener(activity))
                            .setNegativeButton(R.string.cancle, new DeleteCancelListener(activity))
                            .setCustomTitle(dialogTitleBinding.getRoot())
                            .setView(alertDialogBinding.getRoot())
                            .create();
            alertDialog.show();
            return true;

        } else if (item.getItemId() == R.id.pm_share) {
            MediaUtils.shareItems(MainActivity.filteredItems, activity);
            return true;

        } else if (item.getItemId() == R.id.pm_copy_to) {
            // Copy and move open the same CopyMoveActivity with type 0. They differ only in
            // action: 0 here for copy to, and 1 below for move to.
            activity.startActivity(new Intent(activity, CopyMoveActivity.class)
                    .putExtra("type", 0)
                    .putExtra("action", 0));
            return true;

        } else if (item.getItemId() == R.id.pm_move_to) {
            activity.startActivity(new Intent(activity, CopyMoveActivity.class)
                    .putExtra("type", 0)
                    .putExtra("action", 1));
            return true;

        } else if (item.getItemId() == R.id.pm_set_as) {
            MediaUtils.setAs(MainActivity.filteredItems, activity);
            return true;
        }
        // Ids not matched above are still reported as handled.
        return true;
    }
}
