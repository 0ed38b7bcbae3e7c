/*
 * Saves the switch state as "CenterCropImage", the pref both adapters read when loading
 * thumbnails. It then raises four AppConstants flags so that screens showing grids can rebuild
 * them. The flags are set on every change, including switching back.
 */
package app.listeners;

import android.widget.CompoundButton;

import com.CysaRio.Activities.MediaSettingActivity;

import app.constants.AppConstants;
import common.media.utils.MediaUtils;

public class CenterCropCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final MediaSettingActivity activity;

    public CenterCropCheckListener(MediaSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        MediaUtils.saveBoolean(activity.getApplicationContext(), "CenterCropImage", isChecked);
        AppConstants.sizeChanged = true;
        AppConstants.needsAdapterRefresh = true;
        AppConstants.albumReload = true;
        AppConstants.updateFolderSizes = true;
    }
}
