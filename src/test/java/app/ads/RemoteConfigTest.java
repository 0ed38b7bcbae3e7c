/*
 * Drives MainActivity through Robolectric to check three things: how remote config values land in
 * the static AppConfig2 fields, how a missing config file is retried, and how an album tap goes on
 * when no interstitial has loaded. AppConfig2 and InterstitialManager keep static state from one
 * test to the next. setUp therefore resets the fields the assertions read, and tearDown clears the
 * system property that one test sets. start() runs the activity through its full lifecycle and
 * drains the main looper, so posted config callbacks have finished before any assertion.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.CysaRio.Activities.MainActivity;
import com.CysaRio.Activities.SingleAlbumActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.album.ui.AlbumFragment;
import app.media.EditParams;
import mediastore.MediaProviderStub;

/** MainActivity's remote config path on the Remote Config stand-in, and the ad failure branches. */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {
    @Before
    public void setUp() {
        // Storage is granted before the activity starts so it doesn't stop at a permission
        // request. The media provider is registered under the "media" authority so the tabs can
        // query it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(MediaProviderStub.class, "media");
        // These are the values missingFileRetriesOnce expects to find untouched when no config is
        // applied. A successful load replaces them, as fileValuesReachAppConfig2AndLoadAds shows.
        AppConfig2.bannerAdType = -1;
        AppConfig2.adsConfigured = false;
        InterstitialManager.activity = null;
    }

    @After
    public void tearDown() {
        // Only missingFileRetriesOnce sets this property. Clearing it keeps every later test on
        // the default config file.
        System.clearProperty("remote.config");
    }

    private static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // idle() runs everything already posted to the main looper, so callbacks queued during
        // setup have run when start returns.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void fileValuesReachAppConfig2AndLoadAds() {
        MainActivity activity = start();

        // A first launch reads the *_first keys of stubs/remote_config.properties.
        assertTrue(AppConfig2.isFirstTimeUser);
        assertEquals(1, AppConfig2.bannerAdType);
        assertEquals(5, AppConfig2.interstitialMainCount);
        assertEquals(10000, AppConfig2.firstAdsDuration);
        assertEquals("placeholder-admob-banner", AppConfig2.admobBannerId);
        assertTrue(AppConfig2.adsConfigured);
        // assertSame checks identity: loadAds stored this exact activity in the field that setUp
        // nulls.
        assertSame("loadAds built the interstitials", activity, InterstitialManager.activity);
        // The AdMob banner answered "no fill", so the Albums tab hides its container.
        AlbumFragment albums = (AlbumFragment) activity.interstitialAd;
        assertEquals(View.GONE, albums.binding.bannerAdContainer.getVisibility());
    }

    @Test
    public void missingFileRetriesOnce() {
        // Points the config read at a path that doesn't exist, so every read fails.
        System.setProperty("remote.config", "no/such/remote_config.properties");
        MainActivity activity = start();
        // pendingCount is 1 after the first failed read and 2 once the looper has advanced 2000
        // ms. It stays 2 after ten more seconds, so exactly one retry is scheduled.
        assertEquals(1, activity.pendingCount);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(2, activity.pendingCount);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10000));
        assertEquals(2, activity.pendingCount);
        // Both reads failed, so the values set in setUp remain.
        assertFalse(AppConfig2.adsConfigured);
        assertEquals(-1, AppConfig2.bannerAdType);
    }

    @Test
    public void albumTapContinuesAtOnceWhenNoInterstitialLoaded() {
        MainActivity activity = start();
        assertTrue(AppConfig2.showAdsDialog);
        EditParams album = new EditParams();
        album.path = "Camera";
        album.format = "/sdcard/Camera";
        // allItems is static and shared between tests. Clearing it makes index 0 the one album
        // added here, and that album's format field becomes the album_path extra.
        MainActivity.allItems.clear();
        MainActivity.allItems.add(album);

        ((AlbumFragment) activity.interstitialAd).onIndex(0);

        // Robolectric records started intents instead of launching them. The intent must already
        // be there right after the tap, because no interstitial loaded that could delay it.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SingleAlbumActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("/sdcard/Camera", next.getStringExtra("album_path"));
    }
}
