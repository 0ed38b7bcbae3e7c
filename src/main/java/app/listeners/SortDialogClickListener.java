/*
 * Turns the sort dialog's two radio groups into one int code and saves it as "album_sort_type". It
 * then reloads albums through activity.interstitialAd, cast to AlbumFragment, and closes the
 * dialog.
 */
package app.listeners;

import android.content.DialogInterface;

import com.CysaRio.Activities.MainActivity;

import app.album.ui.AlbumFragment;
import app.databinding.SortDialogBinding;
import common.media.utils.MediaUtils;

public class SortDialogClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final SortDialogBinding dialog;

    public SortDialogClickListener(MainActivity activity, SortDialogBinding dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Type codes are name 1, count 2, date 4, size 16 and none 0. None of them uses bit 8, so
        // size descending gives 16 | 8 = 24.
        int sortBy;

        // When no type button is checked, the group returns -1, which matches none of the ids and
        // falls through to 0.
        if (dialog.sortTypeGroup.getCheckedRadioButtonId() == dialog.sortByNameButton.getId()) {
            sortBy = 1;
        } else if (dialog.sortTypeGroup.getCheckedRadioButtonId() == dialog.sortByCountButton.getId()) {
            sortBy = 2;
        } else if (dialog.sortTypeGroup.getCheckedRadioButtonId() == dialog.sortBySizeButton.getId()) {
            sortBy = 0x10;
        } else if (dialog.sortTypeGroup.getCheckedRadioButtonId() == dialog.sortByDateButton.getId()) {
            sortBy = 4;
        } else {
            sortBy = 0;
        }

        // The order group adds bit 8 on top of the chosen sort type
        if (dialog.sortOrderGroup.getCheckedRadioButtonId() == dialog.descendingButton.getId()) {
            // For example, date descending gives 4 | 8 = 12. Ascending, or no checked order,
            // leaves bit 8 clear.
            sortBy |= 8;
        }

        // The value is saved before the reload, so it is already stored when loadAlbums runs.
        MediaUtils.saveInt(activity, "album_sort_type", sortBy);
        if (activity.interstitialAd != null) {
            ((AlbumFragment)activity.interstitialAd).loadAlbums();
        }
        // The dialog is dismissed after the reload call returns.
        dialogInterface.dismiss();
    }
}
