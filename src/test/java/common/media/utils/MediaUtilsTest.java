/*
 * Robolectric tests of MediaUtils: re-arranging a list that already holds header rows, deleting an
 * item's file along with its MediaStore row, and formatting second counts. Helpers build
 * ImageItems at fixed 2024 times and save the group type under "media_group_type" before each
 * arrangeItems call. They flatten the result into one string, so each assertion checks a whole
 * layout.
 */
package common.media.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.media.ImageItem;
import mediastore.MediaProviderStub;

@RunWith(RobolectricTestRunner.class)
public class MediaUtilsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // The delete test points this at a temporary folder; clearing it keeps later tests from
        // seeing that root.
        System.clearProperty("media.root");
    }

    static long at(int month, int day, int hour) {
        Calendar c = Calendar.getInstance();
        // clear() zeroes minutes, seconds and milliseconds, so equal arguments always give equal
        // times.
        c.clear();
        c.set(2024, month, day, hour, 0);
        return c.getTimeInMillis();
    }

    static ImageItem item(String name, long addedAt, int rating) {
        // Only rating 2 (v.mp4 in sample) makes the third constructor argument true; every item
        // sits in /sd/Album.
        return new ImageItem(name, "/sd/Album/" + name, rating == 2, false, false, addedAt, 0, 0, "", 0, rating, "/sd/Album", "");
    }

    // b (1 March 15:00), a (1 March 10:00), v (2 March), g (5 April), c (5 April, later), unsorted.
    static ArrayList<ImageItem> sample() {
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item("b.jpg", at(Calendar.MARCH, 1, 15), 1));
        items.add(item("g.gif", at(Calendar.APRIL, 5, 9), 4));
        items.add(item("a.png", at(Calendar.MARCH, 1, 10), 1));
        items.add(item("v.mp4", at(Calendar.MARCH, 2, 8), 2));
        items.add(item("c.jpg", at(Calendar.APRIL, 5, 20), 1));
        return items;
    }

    String arrange(ArrayList<ImageItem> items, int groupType) {
        // arrangeItems takes the group type from this saved setting, not from an argument.
        MediaUtils.saveInt(context, "media_group_type", groupType);
        return describe(MediaUtils.arrangeItems(items, context));
    }

    // Header rows (locked, showing uri) as "#title", media rows by name.
    static String describe(List<ImageItem> items) {
        StringBuilder sb = new StringBuilder();
        for (ImageItem item : items) {
            sb.append(sb.length() == 0 ? "" : " ").append(item.locked ? "#" + item.uri : item.title);
        }
        return sb.toString();
    }

    @Test
    public void regroupingDropsTheOldHeaders() {
        MediaUtils.saveInt(context, "media_group_type", 2);
        ArrayList<ImageItem> byDay = MediaUtils.arrangeItems(sample(), context);
        // byDay already holds the header rows made under type 2; the type 8 result shows only its
        // own type headers, so the old ones were dropped.
        assertEquals("#GIF g.gif #Image a.png b.jpg c.jpg #Video v.mp4", arrange(byDay, 8));
        // Newest addedAt first, with no headers: c (5 April 20:00), g (5 April 9:00), v (2 March),
        // b (1 March 15:00), a (1 March 10:00).
        assertEquals("c.jpg g.gif v.mp4 b.jpg a.png", arrange(byDay, 1 | 0x400));
    }

    @Test
    public void deleteItemRemovesTheFileAndItsMediaStoreRow() throws Exception {
        File album = tmp.newFolder("Trip");
        File video = new File(album, "v.mp4");
        Files.write(video.toPath(), new byte[]{1});
        Files.write(new File(album, "a.jpg").toPath(), new byte[]{1});
        System.setProperty("media.root", tmp.getRoot().getAbsolutePath());
        // Registers the stub provider under the "media" authority so MediaUtils' queries and
        // deletes reach it.
        Robolectric.setupContentProvider(MediaProviderStub.class, "media");
        ImageItem item = item("v.mp4", 0, 2);
        item.subtitle = video.getAbsolutePath();

        Uri uri = MediaUtils.getMediaUri(item, context);
        // Dropping the last path segment leaves the video collection URI, so the .mp4 item maps to
        // a video row.
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI.toString(), uri.toString().substring(0, uri.toString().lastIndexOf('/')));
        assertTrue(MediaUtils.deleteItem(item, context));
        assertFalse(video.exists());
        Cursor cursor = context.getContentResolver().query(MediaStore.Files.getContentUri("external"), null, null, null, null);
        // Two files were written, so one row left means only the deleted item's row went.
        assertEquals(1, cursor.getCount());
        cursor.close();
    }

    @Test
    public void formatTimeAddsHoursFromOneHour() {
        assertEquals("1:05", MediaUtils.formatTime(65));
        // 3725 s is 1 h 2 min 5 s; once hours show, minutes get two digits, while 65 s keeps them
        // unpadded.
        assertEquals("1:02:05", MediaUtils.formatTime(3725));
    }
}
