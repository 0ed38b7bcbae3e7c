/*
 * Checks the Videos tab on a folder with one image and one video. Only the video shows, under its
 * day header, with the video badge visible, and tapping it opens the preview on that file with
 * type 2. The files reuse ImagesFragmentTest's dates, and tearDown clears the media root property
 * that TabsScreen.start sets.
 */
package app.album.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.CysaRio.Activities.MainActivity;
import com.CysaRio.Preview.ActivityMediaPreview;
import com.CysaRio.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class VideosFragmentTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void tearDown() {
        System.clearProperty("media.root");
    }

    @Test
    public void listsTheVideoWithItsBadgeAndOpensItInThePreview() throws Exception {
        File trip = tmp.newFolder("Trip");
        TabsScreen.file(trip, "a.jpg", 3, ImagesFragmentTest.JAN_5);
        File video = TabsScreen.file(trip, "d.mp4", 3, ImagesFragmentTest.JAN_20);
        MainActivity activity = TabsScreen.start(tmp.getRoot()).get();
        VideosFragment videos = (VideosFragment) activity.secondTabAd;

        // a.jpg of 5 January adds no header and no cell, so this tab lists video items only.
        assertEquals(List.of("20 January 2021", "#"), TabsScreen.rows(videos.binding.recyclerView));
        View cell = videos.binding.recyclerView.getChildAt(1);
        // The R.id.video view inside the cell must be visible for a video item.
        assertEquals(View.VISIBLE, cell.findViewById(R.id.video).getVisibility());

        cell.findViewById(R.id.thumbnail).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityMediaPreview.class.getName(), next.getComponent().getClassName());
        // 2 is the video type; the Images tab sends 1 for an image.
        assertEquals(2, next.getIntExtra("type", 0));
        assertEquals(video.getAbsolutePath(), next.getStringExtra("media"));
    }
}
