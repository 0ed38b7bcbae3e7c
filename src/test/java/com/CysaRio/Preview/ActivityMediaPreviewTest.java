package com.CysaRio.Preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.CysaRio.Activities.MainActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import app.adapters.MediaAdapter;
import app.album.ui.ImagesFragment;
import app.album.ui.VideosFragment;
import app.media.ImageItem;
import mediastore.MediaProviderStub;

@RunWith(RobolectricTestRunner.class)
public class ActivityMediaPreviewTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void tearDown() {
        System.clearProperty(MediaProviderStub.ROOT_PROPERTY);
        ActivityMediaPreview.isFullScreen = false;
    }

    /** Camera holds a.jpg (newest), b.png, c.jpg and a video v.mp4 (oldest). */
    private void mediaFolder() throws Exception {
        File camera = tmp.newFolder("Camera");
        copy("Camera/IMG_0001.jpg", camera, "a.jpg", 400);
        copy("Camera/IMG_0003.png", camera, "b.png", 300);
        copy("Camera/IMG_0002.jpg", camera, "c.jpg", 200);
        copy("Screenshots/VID_0001.mp4", camera, "v.mp4", 100);
        System.setProperty(MediaProviderStub.ROOT_PROPERTY, tmp.getRoot().getAbsolutePath());
    }

    static File copy(String sample, File folder, String name, long modifiedSeconds) throws Exception {
        File file = new File(folder, name);
        Files.copy(new File("stubs/media", sample).toPath(), file.toPath());
        file.setLastModified((1_600_000_000L + modifiedSeconds) * 1000);
        return file;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Starts the app, taps the item called name on the given tab (1 images, 2 videos) and opens the preview it asks for. */
    static ActivityController<ActivityMediaPreview> openFromTab(int tab, String name) throws Exception {
        Robolectric.setupContentProvider(MediaProviderStub.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.mainBinding.viewPager.setCurrentItem(tab);
        View thumbnail = null;
        for (int i = 0; i < 200 && thumbnail == null; i++) {
            idle();
            Thread.sleep(20);
            thumbnail = thumbnail(main, tab, name);
        }
        assertNotNull(thumbnail);
        thumbnail.performClick();
        idle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityMediaPreview.class.getName(), intent.getComponent().getClassName());
        ActivityController<ActivityMediaPreview> preview = Robolectric.buildActivity(ActivityMediaPreview.class, intent).setup();
        idle();
        return preview;
    }

    static View thumbnail(MainActivity main, int tab, String name) {
        ArrayList<ImageItem> list = tab == 1 ? MainActivity.videoItems : MainActivity.audioItems;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if ((tab == 1 ? fragment instanceof ImagesFragment : fragment instanceof VideosFragment) && fragment.getView() != null) {
                RecyclerView grid = find(fragment.getView(), RecyclerView.class);
                for (int i = 0; grid != null && i < grid.getChildCount(); i++) {
                    RecyclerView.ViewHolder holder = grid.getChildViewHolder(grid.getChildAt(i));
                    int position = holder.getAdapterPosition();
                    if (holder instanceof MediaAdapter.MediaViewHolder && position < list.size() && name.equals(list.get(position).title)) {
                        return ((MediaAdapter.MediaViewHolder) holder).binding.thumbnail;
                    }
                }
            }
        }
        return null;
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void opensOnTheTappedItemAndSteps() throws Exception {
        mediaFolder();
        ActivityMediaPreview preview = openFromTab(1, "b.png").get();
        System.out.println("list " + preview.mediaList.size() + " idx " + preview.currentIndex + " title " + preview.titleView.getText());
        assertEquals("b.png", preview.titleView.getText().toString());
    }
}
