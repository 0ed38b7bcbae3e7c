/*
 * Builds the main screen's popup menu for the current page and dispatches each choice by item id.
 * Page 1 gets ids 0 to 2, page 2 gets ids 10 to 12, and any other page gets Sort by (5) plus,
 * below Android Q, a theme toggle (20). Settings (24) is added on every page. Both Group by ids
 * open the same dialog, prefilled from media_group_type and confirmed through SortOptionsListener.
 * Sort by opens a dialog prefilled from album_sort_type and confirmed through
 * SortDialogClickListener. The theme toggle switches AppCompat night mode and records the choice
 * under is_dark_mode_type.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import androidx.appcompat.app.AppCompatDelegate;

import com.CysaRio.Activities.MainActivity;
import com.CysaRio.Activities.MediaSettingActivity;
import com.CysaRio.R;

import app.constants.AppConstants;
import app.databinding.DialogTitleBinding;
import app.databinding.GroupByDialogBinding;
import app.databinding.SortDialogBinding;
import common.media.utils.MediaUtils;

public class MainMenuClickListener implements View.OnClickListener {
    /**
     * The main screen, whose currentPage, tab objects and bindings decide both what the menu
     * contains and what its actions change.
     */
    public final MainActivity activity;

    public MainMenuClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        PopupMenu md = new PopupMenu(activity, activity.mainBinding.menuAnchor);
        // The page decides which ids exist. Ids 0-2 and 10-12 share labels, but the separate ids
        // let the click handler tell page 1 from page 2 without rereading currentPage.
        if (activity.currentPage == 1) {
            md.getMenu().add(0, 0, 0, "Group by");
            md.getMenu().add(0, 1, 0, "Increase column count");
            md.getMenu().add(0, 2, 0, "Reduce column count");
        } else if (activity.currentPage == 2) {
            md.getMenu().add(0, 10, 0, "Group by");
            md.getMenu().add(0, 11, 0, "Increase column count");
            md.getMenu().add(0, 12, 0, "Reduce column count");
        } else {
            // Sort by uses order 1, so it follows the theme item (order 0), and Settings (order 4)
            // stays last on every page.
            md.getMenu().add(0, 5, 1, "Sort by");
            // The theme item is offered only below Android Q (API 29). On newer versions id 20 is
            // never added, so its branch in the handler cannot run from this menu.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                String themeTitle;
                // Masking uiMode with UI_MODE_NIGHT_MASK keeps only the night bits. The label
                // names the mode the user would switch to: night off offers dark mode, and any
                // other value offers light mode.
                int currentNightMode = activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
                if (currentNightMode == Configuration.UI_MODE_NIGHT_NO)
                    themeTitle = activity.getString(R.string.dark_mode);
                else themeTitle = activity.getString(R.string.light_mode);
                md.getMenu().add(0, 20, 0, themeTitle);
            }
        }
        md.getMenu().add(0, 24, 4, "Settings");
        md.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                if (item.getItemId() == 0) {
                    DialogTitleBinding dialogTitleBinding1 = DialogTitleBinding.inflate(activity.getLayoutInflater());
                    dialogTitleBinding1.titleText.setText(R.string.group_by);
                    GroupByDialogBinding groupByDialogBinding1 = GroupByDialogBinding.inflate(activity.getLayoutInflater());
                    // The group type is a bit set: one grouping flag, plus 0x400 for descending order
                    int groupType = MediaUtils.getInt(activity, "media_group_type", AppConstants.DEFAULT_GROUP_TYPE);
                    // Only the first set flag among 1, 2, 4, 8 and 0x10 is checked. For example,
                    // 0x410 checks groupOption16 and, further down, orderDescending. A value with
                    // 0x20 set and none of the lower flags leaves every group option unchecked.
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

                    if ((groupType & 0x400) != 0)
                        groupByDialogBinding1.orderDescending.setChecked(true);
                    else groupByDialogBinding1.orderAscending.setChecked(true);
                    // OK goes to SortOptionsListener, which receives this binding so it can read
                    // the choices made in the dialog. Cancel goes to MainDialogDismissListener.
                    AlertDialog alertDialog = new AlertDialog.Builder(activity, R.style.style_AlertDialog).setCustomTitle(dialogTitleBinding1.getRoot())
                            .setView(groupByDialogBinding1.getRoot())
                            .setPositiveButton(R.string.ok, new SortOptionsListener(activity, groupByDialogBinding1))
                            .setNegativeButton(R.string.cancle, new MainDialogDismissListener(activity))
                            .create();
                    alertDialog.show();
                } else if (item.getItemId() == 5) {
                    DialogTitleBinding dialogTitleBinding = DialogTitleBinding.inflate(activity.getLayoutInflater());
                    dialogTitleBinding.titleText.setText(R.string.title_sort_dialog);

                    SortDialogBinding sortDialogBinding = SortDialogBinding.inflate(activity.getLayoutInflater());
                    // The sort type is a bit set: one sort flag, plus 8 for descending order
                    int sortType = MediaUtils.getInt(activity, "album_sort_type", AppConstants.DEFAULT_SORT_TYPE);
                    // The first set flag among 1, 2, 4, 0x10 decides, and bit 8 is left for the
                    // order. For example, 12 (4|8) checks sortByDateButton and descending. With
                    // none of them set, no sort button is checked.
                    if ((sortType & 1) != 0)
                        sortDialogBinding.sortByNameButton.setChecked(true);
                    else if ((sortType & 2) != 0)
                        sortDialogBinding.sortByCountButton.setChecked(true);
                    else if ((sortType & 4) != 0)
                        sortDialogBinding.sortByDateButton.setChecked(true);
                    else if ((sortType & 0x10) != 0)
                        sortDialogBinding.sortBySizeButton.setChecked(true);

                    // Bit 8 is the order flag here, while the group type uses 0x400. When bit 8 is
                    // clear the ascending button is checked, so one order button is always
                    // selected.
                    if ((sortType & 8) != 0)
                        sortDialogBinding.descendingButton.setChecked(true);
                    else sortDialogBinding.orderAscending.setChecked(true);
                    // SortDialogClickListener gets the binding so it can read the chosen sort and
                    // order on OK. DismissClickListener handles cancel.
                    new AlertDialog.Builder(activity, R.style.style_AlertDialog)
                            .setPositiveButton(R.string.ok, new SortDialogClickListener(activity, sortDialogBinding))
                            .setNegativeButton(R.string.cancle, new DismissClickListener(activity))
                            .setCustomTitle(dialogTitleBinding.getRoot())
                            .setView(sortDialogBinding.getRoot())
                            .create().show();
                } else if (item.getItemId() == 24) {
                    // Settings (id 24) is the one action shared by every page.
                    activity.startActivity(new Intent(activity, MediaSettingActivity.class));
                } else if (item.getItemId() == 1) {
                    // Both page 1 column items act only through firstTabAd, and nothing happens
                    // while it is null.
                    if (activity.firstTabAd != null) activity.firstTabAd.onNext();
                } else if (item.getItemId() == 2) {
                    if (activity.firstTabAd != null) activity.firstTabAd.onLock();
                } else if (item.getItemId() == 10) {
                    // Page 2's Group by builds the same dialog as id 0, with the same prefill and
                    // listeners, so both pages read and write one shared media_group_type.
                    DialogTitleBinding dialogTitleBinding1 = DialogTitleBinding.inflate(activity.getLayoutInflater());
                    dialogTitleBinding1.titleText.setText(R.string.group_by);
                    GroupByDialogBinding groupByDialogBinding1 = GroupByDialogBinding.inflate(activity.getLayoutInflater());
                    int groupType = MediaUtils.getInt(activity, "media_group_type", AppConstants.DEFAULT_GROUP_TYPE);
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

                    if ((groupType & 0x400) != 0)
                        groupByDialogBinding1.orderDescending.setChecked(true);
                    else groupByDialogBinding1.orderAscending.setChecked(true);
                    new AlertDialog.Builder(activity, R.style.style_AlertDialog).setCustomTitle(dialogTitleBinding1.getRoot())
                            .setView(groupByDialogBinding1.getRoot())
                            .setPositiveButton(R.string.ok, new SortOptionsListener(activity, groupByDialogBinding1))
                            .setNegativeButton(R.string.cancle, new MainDialogDismissListener(activity))
                            .create().show();

                } else if (item.getItemId() == 11) {
                    // Page 2's column items mirror ids 1 and 2 but go through secondTabAd, and are
                    // likewise skipped while it is null.
                    if (activity.secondTabAd != null) activity.secondTabAd.onNext();
                } else if (item.getItemId() == 12) {
                    if (activity.secondTabAd != null) activity.secondTabAd.onLock();
                } else if (item.getItemId() == 20) {
                    // The test reads the current configuration, not the saved value, so the toggle
                    // always flips what is on screen. Night yes goes to night no, and any other
                    // value, including undefined, goes to night yes.
                    int currentNightMode = activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
                    if (currentNightMode == Configuration.UI_MODE_NIGHT_YES) {
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                        // The stored value is 1 for light here and 2 for dark in the other branch,
                        // both under is_dark_mode_type.
                        MediaUtils.saveInt(activity, "is_dark_mode_type", 1);
                    } else {
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                        MediaUtils.saveInt(activity, "is_dark_mode_type", 2);
                    }
                }

                // Returning false leaves the click unconsumed for the menu framework. Each action
                // has already been started above.
                return false;
            }
        });
        md.show();
    }
}
