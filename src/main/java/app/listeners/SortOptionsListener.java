/*
 * Saves the grouping and sort order chosen in the group-by dialog as one integer under
 * "media_group_type". It then asks the main screen's tabs to refresh and closes the dialog.
 */
package app.listeners;

import android.content.DialogInterface;

import com.CysaRio.Activities.MainActivity;

import app.album.ui.AlbumFragment;
import app.databinding.GroupByDialogBinding;
import common.media.utils.MediaUtils;

public class SortOptionsListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final GroupByDialogBinding binding;

    public SortOptionsListener(MainActivity activity, GroupByDialogBinding binding) {
        this.activity = activity;
        this.binding = binding;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 1 is the default, used when option 1 or no listed option is checked. The other options
        // map to the single-bit values 2, 4, 8, 16, 64 and 128.
        int checked = 1;
        if (binding.groupRadioGroup.getCheckedRadioButtonId() != binding.groupOption1.getId()) {
            if (binding.groupRadioGroup.getCheckedRadioButtonId() == binding.groupOption2.getId()) {
                checked = 2;
            } else if (binding.groupRadioGroup.getCheckedRadioButtonId() == binding.groupOption64.getId()) {
                checked = 64;
            } else if (binding.groupRadioGroup.getCheckedRadioButtonId() == binding.groupOption4.getId()) {
                checked = 4;
            } else if (binding.groupRadioGroup.getCheckedRadioButtonId() == binding.groupOption128.getId()) {
                checked = 128;
            } else if (binding.groupRadioGroup.getCheckedRadioButtonId() == binding.groupOption8.getId()) {
                checked = 8;
            } else if (binding.groupRadioGroup.getCheckedRadioButtonId() == binding.groupOption16.getId()) {
                checked = 16;
            }
        }

        // Flag for descending order
        if (binding.orderRadioGroup.getCheckedRadioButtonId() == binding.orderDescending.getId()) {
            // Example: option 4 with descending gives 4 | 0x400 = 1028. Bit 0 is clear there, so
            // the album grid gives its headers height.
            checked = checked | 0x400;
        }

        // GridHeightListener reads this same key and tests bit 0, so the values saved here must
        // keep those bit meanings.
        MediaUtils.saveInt(activity, "media_group_type", checked);

        // Each tab object and the interstitialAd field are null-checked, since any of them may be
        // missing. The interstitialAd field is cast to AlbumFragment before loadAlbums is called.
        if (activity.firstTabAd != null) {
            activity.firstTabAd.onPrevious();
        }
        if (activity.secondTabAd != null) {
            activity.secondTabAd.onPrevious();
        }
        if (activity.interstitialAd != null) {
            ((AlbumFragment) activity.interstitialAd).loadAlbums();
        }

        dialog.dismiss();
    }
}
