/*
 * Turns the group-by dialog's checked radio buttons into a group type, saves it, and regroups the
 * shared MainActivity.filteredItems list for the album screen. The grouping flag comes from the
 * checked group option, and descending order adds 0x400.
 */
package app.listeners;

import android.content.DialogInterface;

import com.CysaRio.Activities.MainActivity;
import com.CysaRio.Activities.SingleAlbumActivity;

import app.constants.AppConstants;
import app.databinding.GroupByDialogBinding;
import common.media.utils.MediaUtils;

public class GroupByConfirmListener implements DialogInterface.OnClickListener {
    public final SingleAlbumActivity activity;
    public final GroupByDialogBinding binding;

    public GroupByConfirmListener(SingleAlbumActivity activity, GroupByDialogBinding groupByDialogBinding) {
        this.activity = activity;
        this.binding = groupByDialogBinding;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // One grouping flag, plus 0x400 when the order is descending
        int groupByType = 1;
        // The radio group allows only one checked button, so the order of these tests does not
        // change the result. With nothing checked, the type stays 1.
        if (binding.groupRadioGroup.getCheckedRadioButtonId() == binding.groupOption1.getId())
            groupByType = 1;
        else if (binding.groupRadioGroup.getCheckedRadioButtonId() == binding.groupOption2.getId())
            groupByType = 2;
        else if (binding.groupRadioGroup.getCheckedRadioButtonId() == binding.groupOption64.getId())
            groupByType = 64;
        else if (binding.groupRadioGroup.getCheckedRadioButtonId() == binding.groupOption4.getId())
            groupByType = 4;
        else if (binding.groupRadioGroup.getCheckedRadioButtonId() == binding.groupOption128.getId())
            groupByType = 128;
        else if (binding.groupRadioGroup.getCheckedRadioButtonId() == binding.groupOption8.getId())
            groupByType = 8;
        else if (binding.groupRadioGroup.getCheckedRadioButtonId() == binding.groupOption16.getId())
            groupByType = 16;


        // For example, option 8 with descending checked gives 8 | 0x400 = 0x408, which the menu
        // dialogs read back as groupOption8 plus orderDescending.
        if (binding.orderRadioGroup.getCheckedRadioButtonId() == binding.orderDescending.getId())
            groupByType |= 0x400;

        // The new type is saved first. Then the three change flags are raised, the list is rebuilt
        // through MediaUtils.arrangeItems, and the adapter gets that result before the layout refresh.
        MediaUtils.saveInt(activity, "media_group_type", groupByType);
        AppConstants.reloadMedia = true;
        AppConstants.reloadAlbums = true;
        AppConstants.needsReload = true;
        // The regrouped result replaces the static list shared with MainActivity before the
        // adapter receives it, so the adapter and MainActivity.filteredItems hold the same
        // regrouped items.
        MainActivity.filteredItems = MediaUtils.arrangeItems(MainActivity.filteredItems, activity);
        activity.adapter.setItems(MainActivity.filteredItems);
        activity.refreshLayout();
        dialog.dismiss();
    }
}
