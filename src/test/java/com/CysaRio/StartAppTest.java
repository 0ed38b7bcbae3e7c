package com.CysaRio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.CysaRio.Activities.MainActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import app.album.ui.AlbumFragment;
import mediastore.MediaProviderStub;

/**
 * Starts the app as a person would: the media provider stand-in on a media folder (system property
 * "media.root", default stubs/media), storage granted, AppOpenApplication (from the manifest) and
 * MainActivity. Prints the tabs and the album rows, and writes a PNG of the screen (system property
 * "screen.png", default target/screen.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class StartAppTest {

    @Test
    public void startsOnTheMediaFolderAndListsItsAlbums() throws Exception {
        String root = System.getProperty(MediaProviderStub.ROOT_PROPERTY, "stubs/media");
        System.setProperty(MediaProviderStub.ROOT_PROPERTY, root);
        Robolectric.setupContentProvider(MediaProviderStub.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // On a device the first layout (which adds the tabs' fragments) comes before the media
        // query returns; background tasks wait here until the screen is laid out, as they would.
        List<Runnable> background = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView albums = null;
        for (int i = 0; i < 200 && (albums == null || albums.getChildCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            while (!background.isEmpty()) {
                background.remove(0).run();
            }
            shadowOf(Looper.getMainLooper()).idle();
            albums = albumList(activity);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        List<String> tabs = new ArrayList<>();
        TabLayout tabLayout = find(activity.getWindow().getDecorView(), TabLayout.class);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabs.add(String.valueOf(tabLayout.getTabAt(i).getText()));
        }
        TreeSet<String> rows = new TreeSet<>();
        for (int i = 0; albums != null && i < albums.getChildCount(); i++) {
            rows.add(texts(albums.getChildAt(i), new StringBuilder()).toString().trim());
        }
        System.out.println("Media folder: " + new File(root).getAbsolutePath());
        System.out.println("Tabs: " + String.join(" | ", tabs));
        System.out.println("Albums:");
        for (String row : rows) {
            System.out.println("  " + row);
        }
        File png = new File(System.getProperty("screen.png", "target/screen.png"));
        writePng(activity.getWindow().getDecorView(), png);
        System.out.println("Screen written to " + png.getAbsolutePath());

        assertEquals(List.of("Albums", "Images", "Videos"), tabs);
        if (root.equals("stubs/media")) {
            assertEquals(new TreeSet<>(List.of("Camera  3 Items", "Screenshots  2 Items")), rows);
        }
    }

    static RecyclerView albumList(MainActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AlbumFragment && fragment.getView() != null) {
                return find(fragment.getView(), RecyclerView.class);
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

    // The visible texts of a row, two spaces apart.
    static StringBuilder texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText().toString().trim()).append("  ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    static void writePng(View decor, File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = file.getAbsoluteFile().getParentFile();
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
