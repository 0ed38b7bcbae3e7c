/*
 * Handles the main popup menu for one tab, chosen by menuType 1 or 2. Select-all and share call
 * onSeek(1) and onPlay on that tab's object held by MainActivity. Delete opens a confirm dialog
 * whose positive button goes to MainChoiceListener. Copy and move start CopyMoveActivity with
 * "type" set to menuType and "action" set to 0 for copy or 1 for move. Every branch, including an
 * unknown id, returns true, so the click counts as handled.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.CysaRio.Activities.CopyMoveActivity;
import com.CysaRio.Activities.MainActivity;
import com.CysaRio.R;

import app.databinding.AlertDialogBinding;
import app.databinding.DialogTitleBinding;

public class MainPopupMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final MainActivity activity;
    /**
     * Only 1 and 2 lead to an action in the menuType-dependent branches; any other value makes
     * them do nothing.
     */
    public final int menuType;

    public MainPopupMenuListener(MainActivity activity, int menuType) {
        this.activity = activity;
        this.menuType = menuType;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();

        if(id == R.id.pm_select_all) {
            int type = menuType;
            if (type == 1) {
                // The tab object may be null, and the call is then skipped.
                if (activity.firstTabAd != null) {
                    activity.firstTabAd.onSeek(1);
                }
            }
            else if (type == 2) {
                if (activity.secondTabAd != null) {
                    activity.secondTabAd.onSeek(1);
                }
            }

            return true;
        }

        if(id == R.id.pm_delete) {
            int type = menuType;
            if (type == 1 || type == 2) {
                // msg, built with quantity 1, is only a fallback; both reachable types replace it
                // with the real count below.
                final String msg = activity.getResources().getQuantityString(R.plurals.note_deletedialog, 1);

                String message = msg;
                if (type == 1) {
                    // The quantity is the size of the filtered visible list, so 3 marked items
                    // choose the plural form for 3.
                    message = activity.getResources().getQuantityString(R.plurals.note_deletedialog, activity.filterVisible(MainActivity.videoItems).size());
                } else if (type == 2) {
                    message = activity.getResources().getQuantityString(R.plurals.note_deletedialog, activity.filterVisible(MainActivity.audioItems).size());
                }

                final AlertDialogBinding alert = AlertDialogBinding.inflate(activity.getLayoutInflater());
                final DialogTitleBinding title = DialogTitleBinding.inflate(activity.getLayoutInflater());

                title.titleText.setText(R.string.dialog_dlt_title);
                alert.message.setText(message);

                // The type is passed to MainChoiceListener so the confirmed delete applies to the
                // same tab's list.
                new AlertDialog.Builder(activity, R.style.style_AlertDialog)
                        .setPositiveButton(R.string.delete, new MainChoiceListener(activity, type))
                        .setNegativeButton(R.string.cancle, new MainDialogCancelListener(activity))
                        .setCustomTitle(title.rootView)
                        .setView(alert.rootView)
                        .create()
                        .show();

            }

            return true;
        }

        if(id == R.id.pm_share) {
            int type = menuType;
            if (type == 1) {
                if (activity.firstTabAd != null) {
                    activity.firstTabAd.onPlay();
                }
            }
            else if (type == 2) {
                if (activity.secondTabAd != null) {
                    activity.secondTabAd.onPlay();
                }
            }

            return true;
        }

        if(id == R.id.pm_copy_to) {
            int type = menuType;
            if (type == 1) {
                // Only the "action" extra differs between copy (0) and move (1), and "type"
                // matches menuType.
                activity.startActivity(new Intent(activity, CopyMoveActivity.class).putExtra("type", 1).putExtra("action", 0));
            }
            else if (type == 2) {
                activity.startActivity(new Intent(activity, CopyMoveActivity.class).putExtra("type", 2).putExtra("action", 0));
            }

            return true;
        }

        if(id == R.id.pm_move_to) {
            int type = menuType;
            if (type == 1) {
                activity.startActivity(new Intent(activity, CopyMoveActivity.class).putExtra("type", 1).putExtra("action", 1));
            }
            else if (type == 2) {
                activity.startActivity(new Intent(activity, CopyMoveActivity.class).putExtra("type", 2).putExtra("action", 1));
            }

            return true;
        }

        if(id == R.id.pm_set_as) {
            // Uses firstTabAd whatever menuType is.
            if (activity.firstTabAd != null) {
                activity.firstTabAd.onBack();
            }

            return true;
        }

        // Unknown ids are also reported as handled.
        return true;
    }
}
