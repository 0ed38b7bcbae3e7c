/*
 * Checks the Images tab: the header and cell rows each stored group type produces, the intent a
 * thumbnail tap sends, the fast scroller's handle over an empty list, and the bounds of the column
 * count. Before each test, four files in one folder are dated on two January days and on 3
 * February. d.mp4 is one of the February files, and it never shows in this tab. The tab is reached
 * through the activity's firstTabAd field. Its onPrevious, onNext and onLock calls serve as the
 * regroup, increase and reduce actions.
 */
package app.album.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.GridLayoutManager;

import com.CysaRio.Activities.MainActivity;
import com.CysaRio.FastScroller.MediaScroller;
import com.CysaRio.Preview.ActivityMediaPreview;
import com.CysaRio.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.constants.AppConstants;
import common.media.utils.MediaUtils;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ImagesFragmentTest {
    // Noon UTC of 5 and 20 January and 3 February 2021.
    static final long JAN_5 = 1609848000L, JAN_20 = 1611144000L, FEB_3 = 1612353600L;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    MainActivity activity;
    ImagesFragment images;
    File newest;

    @Before
    public void start() throws Exception {
        File trip = tmp.newFolder("Trip");
        TabsScreen.file(trip, "a.jpg", 3, JAN_5);
        TabsScreen.file(trip, "b.png", 3, JAN_20);
        newest = TabsScreen.file(trip, "c.gif", 3, FEB_3);
        TabsScreen.file(trip, "d.mp4", 3, FEB_3 + 60);
        activity = TabsScreen.start(tmp.getRoot()).get();
        images = (ImagesFragment) activity.firstTabAd;
    }

    @After
    public void tearDown() {
        System.clearProperty("media.root");
    }

    @Test
    public void showsTheImagesUnderTheHeadersOfEachGroupType() {
        List<String> byDay = List.of("05 January 2021", "#", "20 January 2021", "#", "03 February 2021", "#");
        List<String> byMonth = List.of("January 2021", "#", "#", "February 2021", "#");
        Map<Integer, List<String>> shown = new LinkedHashMap<>();
        // The default type lists days newest first, while 2 and 4 list them oldest first. Type 1
        // shows the three images with no headers.
        shown.put(AppConstants.DEFAULT_GROUP_TYPE, List.of("03 February 2021", "#", "20 January 2021", "#", "05 January 2021", "#"));
        shown.put(1, List.of("#", "#", "#"));
        shown.put(2, byDay);
        shown.put(4, byDay);
        // 64 and 128 group by month: January holds a.jpg and b.png, so two cells sit under its
        // header.
        shown.put(64, byMonth);
        shown.put(128, byMonth);
        // 8 puts the GIF apart from the other images, and 16 gives one header per extension.
        // Adding 0x400 turns the group order around, from GIF, JPG, PNG to PNG, JPG, GIF.
        shown.put(8, List.of("GIF", "#", "Image", "#", "#"));
        shown.put(16, List.of("GIF", "#", "JPG", "#", "PNG", "#"));
        shown.put(16 | 0x400, List.of("PNG", "#", "JPG", "#", "GIF", "#"));
        // LinkedHashMap keeps insertion order, so the types are applied one after another on the
        // same screen, each regroup starting from the one before.
        for (Map.Entry<Integer, List<String>> type : shown.entrySet()) {
            // What the group-by dialog's OK does: store the type, then the tab regroups.
            MediaUtils.saveInt(activity, "media_group_type", type.getKey());
            activity.firstTabAd.onPrevious();
            assertEquals("group type " + type.getKey(), type.getValue(), TabsScreen.rows(images.binding.recyclerView));
        }
    }

    @Test
    public void tappingAnImageOpensThePreviewOnIt() {
        TabsScreen.rows(images.binding.recyclerView);
        // Child 1 is the first cell under the first header. With the default type that is the
        // newest image, c.gif, which is why the media extra must equal newest.
        images.binding.recyclerView.getChildAt(1).findViewById(R.id.thumbnail).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityMediaPreview.class.getName(), next.getComponent().getClassName());
        // Type 1 marks an image; VideosFragmentTest expects 2 for a video.
        assertEquals(1, next.getIntExtra("type", 0));
        assertEquals(newest.getAbsolutePath(), next.getStringExtra("media"));
    }

    @Test
    public void aScrollerOverAnEmptyListHidesItsHandle() {
        images.adapter.setItems(new ArrayList<>());
        MediaScroller scroller = new MediaScroller(activity);
        // showHandle makes the handle visible first, so an alpha of 0 afterwards can only come
        // from the layout pass.
        scroller.showHandle();
        scroller.attachRecyclerView(images.binding.recyclerView, position -> { });
        images.binding.recyclerView.requestLayout();
        TabsScreen.settle();
        // Nothing to scroll: the layout pass hides the handle.
        assertEquals(0f, scroller.handle.getAlpha(), 0f);
    }

    @Test
    public void columnCountStepsWithinItsBoundsAndIsSaved() {
        GridLayoutManager grid = (GridLayoutManager) images.binding.recyclerView.getLayoutManager();
        // The bounds are read from resources, so the loops follow whatever range the app defines.
        int min = activity.getResources().getInteger(R.integer.spancount_min);
        int max = activity.getResources().getInteger(R.integer.spancount_max);
        // The menu's "increase" and "reduce" items.
        for (int i = 0; i <= max; i++) {
            activity.firstTabAd.onNext();
        }
        assertEquals(max, grid.getSpanCount());
        for (int i = 0; i <= max; i++) {
            activity.firstTabAd.onLock();
        }
        assertEquals(min, grid.getSpanCount());
        // The final count is also saved under "images_span_count", read back here with 0 as the
        // default.
        assertEquals(min, MediaUtils.getInt(activity, "images_span_count", 0));
    }
}
