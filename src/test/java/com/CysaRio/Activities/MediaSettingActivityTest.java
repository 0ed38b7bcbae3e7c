/*
 * Checks the media settings screen: each switch shows its stored value or the default its readers
 * use and stores the opposite when clicked, and the folder-size switch changes how the Albums tab
 * labels its rows. The second test starts the main screen on a one-file folder, pauses it, flips
 * the switch on a settings screen and resumes it, the order in which a user leaves and returns.
 * System properties live for the whole JVM, so the media root is cleared after every test.
 */
package com.CysaRio.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.widget.SwitchCompat;

import com.CysaRio.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

import app.album.ui.AlbumFragment;
import app.album.ui.TabsScreen;
import common.media.utils.MediaUtils;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class MediaSettingActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void tearDown() {
        System.clearProperty("media.root");
    }

    @Test
    public void eachSwitchShowsItsStoredValueAndStoresAChange() {
        // Only is_loop_video is stored beforehand, so its switch shows true from the store while
        // the others show defaults.
        MediaUtils.saveBoolean(RuntimeEnvironment.getApplication(), "is_loop_video", true);
        MediaSettingActivity settings = Robolectric.buildActivity(MediaSettingActivity.class).setup().get();
        // Keys in the order of the switches, with what each shows: stored or its readers' default.
        int[] ids = {R.id.set_auto_play_video, R.id.set_center_crop, R.id.set_folder_size,
                R.id.set_gesture_control, R.id.set_loop_video, R.id.set_tap_to_change};
        String[] keys = {"is_auto_play_ideo", "CenterCropImage", "tap_to_view_folder_size",
                "player_control_gesture", "is_loop_video", "tap_to_change"};
        boolean[] shown = {false, true, false, true, true, false};
        for (int i = 0; i < ids.length; i++) {
            SwitchCompat s = settings.findViewById(ids[i]);
            assertEquals(keys[i], shown[i], s.isChecked());
            s.performClick();
            // The stored value is read with the old value as default, so the check passes only if
            // the click wrote the flipped value.
            assertEquals(keys[i], !shown[i], MediaUtils.getBooleanPref(settings, keys[i], shown[i]));
        }
        settings.findViewById(R.id.set_back).performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void theAlbumsTabShowsFolderSizesOnceTheSwitchIsOn() throws Exception {
        TabsScreen.file(tmp.newFolder("Camera"), "a.jpg", 30, 1_600_000_100L);
        ActivityController<MainActivity> main = TabsScreen.start(tmp.getRoot());
        AlbumFragment albums = (AlbumFragment) main.get().interstitialAd;
        assertEquals(List.of("Camera  1 Items"), TabsScreen.rows(albums.binding.recyclerView));

        // Paused while settings is in front; resume is what makes the Albums tab read the new
        // flag.
        main.pause();
        Robolectric.buildActivity(MediaSettingActivity.class).setup().get().findViewById(R.id.set_folder_size).performClick();
        main.resume();
        // With the switch on, the row adds the folder's total size, 30 B from the one file.
        assertEquals(List.of("Camera  1 Items (30 B)"), TabsScreen.rows(albums.binding.recyclerView));
    }
}
