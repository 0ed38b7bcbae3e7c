/*
 * Opens ActivityMediaPreview from the main screen's grid and checks paging, full screen, delete,
 * edit, GIF and video playback. mediaFolder copies sample files into a temporary Camera folder
 * with set modification times and points MediaProviderStub.ROOT_PROPERTY at it; openFromTab starts
 * MainActivity there, waits for the wanted thumbnail, clicks it and builds the preview from the
 * intent that click started. waitFor and idle advance the main looper because loading finishes
 * later, and page and title read the current page and the toolbar title. tearDown clears the
 * property and the static isFullScreen flag.
 */
package com.CysaRio.Preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.CysaRio.Activities.MainActivity;
import com.CysaRio.Editor.ActivityImageEditing;
import com.google.android.exoplayer2.Player;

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
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import app.adapters.MediaAdapter;
import app.album.ui.ImagesFragment;
import app.album.ui.TabsScreen;
import app.album.ui.VideosFragment;
import app.constants.AppConstants;
import app.media.ImageItem;
import app.preview.ImageFragment;
import app.preview.VideoPreviewFragment;
import common.media.utils.MediaUtils;
import mediastore.MediaProviderStub;

/**
 * Opens the preview as the app does: MainActivity on the media provider stand-in, a tap on a tab's
 * item, then the intent that tap started.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityMediaPreviewTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Set by mediaFolder; copy writes into it, so mediaFolder must run before any copy.
     */
    private File camera;

    @After
    public void tearDown() {
        System.clearProperty(MediaProviderStub.ROOT_PROPERTY);
        ActivityMediaPreview.isFullScreen = false;
    }

    /** Camera holds, newest first, a.jpg, b.png, c.jpg and the video v.mp4. */
    private void mediaFolder() throws Exception {
        camera = tmp.newFolder("Camera");
        // The offsets set the order: 400 is the newest, then 300, 200 and 100, giving a.jpg,
        // b.png, c.jpg, v.mp4.
        copy("Camera/IMG_0001.jpg", "a.jpg", 400);
        copy("Camera/IMG_0003.png", "b.png", 300);
        copy("Camera/IMG_0002.jpg", "c.jpg", 200);
        // The video sample comes from Screenshots but lands in Camera under a new name, so all
        // four share one album.
        copy("Screenshots/VID_0001.mp4", "v.mp4", 100);
        // openFromTab reads this property back to find the root.
        System.setProperty(MediaProviderStub.ROOT_PROPERTY, tmp.getRoot().getAbsolutePath());
    }

    private void copy(String sample, String name, long modifiedSeconds) throws Exception {
        File file = new File(camera, name);
        Files.copy(new File("stubs/media", sample).toPath(), file.toPath());
        // Milliseconds from one fixed base plus the offset, so only how the offsets compare
        // matters.
        file.setLastModified((1_600_000_000L + modifiedSeconds) * 1000);
    }

    /**
     * Polls up to 200 times, each advancing the main looper 50 ms and sleeping 20 ms of real time
     * so other threads can progress; on timeout it returns quietly and leaves the caller's
     * assertion to fail. The last idle runs work posted by the step that made done true.
     */
    static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * Runs what a click posted, without waiting on other threads.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Starts the app, taps the item called name on tab 1 (images) or 2 (videos), opens the preview asked for. */
    static ActivityController<ActivityMediaPreview> openFromTab(int tab, String name) throws Exception {
        // As on a device, the scan ends after the tabs are laid out.
        MainActivity main = TabsScreen.start(new File(System.getProperty(MediaProviderStub.ROOT_PROPERTY))).get();
        // Selecting the tab makes its fragment lay out the grid whose view holders thumbnail
        // searches.
        main.mainBinding.viewPager.setCurrentItem(tab);
        // A one-element array lets the lambda keep the view it found.
        View[] thumbnail = {null};
        waitFor(() -> (thumbnail[0] = thumbnail(main, tab, name)) != null);
        thumbnail[0].performClick();
        idle();
        // Robolectric records the started intent instead of launching it, so the preview is built
        // by hand from exactly what the tap produced.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityMediaPreview.class.getName(), intent.getComponent().getClassName());
        ActivityController<ActivityMediaPreview> preview = Robolectric.buildActivity(ActivityMediaPreview.class, intent).setup();
        // The adapter's presence marks the preview as ready for page and title.
        waitFor(() -> preview.get().adapter != null);
        return preview;
    }

    /**
     * Returns null until the tab's fragment exists, its grid has laid out and the row with that
     * title has a view holder, so waitFor can retry. Tab 1 reads MainActivity.videoItems and
     * firstTabAd, any other tab audioItems and secondTabAd; findViewHolderForAdapterPosition gives
     * null for rows not laid out.
     */
    static View thumbnail(MainActivity main, int tab, String name) {
        ArrayList<ImageItem> list = tab == 1 ? MainActivity.videoItems : MainActivity.audioItems;
        Object fragment = tab == 1 ? main.firstTabAd : main.secondTabAd;
        RecyclerView grid = fragment == null ? null : tab == 1 ? ((ImagesFragment) fragment).binding.recyclerView : ((VideosFragment) fragment).binding.recyclerView;
        for (int i = 0; grid != null && i < list.size(); i++) {
            RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(i);
            if (holder != null && name.equals(list.get(i).title)) {
                return ((MediaAdapter.MediaViewHolder) holder).binding.thumbnail;
            }
        }
        return null;
    }

    /**
     * Unchecked cast to whatever type the caller assigns to; a wrong type fails there with
     * ClassCastException.
     */
    static <T> T page(ActivityMediaPreview preview) {
        return (T) preview.adapter.fragments.get(preview.currentIndex);
    }

    static String title(ActivityMediaPreview preview) {
        return preview.titleView.getText().toString();
    }

    @Test
    public void opensOnTheTappedItemWithoutHeadersAndSteps() throws Exception {
        mediaFolder();
        ActivityMediaPreview preview = openFromTab(1, "b.png").get();
        // The images tab's list holds a date header too.
        assertEquals(4, MainActivity.videoItems.size());
        // Three images once the header is left out; v.mp4 belongs to the videos tab.
        assertEquals(3, preview.mediaList.size());
        assertEquals("b.png", title(preview));

        ((ImageFragment) page(preview)).player.btnNext.performClick();
        // Next moves one page on in date order: b.png to c.jpg.
        idle();
        assertEquals("c.jpg", title(preview));
        ((ImageFragment) page(preview)).player.btnPrevious.performClick();
        // Two steps back from c.jpg pass b.png and land on a.jpg.
        idle();
        ((ImageFragment) page(preview)).player.btnPrevious.performClick();
        idle();
        assertEquals("a.jpg", title(preview));
    }

    @Test
    public void aTapTogglesFullScreenAndTheSystemBarsBringTheControlsBack() throws Exception {
        mediaFolder();
        ActivityMediaPreview preview = openFromTab(1, "a.jpg").get();
        ImageFragment image = page(preview);
        View decor = preview.getWindow().getDecorView();

        // A tap on the image turns full screen on: status bar hidden by the flag, toolbar and page
        // buttons gone.
        image.player.imageView.performClick();
        assertTrue(ActivityMediaPreview.isFullScreen);
        // Masking with the flag checks only that bit, whatever other flags are set.
        assertEquals(View.SYSTEM_UI_FLAG_FULLSCREEN, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN);
        assertEquals(View.GONE, preview.binding.toolbar.getVisibility());
        assertEquals(View.GONE, image.player.btnNext.getVisibility());

        // The user swipes the system bars back in.
        decor.dispatchSystemUiVisibilityChanged(0);
        // A visibility of 0 means the bars are shown again, and the preview leaves full screen in
        // response.
        assertFalse(ActivityMediaPreview.isFullScreen);
        assertEquals(View.VISIBLE, preview.binding.toolbar.getVisibility());
        assertEquals(View.VISIBLE, image.player.btnNext.getVisibility());
    }

    @Test
    public void deleteAsksThenGoesThroughAMediaStoreRequestAndRefreshes() throws Exception {
        mediaFolder();
        ActivityMediaPreview preview = openFromTab(1, "b.png").get();
        // Taken before deleting so its URI can still be built afterward.
        ImageItem item = preview.getCurrentMedia();
        preview.binding.btnDelete.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // Negative cancels: no system delete request went out.
        assertNull(shadowOf(preview).getLastIntentSenderRequest());

        preview.binding.btnDelete.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Positive sends the delete as an intent sender request with code 1231; the test then
        // plays the system's part.
        assertEquals(1231, shadowOf(preview).getLastIntentSenderRequest().requestCode);
        // The user allows it: the system deletes the file and answers 1231.
        preview.getContentResolver().delete(MediaUtils.getMediaUri(item, preview), null, null);
        // Answering OK makes the preview reload: the list drops to 2 and c.jpg takes b.png's
        // place.
        preview.onActivityResult(1231, Activity.RESULT_OK, null);
        waitFor(() -> preview.mediaList.size() == 2);
        assertEquals("c.jpg", title(preview));
        assertTrue(AppConstants.reloadMedia);
    }

    @Test
    public void belowApi30TheDeleteRunsAtOnceAndTheLastDeleteCloses() throws Exception {
        mediaFolder();
        ActivityMediaPreview preview = openFromTab(2, "v.mp4").get();
        // SDK_INT is changed by reflection for this block only; the finally puts 35 back even when
        // an assertion throws.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        try {
            preview.binding.btnDelete.performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // v.mp4 is the only item on this tab, so deleting it leaves nothing to show and the
            // preview finishing is the end signal.
            waitFor(preview::isFinishing);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
        assertTrue(preview.isFinishing());
        // Below 30 the file itself is removed at once, with no request to approve.
        assertFalse(new File(camera, "v.mp4").exists());
    }

    @Test
    public void editOpensTheEditorOnTheImage() throws Exception {
        mediaFolder();
        ActivityMediaPreview preview = openFromTab(1, "c.jpg").get();
        preview.binding.btnEdit.performClick();
        Intent intent = shadowOf(preview).getNextStartedActivity();
        assertEquals(ActivityImageEditing.class.getName(), intent.getComponent().getClassName());
        // The editor gets the file's absolute path under img_path, the extra ActivityImageEditing
        // is opened with.
        assertEquals(new File(camera, "c.jpg").getAbsolutePath(), intent.getStringExtra("img_path"));
    }

    /** Lets the GIF view exist without its native library. */
    @Implements(className = "pl.droidsonroids.gif.LibraryLoader")
    public static class NoGifLibrary {
        /**
         * Replaces the static loadLibrary with an empty body; the package must be instrumented, as
         * the test's Config does, for the shadow to take effect.
         */
        @Implementation
        protected static void loadLibrary() {
        }
    }

    /**
     * The GIF is a PNG sample under a .gif name, newest at offset 500, so it sits before a.jpg.
     */
    @Test
    @Config(shadows = NoGifLibrary.class, instrumentedPackages = "pl.droidsonroids.gif")
    public void aGifPlaysInTheMediaViewAndATapPausesIt() throws Exception {
        mediaFolder();
        copy("Camera/IMG_0003.png", "d.gif", 500);
        ActivityMediaPreview preview = openFromTab(1, "d.gif").get();
        ImageFragment gif = page(preview);
        // For a GIF the plain image view is hidden and the media view holds the picture.
        assertEquals(View.GONE, gif.player.imageView.getVisibility());
        assertNotNull(gif.player.mediaView);
        assertTrue(gif.isPlaying);

        // A tap pauses and shows the play button; the button resumes.
        gif.player.mediaView.performClick();
        assertFalse(gif.isPlaying);
        assertEquals(View.VISIBLE, gif.player.btnPlay.getVisibility());
        gif.player.btnPlay.performClick();
        assertTrue(gif.isPlaying);

        // The next page is a still image.
        gif.player.btnNext.performClick();
        // Next from d.gif lands on a.jpg; its drawable arrives later, hence the wait.
        ImageFragment still = page(preview);
        waitFor(() -> still.player.imageView.getDrawable() != null);
        assertNotNull(still.player.imageView.getDrawable());
    }

    @Test
    public void aVideoPlaysWithTheStoredSettingsAndSeeksByDoubleTap() throws Exception {
        mediaFolder();
        // The media store reports the sample's length, as a device's does.
        ShadowMediaMetadataRetriever.addMetadata(new File(camera, "v.mp4").getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
        // Stored before opening so the page reads them when created: loop on, tap to change on,
        // gesture controls off.
        MediaUtils.saveBoolean(RuntimeEnvironment.getApplication(), "is_loop_video", true);
        MediaUtils.saveBoolean(RuntimeEnvironment.getApplication(), "tap_to_change", true);
        MediaUtils.saveBoolean(RuntimeEnvironment.getApplication(), "player_control_gesture", false);
        ActivityController<ActivityMediaPreview> controller = openFromTab(2, "v.mp4");
        ActivityMediaPreview preview = controller.get();
        VideoPreviewFragment video = page(preview);
        assertTrue(video.tap_to_change);
        // With gestures off the volume control stays hidden, and edit is hidden for a video.
        assertEquals(View.GONE, video.binding.lyVolumeControl.getVisibility());
        assertEquals(View.GONE, preview.binding.btnEdit.getVisibility());

        video.binding.btnPlayOutline.performClick();
        waitFor(() -> video.isPlaying);
        // The loop setting shows as REPEAT_MODE_ONE.
        assertEquals(Player.REPEAT_MODE_ONE, video.player.getRepeatMode());
        assertTrue(video.player.getPlayWhenReady());
        // The sample lasts 1 s.
        assertEquals(1, video.binding.seekbarVideo.getMax());
        assertEquals("0:01", video.binding.duration.getText().toString());

        // A double tap on the right edge jumps 10 s on, held at the end. The loop back to 0:00
        // comes from the player's thread, so the time is read before the main looper runs again.
        int width = video.screenWidth, height = video.screenHeight;
        // Two down-up pairs make the double tap; the idle between them lets the first tap register
        // before the second.
        for (int i = 0; i < 2; i++) {
            if (i > 0) idle();
            long t = SystemClock.uptimeMillis();
            video.binding.gestureFrame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, width - 5, height / 2f, 0));
            video.binding.gestureFrame.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, width - 5, height / 2f, 0));
        }
        // 0:01 plus 10 s is held at the end of the 1 s clip, so the time still reads 0:01.
        assertEquals("0:01", video.binding.currentTime.getText().toString());
        video.binding.btnPlayPause.performClick();
        assertFalse(video.isPlaying);

        // Destroying the activity releases the player and clears the field.
        controller.pause().stop().destroy();
        assertNull(video.player);
    }

    @Test
    public void aRecreatedPreviewLetsTheOldPagesPlayerGo() throws Exception {
        mediaFolder();
        ActivityController<ActivityMediaPreview> controller = openFromTab(2, "v.mp4");
        VideoPreviewFragment video = page(controller.get());
        video.binding.btnPlayOutline.performClick();
        waitFor(() -> video.isPlaying);

        // recreate destroys the old activity and its fragments, and the old page must let its
        // player go.
        controller.recreate();
        assertNull(video.player);
    }
}
