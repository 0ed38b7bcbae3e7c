/*
 * Stores the player gesture-control switch in preferences under "player_control_gesture" each time
 * it flips. Readers must use the same key to see the saved value.
 */
package app.listeners;

import android.widget.CompoundButton;

import com.CysaRio.Activities.MediaSettingActivity;

import common.media.utils.MediaUtils;

public class GestureControlListener implements CompoundButton.OnCheckedChangeListener {
    public final MediaSettingActivity activity;
    public GestureControlListener(MediaSettingActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        MediaUtils.saveBoolean(activity.getApplicationContext(), "player_control_gesture", isChecked);
    }
}
