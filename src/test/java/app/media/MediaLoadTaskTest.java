/*
 * Runs MediaLoadTask against MediaProviderStub on a folder of mixed files and checks the static
 * loadedItems list it fills. The task is executed and awaited with get. The main looper is then
 * idled so the completion callback has run before the assertions. In the expected values, rating
 * carries the kind: 1 for the JPG, 2 for the video, 4 for the GIF, 16 for the SVG. selected is
 * true only for the video, and modifiedAt holds its 2500 ms duration.
 */
package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaMetadataRetriever;
import android.os.Looper;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.album.ui.TabsScreen;
import mediastore.MediaProviderStub;

@RunWith(RobolectricTestRunner.class)
public class MediaLoadTaskTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void tearDown() {
        System.clearProperty("media.root");
    }

    @Test
    public void loadsImagesVideosAndSvgNewestFirstWithKinds() throws Exception {
        File album = tmp.newFolder("Trip");
        // The upper-case extension still yields kind 1.
        TabsScreen.file(album, "a.JPG", 3, 1_600_000_100L);
        TabsScreen.file(album, "b.gif", 3, 1_600_000_300L);
        TabsScreen.file(album, "c.svg", 3, 1_600_000_200L);
        File video = TabsScreen.file(album, "d.mp4", 3, 1_600_000_400L);
        // notes.txt is the newest file, yet it must not appear in the result.
        TabsScreen.file(album, "notes.txt", 3, 1_600_000_500L);
        // Robolectric's retriever returns this duration for the video path, so the task can store
        // 2500.
        ShadowMediaMetadataRetriever.addMetadata(video.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "2500");
        System.setProperty("media.root", tmp.getRoot().getAbsolutePath());
        Robolectric.setupContentProvider(MediaProviderStub.class, "media");

        // A one-element array lets the lambda set a flag that the test reads afterwards.
        boolean[] loaded = {false};
        MediaLoadTask task = new MediaLoadTask(RuntimeEnvironment.getApplication(), () -> loaded[0] = true);
        task.execute();
        // get waits at most ten seconds and throws on timeout, so a load that never finishes fails
        // the test.
        task.get(10, TimeUnit.SECONDS);
        // The done callback reaches the main looper, so it runs only once the looper idles.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(loaded[0]);
        List<String> seen = new ArrayList<>();
        for (ImageItem item : MediaLoadTask.loadedItems) {
            seen.add(item.title + ":" + item.rating + ":" + item.selected + ":" + item.modifiedAt);
        }
        // date_modified DESC; the text file is no media; videos carry rating 2, the video flag and
        // their duration in ms; SVG and GIF get their own kinds.
        assertEquals(List.of("d.mp4:2:true:2500", "b.gif:4:false:0", "c.svg:16:false:0", "a.JPG:1:false:0"), seen);
        ImageItem first = MediaLoadTask.loadedItems.get(0);
        // tag holds the folder path and subtitle the file path. addedAt is the modified time in
        // milliseconds (1_600_000_400 s × 1000), and sizeBytes is the 3 bytes written.
        assertEquals(album.getAbsolutePath(), first.tag);
        assertEquals(video.getAbsolutePath(), first.subtitle);
        assertEquals(1_600_000_400_000L, first.addedAt);
        assertEquals(3L, first.sizeBytes);
    }
}
