package app.listeners;

import android.widget.CompoundButton;

import com.CysaRio.Activities.MediaSettingActivity;

import c.p.c0.a_2;

public class LoopVideoCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final MediaSettingActivity activity;

    public LoopVideoCheckListener(MediaSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Writes only the is_loop_video key; unlike the center crop switch, this raises no reload
        // flags.
        a_2.m(activity.getApplicationContext(), "is_loop_video", isChecked);
    }
}
