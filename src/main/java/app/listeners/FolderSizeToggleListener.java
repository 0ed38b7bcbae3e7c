/*
 * Saves the folder-size switch under "tap_to_view_folder_size" and raises the shared
 * AppConstants.updateFolderSizes flag. The flag is raised on every change, whether the switch goes
 * on or off, so code checking it knows sizes need recomputing.
 */
package app.listeners;

import android.widget.CompoundButton;

import com.CysaRio.Activities.MediaSettingActivity;

import app.constants.AppConstants;
import common.media.utils.MediaUtils;

public class FolderSizeToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final MediaSettingActivity activity;

    public FolderSizeToggleListener(MediaSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        MediaUtils.saveBoolean(activity.getApplicationContext(), "tap_to_view_folder_size", isChecked);
        AppConstants.updateFolderSizes = true;
    }
}
