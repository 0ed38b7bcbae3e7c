/*
 * Stores the switch state as the boolean "is_loop_video" through the application context; nothing
 * else changes when the switch flips.
 */
package app.listeners;

import android.widget.CompoundButton;

import com.CysaRio.Activities.MediaSettingActivity;

import common.media.utils.MediaUtils;

public class LoopVideoCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final MediaSettingActivity activity;

    public LoopVideoCheckListener(MediaSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        MediaUtils.saveBoolean(activity.getApplicationContext(), "is_loop_video", isChecked);
    }
}
