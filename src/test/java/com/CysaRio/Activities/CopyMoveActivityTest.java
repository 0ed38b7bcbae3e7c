/*
 * Checks copy and move end to end: open() forces SDK_INT to 29, selects two Camera items and
 * starts CopyMoveActivity from the album's popup, and finish() runs the queued work and checks the
 * album afterwards. The three stub folders start as Camera with 3 items and Screenshots with 2,
 * which the row counts in each test are traced from. Each test calls open() once, then either
 * picks a folder, creates one, or enters a bad name. tearDown undoes the static and system-wide
 * values open() changes.
 */
package com.CysaRio.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Build;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.adapters.MediaAdapter;
import app.album.ui.AlbumFragment;
import app.album.ui.TabsScreen;
import app.constants.AppConstants;
import app.media.ImageItem;

/**
 * Copy and move as a user runs them below API 30: two items selected in the album Camera, the
 * album's popup, then CopyMoveActivity on the intent it starts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class CopyMoveActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    ActivityController<SingleAlbumActivity> album;
    File camera;
    List<File> selected = new ArrayList<>();
    List<Long> dates = new ArrayList<>();

    /**
     * SDK_INT is a static field that outlives the test, so it is set back to 35 whatever open()
     * set.
     */
    @After
    public void tearDown() {
        System.clearProperty("media.root");
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
    }

    CopyMoveActivity open(int itemId) throws Exception {
        // Set before the screens are built, so the album's popup runs its below-30 path, where
        // copy and move are offered.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        album = AlbumScreen.open(tmp.getRoot(), 0);
        SingleAlbumActivity screen = album.get();
        camera = new File(tmp.getRoot(), "Camera");
        // Child 0 is the date header, so children 1 and 2 are the first two media cells: the long
        // press starts selection and the tap adds the second.
        screen.binding.recyclerView.getChildAt(1).findViewById(R.id.thumbnail).performLongClick();
        screen.binding.recyclerView.getChildAt(2).findViewById(R.id.thumbnail).performClick();
        assertEquals("2 selected", screen.binding.selectedCount.getText().toString());
        // Paths and modification times are read before the operation, so finish() can compare each
        // result with its source.
        for (ImageItem item : screen.getSelectedItems(MainActivity.filteredItems)) {
            selected.add(new File(item.subtitle));
            dates.add(new File(item.subtitle).lastModified());
        }
        // CopyMoveActivity lists folders under this directory; with the copied stubs that gives
        // the two entries Camera and Screenshots.
        ShadowEnvironment.setExternalStorageDirectory(tmp.getRoot().toPath());
        // Lowered here so the assertion in finish() shows the copy or move raised it.
        AppConstants.reloadMedia = false;

        screen.binding.popupMenu.performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
        // Paused as starting another activity would pause it; finish() resumes it to trigger the
        // album's reload.
        album.pause();
        return Robolectric.buildActivity(CopyMoveActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
    }

    /**
     * Returns the dialog so callers can check whether a name closed it: a valid name does, a blank
     * one leaves it showing.
     */
    Dialog createFolder(CopyMoveActivity screen, String name) {
        screen.findViewById(R.id.cm_create_folder).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.cf_folder_name)).setText(name);
        dialog.findViewById(R.id.cf_create).performClick();
        return dialog;
    }

    /**
     * Runs the copy or move and returns to the album, which reads the media again. Checks that the
     * screen closed, that the album has nothing selected, and that each file in folder kept the
     * date of the original. Returns the Albums tab's rows.
     */
    List<String> finish(CopyMoveActivity screen, String folder) {
        // Runs the copy or move queued through the executor AlbumScreen.open installed.
        AlbumScreen.runTasks();
        assertTrue(screen.isFinishing());
        assertTrue(AppConstants.reloadMedia);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "copy_media_scan_done".equals(i.getAction())));
        // On resume the album reads the media again; that read is queued too, hence the second
        // runTasks.
        album.resume();
        AlbumScreen.runTasks();
        assertEquals(View.GONE, album.get().binding.selectionLayout.getVisibility());
        assertEquals(0, MediaAdapter.selectedCount);
        for (int i = 0; i < selected.size(); i++) {
            // The copied or moved file must keep its source's lastModified, not the time of the
            // copy.
            assertEquals((long) dates.get(i), new File(tmp.getRoot(), folder + "/" + selected.get(i).getName()).lastModified());
        }
        return TabsScreen.rows(((AlbumFragment) AlbumScreen.main.get().interstitialAd).binding.recyclerView);
    }

    /**
     * Headers are locked rows, so only media items are counted.
     */
    long albumItems() {
        return album.get().adapter.items.stream().filter(i -> !i.locked).count();
    }

    @Test
    public void copiesTheSelectedFilesIntoAnExistingFolder() throws Exception {
        CopyMoveActivity screen = open(R.id.pm_copy_to);
        ListView folders = screen.findViewById(R.id.cm_folder_list);
        assertEquals(2, folders.getCount());
        // Position 1 is Screenshots, the folder finish() is told to look in.
        folders.performItemClick(null, 1, 1);

        // Copying keeps the 3 Camera items and adds the 2 selected to Screenshots: 2 + 2 = 4.
        assertEquals(List.of("Camera  3 Items", "Screenshots  4 Items"), finish(screen, "Screenshots"));
        assertEquals(3, albumItems());
        for (File file : selected) {
            assertTrue(file.exists());
        }
    }

    @Test
    public void movesTheSelectedFilesIntoANewFolder() throws Exception {
        CopyMoveActivity screen = open(R.id.pm_move_to);
        // A valid name closes the dialog and starts the move into the new folder.
        assertFalse(createFolder(screen, "Moved").isShowing());

        // Moving takes 2 of Camera's 3 items into Moved, leaving 1; Screenshots keeps its 2.
        assertEquals(List.of("Camera  1 Items", "Moved  2 Items", "Screenshots  2 Items"), finish(screen, "Moved"));
        assertEquals(1, albumItems());
        for (File file : selected) {
            assertFalse(file.exists());
        }
    }

    @Test
    public void anEmptyFolderNameShowsTheError() throws Exception {
        CopyMoveActivity screen = open(R.id.pm_copy_to);
        // A name of only spaces counts as empty: the error is set, the dialog stays open and
        // nothing runs.
        Dialog dialog = createFolder(screen, "  ");
        assertTrue(dialog.isShowing());
        assertEquals("Enter valid folder name.", ((EditText) dialog.findViewById(R.id.cf_folder_name)).getError().toString());
        assertFalse(screen.isFinishing());
    }
}
