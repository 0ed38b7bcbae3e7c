/*
 * Binds six switches to stored boolean preferences. Each switch is set from
 * MediaUtils.getBooleanPref with a default for its key, and only then given its own listener, so
 * from that point every change the user makes goes through that listener. The back view gets
 * BackButtonListener.
 */
package com.CysaRio.Activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.CysaRio.R;

import app.listeners.AutoPlayVideoListener;
import app.listeners.BackButtonListener;
import app.listeners.CenterCropCheckListener;
import app.listeners.FolderSizeToggleListener;
import app.listeners.GestureControlListener;
import app.listeners.LoopVideoCheckListener;
import app.listeners.TapToChangeListener;
import common.media.utils.MediaUtils;

/**
 * Settings: each switch shows its stored value (with the default its readers use) and its
 * listener stores a change.
 */
public class MediaSettingActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_setting);
        findViewById(R.id.set_back).setOnClickListener(new BackButtonListener(this));

        // The stored value is set before the listener, so showing it writes nothing.
        SwitchCompat autoPlay = findViewById(R.id.set_auto_play_video);
        // The key string is read exactly as written here. If only this side's key changed, the
        // switch would show its default instead of the value its listener stored.
        autoPlay.setChecked(MediaUtils.getBooleanPref(this, "is_auto_play_ideo", false));
        autoPlay.setOnCheckedChangeListener(new AutoPlayVideoListener(this));

        SwitchCompat centerCrop = findViewById(R.id.set_center_crop);
        // Center crop and gesture control default to on and the other four to off, so before
        // anything is stored only those two show checked.
        centerCrop.setChecked(MediaUtils.getBooleanPref(this, "CenterCropImage", true));
        centerCrop.setOnCheckedChangeListener(new CenterCropCheckListener(this));

        SwitchCompat folderSize = findViewById(R.id.set_folder_size);
        folderSize.setChecked(MediaUtils.getBooleanPref(this, "tap_to_view_folder_size", false));
        folderSize.setOnCheckedChangeListener(new FolderSizeToggleListener(this));

        SwitchCompat gesture = findViewById(R.id.set_gesture_control);
        gesture.setChecked(MediaUtils.getBooleanPref(this, "player_control_gesture", true));
        gesture.setOnCheckedChangeListener(new GestureControlListener(this));

        SwitchCompat loopVideo = findViewById(R.id.set_loop_video);
        // The default false must stay the same as the one the video player uses for this key, or
        // the switch and the player would disagree before any value is stored.
        loopVideo.setChecked(MediaUtils.getBooleanPref(this, "is_loop_video", false));
        loopVideo.setOnCheckedChangeListener(new LoopVideoCheckListener(this));

        SwitchCompat tapToChange = findViewById(R.id.set_tap_to_change);
        tapToChange.setChecked(MediaUtils.getBooleanPref(this, "tap_to_change", false));
        tapToChange.setOnCheckedChangeListener(new TapToChangeListener(this));
    }
}
