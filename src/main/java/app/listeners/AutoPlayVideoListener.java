/*
 * Saves the auto-play switch state to preferences under "is_auto_play_ideo" each time it changes.
 * Whatever reads the setting back must use exactly this key.
 */
package app.listeners;

import android.widget.CompoundButton;

import com.CysaRio.Activities.MediaSettingActivity;

import common.media.utils.MediaUtils;

public class AutoPlayVideoListener implements CompoundButton.OnCheckedChangeListener {
    public final MediaSettingActivity activity;
    public AutoPlayVideoListener(MediaSettingActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        MediaUtils.saveBoolean(activity.getApplicationContext(), "is_auto_play_ideo", isChecked);
    }
}
