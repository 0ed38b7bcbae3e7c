/*
 * Starts the whole app on a media folder, prints the tab titles and album rows, saves a PNG of the
 * screen, and checks the tabs, plus the album rows only when the default sample folder is used.
 * The root is read from MediaProviderStub.ROOT_PROPERTY with stubs/media as default and written
 * back, so the provider and the test read the same folder.
 */
package com.CysaRio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.CysaRio.Activities.MainActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import app.album.ui.AlbumFragment;
import app.album.ui.TabsScreen;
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

    /**
     * The class's qualifiers give a 360 x 640 dp mdpi screen, where one dp is one pixel, so the
     * PNG has the same size on every run.
     */
    @Test
    public void startsOnTheMediaFolderAndListsItsAlbums() throws Exception {
        String root = System.getProperty(MediaProviderStub.ROOT_PROPERTY, "stubs/media");
        // Written back even when it was unset, so the default is what the provider reads.
        System.setProperty(MediaProviderStub.ROOT_PROPERTY, root);
        // As on a device, the media load ends after the first layout has built the tabs.
        MainActivity activity = TabsScreen.start(new File(root)).get();
        // Half a second of idle lets the album list fill after the load ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The field named interstitialAd holds the album fragment; the cast fails if the albums
        // tab is not built.
        RecyclerView albums = ((AlbumFragment) activity.interstitialAd).binding.recyclerView;

        List<String> tabs = new ArrayList<>();
        TabLayout tabLayout = activity.mainBinding.tabLayout;
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabs.add(String.valueOf(tabLayout.getTabAt(i).getText()));
        }
        // A TreeSet sorts the rows and drops duplicates, so the printout and the comparison do not
        // depend on grid order.
        TreeSet<String> rows = new TreeSet<>(TabsScreen.rows(albums));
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
        // Other folders have unknown contents, so their rows are only printed.
        if (root.equals("stubs/media")) {
            // Each row holds the album name, two spaces and its item count.
            assertEquals(new TreeSet<>(List.of("Camera  3 Items", "Screenshots  2 Items")), rows);
        }
    }

    static void writePng(View decor, File file) throws Exception {
        // The bitmap takes the decor view's laid-out size; a zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // getAbsoluteFile first, so even a bare relative name has a parent directory to create.
        File dir = file.getAbsoluteFile().getParentFile();
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
