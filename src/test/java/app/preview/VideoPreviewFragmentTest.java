/*
 * Checks VideoPreviewFragment's touch zones for fixed screen sizes, its view when created without
 * arguments, and seekRelative on a short sample clip. The fragment is attached to a plain
 * AppCompatActivity with commitNow, so its view exists when the assertions run. Playback starts
 * later, so the seek test polls isPlaying, advancing the looper and sleeping between checks.
 */
package app.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

import app.media.ImageItem;

@RunWith(RobolectricTestRunner.class)
public class VideoPreviewFragmentTest {

    static MotionEvent touch(float x, float y) {
        // Only x and y matter to the zones; the times and meta state are fixed at 0.
        return MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0);
    }

    @Test
    public void touchZonesAreTheEdgeSeventhsAndOnDoubleTapsTheMiddleThird() {
        VideoPreviewFragment video = new VideoPreviewFragment();
        // A width of 700 gives sevenths of 100 px. x ≤ 100 is zone 0 and x ≥ 600 is zone 1, while
        // 101 falls in the middle, zone 2.
        video.screenWidth = 700;
        video.screenHeight = 1500;
        assertEquals(0, video.getTouchZone(touch(100, 100), false));
        assertEquals(1, video.getTouchZone(touch(600, 100), false));
        assertEquals(2, video.getTouchZone(touch(101, 100), false));
        // On a double tap, only the middle third of the 1500 px height (y 500 to 1000) keeps the
        // edge zones. y 100 and y 1001 lie outside it and give zone 2, while y 700 keeps zone 0.
        assertEquals(2, video.getTouchZone(touch(100, 100), true));
        assertEquals(0, video.getTouchZone(touch(100, 700), true));
        assertEquals(2, video.getTouchZone(touch(600, 1001), true));
    }

    @Test
    public void withoutArgumentsThePageIsItsBareView() {
        VideoPreviewFragment video = new VideoPreviewFragment();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow runs the transaction at once, so binding is set when the next line reads it.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, video).commitNow();
        assertNotNull(video.binding);
        assertNull(video.media);
    }

    @Test
    public void seekRelativeStartsAPlayerThenStaysWithinTheVideo() throws Exception {
        ImageItem media = new ImageItem();
        // The path is resolved from the working directory, where the sample clip lies under
        // stubs/media. Rating 2 marks the item as a video.
        media.subtitle = new File("stubs/media/Screenshots/VID_0001.mp4").getAbsolutePath();
        media.rating = 2;
        Bundle arguments = new Bundle();
        arguments.putSerializable("media", media);
        VideoPreviewFragment video = new VideoPreviewFragment();
        video.setArguments(arguments);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, video).commitNow();

        // Without a player a seek starts one.
        video.seekRelative(true);
        assertNotNull(video.player);
        // The loop gives up to 200 rounds of 50 ms looper time plus a 20 ms real sleep, because
        // isPlaying turns true only after work that needs both.
        for (int i = 0; i < 200 && !video.isPlaying; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        // The sample lasts 1 s: 10 s on stops at its end, 10 s back at its start.
        video.seekRelative(true);
        // currentTime shows minutes and seconds, so "0:01" is the clip's end and "0:00" its start.
        assertEquals("0:01", video.binding.currentTime.getText().toString());
        video.seekRelative(false);
        assertEquals("0:00", video.binding.currentTime.getText().toString());
    }
}
