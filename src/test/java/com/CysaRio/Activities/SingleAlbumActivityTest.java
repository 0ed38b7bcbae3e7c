/*
 * Checks the album screen opened on Camera, the first Albums row: grid and grouping menus,
 * selection through the bar and popup, the delete request and its result, the preview tap, and
 * settings refresh on resume. open() goes through AlbumScreen, so background work waits in
 * AlbumScreen.tasks until a test runs it. Helpers lay out the grid before reading cells, unwrap
 * chooser intents and pick popup items by calling the listener. tearDown resets the static
 * AppConfig2 flags two tests raise, and the media root property.
 */
package com.CysaRio.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.GridLayoutManager;

import com.CysaRio.Preview.ActivityMediaPreview;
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
import org.robolectric.fakes.RoboIntentSender;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;

import app.ads.AppConfig2;
import app.databinding.ActivitySingleAlbumBinding;
import app.album.ui.TabsScreen;
import app.constants.AppConstants;
import common.media.utils.MediaUtils;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class SingleAlbumActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    ActivityController<SingleAlbumActivity> controller;
    SingleAlbumActivity album;
    ActivitySingleAlbumBinding b;

    void open() throws Exception {
        controller = AlbumScreen.open(tmp.getRoot(), 0);
        album = controller.get();
        b = album.binding;
    }

    @After
    public void tearDown() {
        System.clearProperty("media.root");
        AppConfig2.showAdsDialog = false;
        AppConfig2.bannerAlbumActivity = 0;
    }

    View cell(int position) {
        // The rows are read before getChildAt, so the cell at this position is a laid-out child.
        TabsScreen.rows(b.recyclerView);
        return b.recyclerView.getChildAt(position).findViewById(R.id.thumbnail);
    }

    Intent started() {
        // Returns the intent inside the chooser's EXTRA_INTENT, not the chooser itself.
        return shadowOf(album).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    }

    void choose(View button, int id) {
        button.performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(id));
        TabsScreen.settle();
    }

    @Test
    public void showsTheAlbumGroupedInAGridWhoseColumnsTheMenuChanges() throws Exception {
        open();
        assertEquals("Camera", b.title.getText().toString());
        // The list starts with a locked header; Camera's three media items follow, matched by
        // their tag holding the folder path.
        assertTrue(MainActivity.filteredItems.get(0).locked);
        String camera = new File(tmp.getRoot(), "Camera").getPath();
        assertEquals(3, MainActivity.filteredItems.stream().filter(i -> !i.locked && camera.equals(i.tag)).count());
        // The adapter shows the same items as the static MainActivity.filteredItems.
        assertEquals(MainActivity.filteredItems, album.adapter.items);
        GridLayoutManager grid = (GridLayoutManager) b.recyclerView.getLayoutManager();
        assertEquals(3, grid.getSpanCount());
        assertTrue(b.mediaScroller.contentHeight > 0);
        b.mediaScroller.listener.onPositionChanged(0);
        // Position 0 is the header, so the bubble shows the date formatted for position 1, the
        // first media row.
        assertEquals(album.adapter.formatDate(1), b.mediaScroller.bubbleText.getText().toString());

        choose(b.menu, 1);
        assertEquals(4, grid.getSpanCount());
        // Menu item 1 raises the default 3 columns to 4 and stores the count under
        // alb_column_count.
        assertEquals(4, MediaUtils.getInt(album, "alb_column_count", 0));
    }

    @Test
    public void groupByDialogRegroupsTheList() throws Exception {
        open();
        choose(b.menu, 0);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.rb_group_none).performClick();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TabsScreen.settle();

        // Grouping none stores 0x401 on this screen and leaves the three items with no header.
        assertEquals(0x401, MediaUtils.getInt(album, "media_group_type", 0));
        assertEquals(3, album.adapter.getItemCount());
        assertTrue(album.adapter.items.stream().noneMatch(i -> i.locked));
    }

    @Test
    public void selectsThroughTheBarAndPopupAndDeletesThroughTheMediaStoreRequest() throws Exception {
        open();
        cell(1).performLongClick();
        assertEquals(View.VISIBLE, b.selectionLayout.getVisibility());
        assertEquals("1 selected", b.selectedCount.getText().toString());
        choose(b.popupMenu, R.id.pm_select_all);
        // Select all selects every media item, 3 in Camera, not the header.
        assertEquals("3 selected", b.selectedCount.getText().toString());
        // From API 30 copy and move are hidden.
        assertFalse(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.pm_copy_to).isVisible());
        choose(b.popupMenu, R.id.pm_share);
        // With three items selected, share starts ACTION_SEND_MULTIPLE.
        assertEquals(Intent.ACTION_SEND_MULTIPLE, started().getAction());
        choose(b.popupMenu, R.id.pm_set_as);
        assertEquals(Intent.ACTION_ATTACH_DATA, started().getAction());
        b.cancelSelection.performClick();
        assertEquals(View.GONE, b.selectionLayout.getVisibility());
        assertEquals(0, album.getSelectedItems(MainActivity.filteredItems).size());

        // The path at position 1 is kept so the reload can be checked for its absence.
        String deleted = MainActivity.filteredItems.get(1).subtitle;
        cell(1).performLongClick();
        choose(b.popupMenu, R.id.pm_delete);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TabsScreen.settle();
        assertEquals(View.GONE, b.selectionLayout.getVisibility());
        assertEquals(1231, shadowOf(album).getLastIntentSenderRequest().requestCode);
        // The user confirms: the system deletes the requested Uris and answers RESULT_OK.
        RoboIntentSender sender = (RoboIntentSender) shadowOf(album).getLastIntentSenderRequest().intentSender;
        // The Uris to delete travel in the saved intent's ClipData; deleting the first does what
        // the system would on confirmation.
        Intent request = shadowOf(sender.getPendingIntent()).getSavedIntent();
        ClipData clip = request.getClipData();
        RuntimeEnvironment.getApplication().getContentResolver().delete(clip.getItemAt(0).getUri(), null, null);
        album.onActivityResult(1231, Activity.RESULT_OK, null);
        // Result OK is followed by pause and resume, whose queued reload runTasks then runs:
        // Camera drops from 3 items to 2.
        controller.pause().resume();
        AlbumScreen.runTasks();

        assertEquals(2, album.adapter.items.stream().filter(i -> !i.locked).count());
        assertTrue(album.adapter.items.stream().noneMatch(i -> deleted.equals(i.subtitle)));
    }

    @Test
    public void tappingAnItemOpensThePreviewOnIt() throws Exception {
        // Even with this flag raised, the tap starts the preview directly as the next activity.
        AppConfig2.showAdsDialog = true;
        open();
        cell(2).performClick();

        Intent next = shadowOf(album).getNextStartedActivity();
        assertEquals(ActivityMediaPreview.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("type", -1));
        // The preview receives type 0 and the tapped item's path in media.
        assertEquals(MainActivity.filteredItems.get(2).subtitle, next.getStringExtra("media"));
    }

    @Test
    public void bannerFollowsItsSettingSettingsRefreshOnResumeAndBackCloses() throws Exception {
        // Raised for this test only; tearDown sets it back to 0.
        AppConfig2.bannerAlbumActivity = 1;
        open();
        assertEquals(View.GONE, b.adContainer.getVisibility());

        // Settings from the menu: the center-crop switch raises the flag the album applies on resume.
        choose(b.menu, 3);
        Intent settings = shadowOf(album).getNextStartedActivity();
        // The album is paused while settings is in front, as starting an activity would do.
        controller.pause();
        Robolectric.buildActivity(MediaSettingActivity.class, settings).setup().get().findViewById(R.id.set_center_crop).performClick();
        assertTrue(AppConstants.albumReload);
        controller.resume();
        // Resume applies the flag and lowers it, so the refresh happens once.
        assertFalse(AppConstants.albumReload);

        b.back.performClick();
        // The toolbar's back button finishes the album screen.
        assertTrue(album.isFinishing());
    }
}
