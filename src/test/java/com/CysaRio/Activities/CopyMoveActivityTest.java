package com.CysaRio.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.CysaRio.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.constants.AppConstants;

/** Copy and move as SingleAlbumMenuItemListener opens them, on two items selected in Camera. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class CopyMoveActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    File camera;
    List<String> names = new ArrayList<>();

    @After
    public void tearDown() {
        System.clearProperty("media.root");
    }

    CopyMoveActivity open(int action) throws Exception {
        SingleAlbumActivity album = AlbumScreen.open(tmp.getRoot(), 0).get();
        camera = new File(tmp.getRoot(), "Camera");
        album.binding.recyclerView.getChildAt(1).findViewById(R.id.thumbnail).performLongClick();
        album.binding.recyclerView.getChildAt(2).findViewById(R.id.thumbnail).performClick();
        assertEquals("2 selected", album.binding.selectedCount.getText().toString());
        album.getSelectedItems(MainActivity.filteredItems).forEach(i -> names.add(new File(i.subtitle).getName()));
        ShadowEnvironment.setExternalStorageDirectory(tmp.getRoot().toPath());
        AppConstants.reloadMedia = false;
        return Robolectric.buildActivity(CopyMoveActivity.class, new Intent(album, CopyMoveActivity.class)
                .putExtra("type", 0).putExtra("action", action)).setup().get();
    }

    Dialog createFolder(CopyMoveActivity screen, String name) {
        screen.findViewById(R.id.cm_create_folder).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.cf_folder_name)).setText(name);
        dialog.findViewById(R.id.cf_create).performClick();
        return dialog;
    }

    void assertDone(CopyMoveActivity screen) {
        AlbumScreen.runTasks();
        assertTrue(screen.isFinishing());
        assertTrue(AppConstants.reloadMedia);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "copy_media_scan_done".equals(i.getAction())));
    }

    @Test
    public void copiesTheSelectedFilesIntoAnExistingFolder() throws Exception {
        CopyMoveActivity screen = open(0);
        ListView folders = screen.findViewById(R.id.cm_folder_list);
        assertEquals(2, folders.getCount());
        folders.performItemClick(null, 1, 1);
        assertDone(screen);

        File screenshots = new File(tmp.getRoot(), "Screenshots");
        for (String name : names) {
            assertTrue(new File(screenshots, name).exists());
            assertTrue(new File(camera, name).exists());
        }
    }

    @Test
    public void movesTheSelectedFilesIntoANewFolder() throws Exception {
        CopyMoveActivity screen = open(1);
        assertFalse(createFolder(screen, "Moved").isShowing());
        assertDone(screen);

        for (String name : names) {
            assertTrue(new File(tmp.getRoot(), "Moved/" + name).exists());
            assertFalse(new File(camera, name).exists());
        }
    }

    @Test
    public void anEmptyFolderNameShowsTheError() throws Exception {
        CopyMoveActivity screen = open(0);
        Dialog dialog = createFolder(screen, "  ");
        assertTrue(dialog.isShowing());
        assertEquals("Enter valid folder name.", ((EditText) dialog.findViewById(R.id.cf_folder_name)).getError().toString());
        assertFalse(screen.isFinishing());
    }
}
