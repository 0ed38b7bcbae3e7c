/*
 * Shows the album screen's popup menu and acts on the chosen item. Group by opens a dialog
 * prefilled from the saved media_group_type bit set, and its OK and cancel buttons go to
 * GroupByConfirmListener and GroupByCancelListener. The two column items change
 * activity.columnCount by one, staying within the spancount_min and spancount_max resources, apply
 * it to the grid and save it under a portrait or landscape key. Settings starts
 * MediaSettingActivity.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.GridLayoutManager;

import com.CysaRio.Activities.MediaSettingActivity;
import com.CysaRio.Activities.SingleAlbumActivity;
import com.CysaRio.R;

import app.constants.AppConstants;
import app.databinding.DialogTitleBinding;
import app.databinding.GroupByDialogBinding;
import common.media.utils.MediaUtils;

public class AlbumMenuClickListener implements View.OnClickListener {
    /**
     * The album screen whose binding, columnCount, adapter and refreshLayout each menu action
     * reads or changes.
     */
    public final SingleAlbumActivity activity;

    public AlbumMenuClickListener(SingleAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PopupMenu md = new PopupMenu(activity, activity.binding.menuAnchor);
        // Item ids 0 to 3 are the cases switched on below. The third argument is the order, so
        // Settings (order 4) sorts after the other three, which share order 0.
        md.getMenu().add(0, 0, 0, "Group by");
        md.getMenu().add(0, 1, 0, "Increase column count");
        md.getMenu().add(0, 2, 0, "Reduce column count");
        md.getMenu().add(0, 3, 4, "Settings");
        md.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case 0:
                        DialogTitleBinding dialogTitleBinding1 = DialogTitleBinding.inflate(activity.getLayoutInflater());
                        dialogTitleBinding1.titleText.setText(R.string.group_by);
                        GroupByDialogBinding groupByDialogBinding1 = GroupByDialogBinding.inflate(activity.getLayoutInflater());
                        // The group type is a bit set: one grouping flag, plus 0x400 for descending order
                        int groupType = MediaUtils.getInt(activity, "media_group_type", AppConstants.DEFAULT_GROUP_TYPE);
                        // Only the first set flag among 1, 2, 4, 8 and 0x10 checks a button. For
                        // example, 0x402 checks groupOption2 and, further down, orderDescending. A
                        // value with 0x20 set and none of the lower flags leaves every group
                        // option unchecked.
                        if ((groupType & 1) != 0)
                            groupByDialogBinding1.groupOption1.setChecked(true);
                        else if ((groupType & 2)
                                != 0)
                            groupByDialogBinding1.groupOption2.setChecked(true);
                        else if ((groupType & 4)
                                != 0)
                            groupByDialogBinding1.groupOption4.setChecked(true);
                        else if ((groupType & 8)
                                != 0)
                            groupByDialogBinding1.groupOption8.setChecked(true);
                        else if ((groupType & 0x10)
                                != 0)
                            groupByDialogBinding1.groupOption16.setChecked(true);
                        else if ((groupType & 0x20)
                                == 0) {
                            // the 0x20 flag has no option in this dialog
                            if ((groupType & 0x40)
                                    != 0)
                                groupByDialogBinding1.groupOption64.setChecked(true);
                            else if ((groupType & 0x80)
                                    != 0)
                                groupByDialogBinding1.groupOption128.setChecked(true);
                        }

                        // Bit 0x400 alone chooses the order radio, so one order button is always
                        // checked even when no group option is.
                        if ((groupType & 0x400) != 0)
                            groupByDialogBinding1.orderDescending.setChecked(true);
                        else groupByDialogBinding1.orderAscending.setChecked(true);
                        // The OK listener gets this same binding so it can read the radios after
                        // the user changes them. Cancel saves nothing.
                        new AlertDialog.Builder(activity, R.style.style_AlertDialog).setCustomTitle(dialogTitleBinding1.getRoot())
                                .setView(groupByDialogBinding1.getRoot())
                                .setPositiveButton(R.string.ok, new GroupByConfirmListener(activity, groupByDialogBinding1))
                                .setNegativeButton(R.string.cancle, new GroupByCancelListener(activity))
                                .create().show();
                        break;

                    case 1:
                        // The test is equality, so the count only grows until it equals
                        // spancount_max. If the maximum were 6, a count of 5 becomes 6 and the
                        // next tap does nothing.
                        if (activity.columnCount != activity.getResources().getInteger(R.integer.spancount_max)) {
                            activity.columnCount++;
                            // The cast requires the recycler view to use a GridLayoutManager. The
                            // span count sets how many items sit in each row.
                            GridLayoutManager layoutManager = (GridLayoutManager) activity.binding.recyclerView.getLayoutManager();
                            layoutManager.setSpanCount(activity.columnCount);
                            activity.adapter.notifyDataSetChanged();
                            // Portrait and landscape counts are kept under separate keys, so a
                            // change in one orientation leaves the other's saved count as it was.
                            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
                                MediaUtils.saveInt(activity, "alb_column_count", activity.columnCount);
                            else
                                MediaUtils.saveInt(activity, "alb_column_count_landscape", activity.columnCount);
                            activity.refreshLayout();
                        }
                        break;

                    case 2:
                        // This mirrors the increase case. The count only drops while it differs
                        // from spancount_min, and the new value goes to the same orientation key.
                        if (activity.columnCount != activity.getResources().getInteger(R.integer.spancount_min)) {
                            activity.columnCount--;
                            GridLayoutManager layoutManager = (GridLayoutManager) activity.binding.recyclerView.getLayoutManager();
                            layoutManager.setSpanCount(activity.columnCount);
                            activity.adapter.notifyDataSetChanged();
                            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
                                MediaUtils.saveInt(activity, "alb_column_count", activity.columnCount);
                            else
                                MediaUtils.saveInt(activity, "alb_column_count_landscape", activity.columnCount);
                            activity.refreshLayout();
                        }
                        break;

                    case 3:
                        activity.startActivity(new Intent(activity, MediaSettingActivity.class));
                        break;
                }
                return false;
            }
        });
        md.show();
    }
}
