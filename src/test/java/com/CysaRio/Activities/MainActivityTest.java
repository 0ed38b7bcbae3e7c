/*
 * Checks the main screen's permission flow, menus, selection bar, popup actions, exit dialog,
 * reload triggers and rotation. setUp builds the folder, points MediaProviderStub at it through a
 * system property and registers it under the authority media, then reroutes AsyncTasks into
 * TabsScreen.loads. start() grants storage access, builds the activity and runs the queued loads,
 * so tests begin on loaded tabs; helpers then open menus, press dialog buttons and find
 * thumbnails. Static flags such as AppConstants.mediaChanged and reloadMedia are reset where a
 * test depends on them.
 */
package com.CysaRio.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.CysaRio.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.adapters.MediaAdapter;
import app.album.ui.AlbumFragment;
import app.album.ui.TabsScreen;
import app.album.ui.ImagesFragment;
import app.constants.AppConstants;
import app.media.ImageItem;
import common.media.utils.MediaUtils;
import mediastore.MediaProviderStub;

/**
 * What the main screen does, on the media provider stand-in over a folder of three files:
 * Camera/a.jpg (30 B) and Camera/b.png (50 B), Clips/c.mp4 (4 B).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class MainActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    ActivityController<MainActivity> controller;
    MainActivity activity;
    File clips;

    @Before
    public void setUp() throws Exception {
        File camera = tmp.newFolder("Camera");
        // Sizes and times are chosen for the asserts: Camera totals 30 + 50 = 80 B against Clips'
        // 4 B for the size sort, and each file is newer than the last.
        TabsScreen.file(camera, "a.jpg", 30, 1_600_000_100L);
        TabsScreen.file(camera, "b.png", 50, 1_600_000_200L);
        clips = tmp.newFolder("Clips");
        TabsScreen.file(clips, "c.mp4", 4, 1_600_000_300L);
        // The root must be set before the provider is registered under authority media, since
        // queries read it from this property.
        System.setProperty(MediaProviderStub.ROOT_PROPERTY, tmp.getRoot().getAbsolutePath());
        Robolectric.setupContentProvider(MediaProviderStub.class, "media");
        TabsScreen.loads.clear();
        // Loads wait in the list until TabsScreen.runLoads, so tests control when media is read
        // and can count queued loads.
        ShadowPausedAsyncTask.overrideExecutor(TabsScreen.loads::add);
        // A static flag that outlives the test, reset so an earlier test cannot leave it raised.
        AppConstants.mediaChanged = false;
    }

    @After
    public void tearDown() {
        System.clearProperty(MediaProviderStub.ROOT_PROPERTY);
    }

    /**
     * Both permissions are granted; without this, setup requests them instead of building the
     * tabs, as the permission test shows.
     */
    void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Grants before setup, so the pager is built at once, and runs the loads queued during setup
     * before returning.
     */
    MainActivity start() {
        grant();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        TabsScreen.runLoads();
        return activity;
    }

    /** Opens the toolbar menu and picks the item with this id. */
    void menu(int itemId) {
        activity.mainBinding.btnMore.performClick();
        pick(ShadowPopupMenu.getLatestPopupMenu(), itemId);
    }

    static void pick(PopupMenu popup, int itemId) {
        // The listener is called directly with the menu's item, so no popup has to be shown.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
        TabsScreen.settle();
    }

    static void click(AlertDialog dialog, int viewId) {
        dialog.findViewById(viewId).performClick();
    }

    static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        TabsScreen.settle();
    }

    ImagesFragment imagesTab() {
        activity.mainBinding.viewPager.setCurrentItem(1);
        TabsScreen.settle();
        // Page 1 is the Images tab; the fragment is read from the field firstTabAd and cast.
        return (ImagesFragment) activity.firstTabAd;
    }

    /** The thumbnail of the n-th media row (headers skipped) of the Images tab. */
    static View thumbnail(ImagesFragment images, int n) {
        for (int i = 0; i < images.adapter.items.size(); i++) {
            // Header rows are locked and skipped; n counts down only on media rows. With items
            // header, a, b and n = 1: position 0 is skipped without touching n, position 1 turns n
            // into 0, and position 2 is returned.
            if (!images.adapter.items.get(i).locked && n-- == 0) {
                RecyclerView.ViewHolder holder = images.binding.recyclerView.findViewHolderForAdapterPosition(i);
                return ((MediaAdapter.MediaViewHolder) holder).binding.thumbnail;
            }
        }
        throw new AssertionError("no media row " + n);
    }

    String selectionText() {
        TabsScreen.settle();
        // Returns "hidden" when the bar is not visible, so one string covers both the count and
        // its absence.
        return activity.mainBinding.selectionLayout.getVisibility() == View.VISIBLE
                ? activity.mainBinding.txtSelected.getText().toString() : "hidden";
    }

    @Test
    public void storagePermissionIsRequestedAndItsDialogAllowsOrDenies() {
        // No grant here, so setup requests storage permission with code 358 and leaves the pager
        // without an adapter.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(358, request.requestCode);
        assertNull(activity.mainBinding.viewPager.getAdapter());

        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        activity.onRequestPermissionsResult(358, request.requestedPermissions, denied);
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        // No rationale to show: Allow opens the app's settings, and the pager is built on return.
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals(358, settings.requestCode);
        grant();
        shadowOf(activity).receiveResult(settings.intent, android.app.Activity.RESULT_OK, null);
        TabsScreen.settle();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < activity.mainBinding.tabLayout.getTabCount(); i++) {
            titles.add(activity.mainBinding.tabLayout.getTabAt(i).getText().toString());
        }
        assertEquals(List.of("Albums", "Images", "Videos"), titles);

        // A second denial shows the dialog again; its negative button finishes the activity.
        activity.onRequestPermissionsResult(358, request.requestedPermissions, denied);
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sortDialogStoresTheAlbumSortTypeAndReordersTheAlbums() {
        start();
        AlbumFragment albums = (AlbumFragment) activity.interstitialAd;
        // Albums start sorted by name; the size sort puts Clips (4 B) before Camera (80 B).
        assertEquals(List.of("Camera  2 Items", "Clips  1 Items"), TabsScreen.rows(albums.binding.recyclerView));

        menu(5);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(((RadioButton) dialog.findViewById(R.id.rb_sort_name)).isChecked());
        click(dialog, R.id.rb_sort_size);
        press(dialog, DialogInterface.BUTTON_POSITIVE);

        // Choosing size stores 0x10 under album_sort_type, read back with default 0.
        assertEquals(0x10, MediaUtils.getInt(activity, "album_sort_type", 0));
        assertEquals(List.of("Clips  1 Items", "Camera  2 Items"), TabsScreen.rows(albums.binding.recyclerView));
    }

    @Test
    public void groupByDialogRegroupsTheImagesTabAndColumnCountSteps() {
        start();
        ImagesFragment images = imagesTab();
        // Under the default grouping, by day modified and descending as the radio buttons show,
        // the first item is a locked header.
        assertTrue(images.adapter.items.get(0).locked);

        menu(0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(((RadioButton) dialog.findViewById(R.id.rb_group_modified_day)).isChecked());
        assertTrue(((RadioButton) dialog.findViewById(R.id.rb_group_descending)).isChecked());
        click(dialog, R.id.rb_group_none);
        click(dialog, R.id.rb_group_ascending);
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, MediaUtils.getInt(activity, "media_group_type", 0));
        // Grouping none stores 1 and leaves only the two images, a.jpg and b.png, without a
        // header; c.mp4 is a video and not in this tab.
        assertEquals(2, images.adapter.items.size());
        assertFalse(images.adapter.items.get(0).locked);

        GridLayoutManager grid = (GridLayoutManager) images.binding.recyclerView.getLayoutManager();
        // Item 1 raises the column count to 4 and stores it under images_span_count.
        menu(1);
        assertEquals(4, grid.getSpanCount());
        assertEquals(4, MediaUtils.getInt(activity, "images_span_count", 0));
        menu(2);
        menu(2);
        menu(2);
        // Three presses of item 2 from 4 columns end at 2, not 1.
        assertEquals(2, grid.getSpanCount());
    }

    @Test
    public void selectionBarCountsLongPressAndTapsAndClears() {
        start();
        ImagesFragment images = imagesTab();
        assertEquals("hidden", selectionText());

        thumbnail(images, 0).performLongClick();
        assertEquals("1 selected", selectionText());
        thumbnail(images, 1).performClick();
        assertEquals("2 selected", selectionText());
        // A tap on a selected cell deselects it, bringing the count back to 1.
        thumbnail(images, 1).performClick();
        assertEquals("1 selected", selectionText());
        activity.mainBinding.btnCancel.performClick();
        assertEquals("hidden", selectionText());

        thumbnail(images, 1).performLongClick();
        activity.mainBinding.btnAction.performClick();
        pick(ShadowPopupMenu.getLatestPopupMenu(), R.id.pm_select_all);
        assertEquals("2 selected", selectionText());
        // With a selection open, back clears it instead of showing the exit dialog, and the
        // adapter's static count returns to 0.
        activity.onBackPressed();
        assertEquals("hidden", selectionText());
        assertFalse(activity.exitDialog.isShowing());
        assertEquals(0, MediaAdapter.selectedCount);
    }

    @Test
    public void selectionPopupSharesSetsAsCopiesMovesAndDeletes() {
        start();
        ImagesFragment images = imagesTab();
        thumbnail(images, 0).performLongClick();
        // Position 0 is a header, so position 1 is the item the long press selected; it is kept
        // for the delete later on.
        ImageItem picked = images.adapter.items.get(1);
        activity.mainBinding.btnAction.performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // From API 30 copy and move are hidden; their handler still opens CopyMoveActivity.
        assertFalse(popup.getMenu().findItem(R.id.pm_copy_to).isVisible());

        pick(popup, R.id.pm_share);
        // The started intent carries the send intent in EXTRA_INTENT, as a chooser does.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        pick(popup, R.id.pm_set_as);
        Intent setAs = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        pick(popup, R.id.pm_move_to);
        Intent move = shadowOf(activity).getNextStartedActivity();
        assertEquals(CopyMoveActivity.class.getName(), move.getComponent().getClassName());
        // Both extras are 1 for a move started from this tab.
        assertEquals(1, move.getIntExtra("type", -1));
        assertEquals(1, move.getIntExtra("action", -1));

        pick(popup, R.id.pm_delete);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Delete the selected item?", ((TextView) confirm.findViewById(R.id.tv_message)).getText().toString());
        press(confirm, DialogInterface.BUTTON_POSITIVE);
        // Delete goes through an IntentSender request with code 1231, and the selection bar hides
        // before any result comes back.
        assertEquals(1231, shadowOf(activity).getLastIntentSenderRequest().requestCode);
        assertEquals("hidden", selectionText());

        // The system's delete request confirms: the item is gone and result 1231 reloads the media.
        activity.getContentResolver().delete(MediaUtils.getMediaUri(picked, activity), null, null);
        activity.onActivityResult(1231, android.app.Activity.RESULT_OK, null);
        // Pause and resume trigger the reload that result 1231 asked for; runLoads then runs it,
        // leaving Camera with 2 - 1 = 1 item.
        controller.pause().resume();
        TabsScreen.runLoads();
        assertEquals(List.of("Camera  1 Items", "Clips  1 Items"), TabsScreen.rows(((AlbumFragment) activity.interstitialAd).binding.recyclerView));
    }

    @Test
    public void backShowsTheExitDialogWhoseButtonsCancelOrExit() {
        start();
        activity.onBackPressed();
        assertTrue(activity.exitDialog.isShowing());
        // The ad stand-ins load nothing, so the ad card shows neither container.
        assertEquals(View.GONE, activity.exitBinding.admobContainer.getVisibility());
        assertEquals(View.GONE, activity.exitBinding.fbContainer.getVisibility());

        activity.exitBinding.btnCancel.performClick();
        assertFalse(activity.exitDialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        activity.exitBinding.btnExit.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void copyScanDoneBroadcastReloadsTheMedia() throws Exception {
        start();
        AlbumFragment albums = (AlbumFragment) activity.interstitialAd;
        // A new file is written after the first load, so only a reload can show it.
        TabsScreen.file(clips, "d.png", 6, 1_600_000_400L);

        activity.sendBroadcast(new Intent("copy_media_scan_done"));
        TabsScreen.settle();
        // The broadcast queues exactly one load; running it gives Clips 1 + 1 = 2 items.
        assertEquals(1, TabsScreen.loads.size());
        TabsScreen.runLoads();
        assertEquals(List.of("Camera  2 Items", "Clips  2 Items"), TabsScreen.rows(albums.binding.recyclerView));
    }

    @Test
    public void mediaStoreChangesMarkAReloadUntilTheActivityIsDestroyed() {
        start();
        // Lowered first so the assertion shows the content observer raised it.
        AppConstants.reloadMedia = false;
        activity.getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        TabsScreen.settle();
        assertTrue(AppConstants.reloadMedia);

        // After destroy no observer is left on either the external or the internal images Uri.
        controller.pause().stop().destroy();
        assertTrue(shadowOf(activity.getContentResolver()).getContentObservers(MediaStore.Images.Media.EXTERNAL_CONTENT_URI).isEmpty());
        assertTrue(shadowOf(activity.getContentResolver()).getContentObservers(MediaStore.Images.Media.INTERNAL_CONTENT_URI).isEmpty());
    }

    @Test
    public void rotationKeepsTheActivityHidesTheExitAdCardAndUsesTheLandscapeColumns() {
        start();
        ImagesFragment images = imagesTab();
        MediaUtils.saveInt(activity, "images_span_count_land", 5);
        RuntimeEnvironment.setQualifiers("+land");
        // configurationChange recreates the activity unless it handles the change itself, so
        // assertSame shows it does.
        controller.configurationChange();

        assertSame(activity, controller.get());
        assertEquals(View.GONE, activity.exitBinding.cardAds.getVisibility());
        // In landscape the grid reads images_span_count_land, set to 5 just before rotating.
        assertEquals(5, ((GridLayoutManager) images.binding.recyclerView.getLayoutManager()).getSpanCount());
        assertEquals(View.GONE, images.binding.bannerAdContainer.getVisibility());
    }
}
