/*
 * Checks the Albums tab over a temporary folder tree. It expects one row per folder with its item
 * count, the order the stored sort type gives, and byte totals once folder sizes are switched on.
 * start() writes three files into two folders and launches MainActivity through TabsScreen, which
 * sets the "media.root" property that tearDown clears. The tests reach the Albums fragment through
 * the activity's interstitialAd field.
 */
package app.album.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.CysaRio.Activities.MainActivity;
import com.CysaRio.Activities.SingleAlbumActivity;
import com.CysaRio.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.List;

import app.constants.AppConstants;
import common.media.utils.MediaUtils;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class AlbumFragmentTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    File camera, clips;

    ActivityController<MainActivity> start() throws Exception {
        camera = tmp.newFolder("Camera");
        // Sizes of 3 and 5 bytes make Camera total 8 B, and Clips gets 4 B, the figures the size
        // rows show.
        TabsScreen.file(camera, "a.jpg", 3, 1_600_000_100L);
        TabsScreen.file(camera, "b.png", 5, 1_600_000_200L);
        clips = tmp.newFolder("Clips");
        TabsScreen.file(clips, "c.mp4", 4, 1_600_000_300L);
        return TabsScreen.start(tmp.getRoot());
    }

    @After
    public void tearDown() {
        System.clearProperty("media.root");
    }

    @Test
    public void listsOneRowPerFolderWithItsCountSortedAndSizedAsSet() throws Exception {
        ActivityController<MainActivity> controller = start();
        AlbumFragment albums = (AlbumFragment) controller.get().interstitialAd;
        // Each row joins the folder's text views with two spaces, as TabsScreen.rows reads them.
        assertEquals(List.of("Camera  2 Items", "Clips  1 Items"), TabsScreen.rows(albums.binding.recyclerView));

        // The sort dialog stores the type and reloads the albums: name, descending.
        MediaUtils.saveInt(controller.get(), "album_sort_type", 1 | 8);
        albums.loadAlbums();
        assertEquals(List.of("Clips  1 Items", "Camera  2 Items"), TabsScreen.rows(albums.binding.recyclerView));

        // The settings switch stores the value and raises the flag the tab applies on resume.
        MediaUtils.saveBoolean(controller.get(), "tap_to_view_folder_size", true);
        AppConstants.updateFolderSizes = true;
        // Pausing and resuming runs the tab's resume path, which sees the raised flag and reloads
        // with sizes: Camera 3 + 5 = 8 B, Clips 4 B.
        controller.pause().resume();
        assertEquals(List.of("Clips  1 Items (4 B)", "Camera  2 Items (8 B)"), TabsScreen.rows(albums.binding.recyclerView));
    }

    @Test
    public void tappingAnAlbumOpensItWithNameAndPath() throws Exception {
        ActivityController<MainActivity> controller = start();
        AlbumFragment albums = (AlbumFragment) controller.get().interstitialAd;
        // rows() settles the looper, so the list has laid out its children before getChildAt(1)
        // takes the second row, Clips.
        TabsScreen.rows(albums.binding.recyclerView);
        albums.binding.recyclerView.getChildAt(1).findViewById(R.id.card_view).performClick();

        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(SingleAlbumActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Clips", next.getStringExtra("album_name"));
        assertEquals(clips.getAbsolutePath(), next.getStringExtra("album_path"));
    }
}
