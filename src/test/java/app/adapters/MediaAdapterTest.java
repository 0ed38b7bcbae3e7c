/*
 * Robolectric tests of selection in the images tab. Each test starts MainActivity on a temporary
 * folder holding three images a few weeks apart and checks that they arrange into three dated
 * headers, each over one image. It then drives the thumbnails and the select-all control, and
 * bar() reports the selection count text or "hidden".
 */
package app.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.CysaRio.Activities.MainActivity;
import com.CysaRio.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.List;

import app.album.ui.ImagesFragment;
import app.album.ui.TabsScreen;

/**
 * The tall screen keeps all six rows laid out at once, so getChildAt(row) is the row at that list
 * position.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class MediaAdapterTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    MainActivity activity;
    RecyclerView list;

    @Before
    public void start() throws Exception {
        File trip = tmp.newFolder("Trip");
        TabsScreen.file(trip, "a.jpg", 3, 1609848000L);
        TabsScreen.file(trip, "b.jpg", 3, 1611144000L);
        TabsScreen.file(trip, "c.jpg", 3, 1612353600L);
        activity = TabsScreen.start(tmp.getRoot()).get();
        list = ((ImagesFragment) activity.firstTabAd).binding.recyclerView;
        // Three day headers, each over one image.
        assertEquals(List.of("03 February 2021", "#", "20 January 2021", "#", "05 January 2021", "#"), TabsScreen.rows(list));
    }

    @After
    public void tearDown() {
        // Clearing media.root here keeps a value set during this test from reaching the next one.
        System.clearProperty("media.root");
    }

    View thumbnail(int row) {
        return list.getChildAt(row).findViewById(R.id.thumbnail);
    }

    String bar() {
        // Lets pending UI work finish, so the bar reflects the last click.
        TabsScreen.settle();
        return activity.mainBinding.selectionLayout.getVisibility() == View.VISIBLE ? activity.mainBinding.txtSelected.getText().toString() : "hidden";
    }

    @Test
    public void aLongPressDuringASelectionAddsNothingAndTheLastTapOffEndsIt() {
        // Rows 1 and 5 hold the newest and oldest images; the second long press comes while a
        // selection is open and must not add to it.
        thumbnail(1).performLongClick();
        thumbnail(5).performLongClick();
        assertEquals("1 selected", bar());
        // Tapping the only selected item deselects it, which ends selection mode instead of
        // opening the preview.
        thumbnail(1).performClick();
        assertEquals("hidden", bar());
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void selectAllCountsTheMediaRowsOnlyAndZeroClearsThem() {
        // 1 selects every media row and 0 clears them all; header rows never count.
        activity.firstTabAd.onSeek(1);
        assertEquals("3 selected", bar());
        assertEquals(View.VISIBLE, list.getChildAt(5).findViewById(R.id.select).getVisibility());
        activity.firstTabAd.onSeek(0);
        assertEquals("hidden", bar());
        assertEquals(View.GONE, list.getChildAt(5).findViewById(R.id.select).getVisibility());
    }
}
