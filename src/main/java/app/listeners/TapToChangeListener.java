/*
 * Writes the tap-to-change switch state to preferences under "tap_to_change" on every toggle, with
 * no other state touched.
 */
package app.listeners;

import android.widget.CompoundButton;

import com.CysaRio.Activities.MediaSettingActivity;

import common.media.utils.MediaUtils;

public class TapToChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final MediaSettingActivity activity;

    public TapToChangeListener(MediaSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        MediaUtils.saveBoolean(activity.getApplicationContext(), "tap_to_change", isChecked);
    }
}
