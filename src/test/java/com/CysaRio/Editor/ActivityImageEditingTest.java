/*
 * Drives ActivityImageEditing under Robolectric on a small two-coloured PNG, so every edit can be
 * checked by reading single pixels of previewBitmap. openEditor writes the image to a temporary
 * file and starts the activity with its path; openDialog clicks a tool button and returns the
 * dialog it opened, and drag feeds touch events to the crop view in bitmap coordinates. The tests
 * cover loading, rotate and flip, crop save and back, the filter tab and saving to the Downloads
 * folder, and several check that the image view still shows the current previewBitmap after the
 * change.
 */
package com.CysaRio.Editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.CysaRio.R;
import com.google.android.material.tabs.TabLayout;
import com.theartofdev.edmodo.cropper.CropImageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

import app.gallery.editor.filters.ImageFilter;
import common.media.utils.MediaUtils;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

/**
 * NATIVE graphics mode makes Bitmap hold real pixels, which every colour assertion here depends
 * on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivityImageEditingTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Opens the editor as the preview does, on a 40 x 30 PNG whose left half is red. */
    private ActivityImageEditing openEditor() throws Exception {
        // Blue first, then columns 0 to 19 painted red: after a turn or flip, one corner pixel
        // tells where the red half went.
        Bitmap image = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.BLUE);
        for (int x = 0; x < 20; x++) for (int y = 0; y < 30; y++) image.setPixel(x, y, Color.RED);
        File file = tmp.newFile("photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so after decoding the pixels still equal Color.RED and Color.BLUE
            // exactly; a lossy format could shift them and break the equality checks.
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, ActivityImageEditing.class).putExtra("img_path", file.getAbsolutePath());
        // setup runs create, start, resume and visible, so the image is loaded and bound by the
        // time openEditor returns.
        return Robolectric.buildActivity(ActivityImageEditing.class, intent).setup().get();
    }

    private static Dialog openDialog(View button) {
        button.performClick();
        // Idling the main looper lets work posted by the click run and the dialog appear before
        // getLatestDialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /** Drags on the crop view from one bitmap point to another. */
    private static void drag(CropImageView view, float fromX, float fromY, float toX, float toY) {
        float[] points = {fromX, fromY, toX, toY};
        // The image matrix maps bitmap pixels into the view's content area, and padding is added
        // afterward because touch coordinates count from the view's own edge; so bitmap point (40,
        // 30) is the image's bottom-right corner whatever the view's scale.
        view.getImageMatrix().mapPoints(points);
        float dx = view.getPaddingLeft(), dy = view.getPaddingTop();
        // All three events share one time, making a single immediate gesture: down on the start
        // point, one move and up on the end point.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, points[0] + dx, points[1] + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, points[2] + dx, points[3] + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, points[2] + dx, points[3] + dy, 0));
    }

    @Test
    public void loadsShowsAndStoresTheImage() throws Exception {
        ActivityImageEditing activity = openEditor();

        // The preview keeps the file's size, 40 x 30, so no scaling happened on load.
        assertEquals(40, activity.previewBitmap.getWidth());
        assertEquals(30, activity.previewBitmap.getHeight());
        assertSame(activity.previewBitmap, ((BitmapDrawable) activity.binding.imagePreview.getDrawable()).getBitmap());
        // Opening stores the file's name and its parent folder in preferences under these keys.
        assertEquals("photo.png", MediaUtils.readPref(activity, "edit_file_name", null));
        assertEquals(tmp.getRoot().getAbsolutePath(), MediaUtils.readPref(activity, "edit_file_parent", null));
    }

    @Test
    public void rotateAndFlipChangeThePreview() throws Exception {
        ActivityImageEditing activity = openEditor();

        // Counterclockwise: the red left half becomes the bottom half.
        activity.binding.lyLeftImg.performClick();
        // Width 30 shows the sides swapped; (0, 39) is the bottom-left pixel of the now 30 x 40
        // image.
        assertEquals(30, activity.previewBitmap.getWidth());
        assertEquals(Color.RED, activity.previewBitmap.getPixel(0, 39));
        assertEquals(Color.BLUE, activity.previewBitmap.getPixel(0, 0));
        // Turning right undoes the left turn: back to 40 wide with red at the top-left.
        activity.binding.lyRightImg.performClick();
        assertEquals(40, activity.previewBitmap.getWidth());
        assertEquals(Color.RED, activity.previewBitmap.getPixel(0, 0));
        // A horizontal flip mirrors the columns, so x 0 turns blue and x 39, the old x 0, turns
        // red.
        activity.binding.lyHorizontalImg.performClick();
        assertEquals(Color.BLUE, activity.previewBitmap.getPixel(0, 0));
        assertEquals(Color.RED, activity.previewBitmap.getPixel(39, 0));
        activity.binding.lyRightImg.performClick();
        activity.binding.lyVerticalImg.performClick();
        // The right turn put the red right half at the bottom; the vertical flip moves it to the top.
        assertEquals(Color.RED, activity.previewBitmap.getPixel(0, 0));
        assertEquals(Color.BLUE, activity.previewBitmap.getPixel(0, 39));
        // The image view must show the latest previewBitmap, not an earlier one.
        assertSame(activity.previewBitmap, ((BitmapDrawable) activity.binding.imagePreview.getDrawable()).getBitmap());
    }

    @Test
    public void cropSaveTakesTheRectangleAndBackKeepsThePreview() throws Exception {
        ActivityImageEditing activity = openEditor();
        // Kept to prove by identity that backing out of the crop leaves the very same bitmap in
        // place.
        Bitmap before = activity.previewBitmap;

        Dialog dialog = openDialog(activity.binding.lyCropImg);
        // This drag is thrown away by Back, so the rectangle it sets must not reach the preview.
        drag(dialog.findViewById(R.id.cropImageView), 40, 30, 20, 15);
        dialog.findViewById(R.id.ly_crop_back).performClick();
        assertFalse(dialog.isShowing());
        assertSame(before, activity.previewBitmap);

        // A fresh dialog starts again from the full image, not from the rectangle dragged in the
        // first one.
        dialog = openDialog(activity.binding.lyCropImg);
        CropImageView cropView = dialog.findViewById(R.id.cropImageView);
        // The whole image at first; dragging the bottom-right corner to the middle keeps the red
        // top-left quarter.
        assertEquals(40, cropView.getCroppedImage().getWidth());
        drag(cropView, 40, 30, 20, 15);
        dialog.findViewById(R.id.ly_crop_save).performClick();
        assertFalse(dialog.isShowing());
        // 20 x 15 is the top-left quarter of 40 x 30; its last pixel (19, 14) lies in the red left
        // half, so the crop kept the original top-left pixels rather than a scaled copy.
        assertEquals(20, activity.previewBitmap.getWidth());
        assertEquals(15, activity.previewBitmap.getHeight());
        assertEquals(Color.RED, activity.previewBitmap.getPixel(19, 14));
        assertSame(activity.previewBitmap, ((BitmapDrawable) activity.binding.imagePreview.getDrawable()).getBitmap());
    }

    @Test
    public void filterTabAppliesItsFilterAndCancelCloses() throws Exception {
        // GPUImage refuses devices without OpenGL ES 2.0; Robolectric reports none unless told.
        ConfigurationInfo gles2 = new ConfigurationInfo();
        // The version packs major in the high 16 bits and minor in the low 16, so 0x20000 reads as
        // 2.0.
        gles2.reqGlEsVersion = 0x20000;
        // Set before the editor opens so any check made from then on sees it.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class)).setDeviceConfigurationInfo(gles2);
        ActivityImageEditing activity = openEditor();

        Dialog dialog = openDialog(activity.binding.lyFilterImg);
        TabLayout tabs = dialog.findViewById(R.id.tabFilter);
        GPUImageView filterView = dialog.findViewById(R.id.imageFilter);
        assertEquals(18, tabs.getTabCount());
        // Selecting tab 5 should install an ImageFilter built for index 5; only the class of the
        // first inner filter is compared, since two separately built filters are distinct objects.
        tabs.getTabAt(5).select();
        ImageFilter applied = (ImageFilter) filterView.getFilter();
        assertEquals(new ImageFilter(5).getFilters().get(0).getClass(), applied.getFilters().get(0).getClass());
        // Apply (GPUImageView.capture) waits for a frame of the GL thread, which never draws under
        // Robolectric, so only cancel is clicked here.
        dialog.findViewById(R.id.ly_filter_cancle).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void saveWritesTheNextFreeNameAndCloses() throws Exception {
        ActivityImageEditing activity = openEditor();
        // The test expects saves in GalleryEdit under the public Downloads directory, named after
        // the source as name~N.png.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "GalleryEdit");
        folder.mkdirs();
        // Names up to ~9 are taken, so the counter has to go past one digit.
        for (int n = 1; n <= 9; n++) assertTrue(new File(folder, "photo~" + n + ".png").createNewFile());
        // A right turn makes the saved image 30 wide, so the width read back shows the edit was
        // written and not the original file.
        activity.binding.lyRightImg.performClick();

        activity.binding.lyEditSave.performClick();
        // A second of idle lets the save finish, show its toast and end the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // ~1 to ~9 already exist, so the next free number is 10, the first with two digits.
        File saved = new File(folder, "photo~10.png");
        byte[] bytes = Files.readAllBytes(saved.toPath());
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decoding only the bounds yields type and size without building a bitmap.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        assertEquals("image/png", options.outMimeType);
        assertEquals(30, options.outWidth);
        // The saved path is passed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.getAbsolutePath()));
        assertEquals("Image saved.", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
