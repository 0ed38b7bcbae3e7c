/*
 * Runs AppOpenApplication.onCreate under Robolectric against the default shared preferences and
 * checks what it sets up: the first-time flag in AppConfig2, whether an observer joins the process
 * lifecycle, an app-open ad shown when the app comes back to the foreground, and the stored night
 * mode. Each test seeds preferences and then calls onCreate a second time on the application
 * Robolectric already created, so what onCreate reads is what the test just wrote. tearDown puts
 * back the static values the tests change.
 */
package com.CysaRio.AdsManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.CysaRio.Activities.MainActivity;
import com.CysaRio.Activities.SplashActivity;
import com.google.android.gms.ads.appopen.AppOpenAd;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

import app.ads.AppConfig2;
import app.album.ui.TabsScreen;
import common.media.utils.MediaUtils;

@RunWith(RobolectricTestRunner.class)
public class AppOpenApplicationTest {
    /**
     * Calling onCreate on this instance again re-reads whatever the test stored just before the
     * call.
     */
    private final AppOpenApplication app = (AppOpenApplication) RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    /**
     * Read as a LifecycleRegistry so getObserverCount can show whether onCreate registered an
     * observer.
     */
    private final LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * These are static values a test changes; resetting them keeps a later test from starting with
     * them.
     */
    @After
    public void tearDown() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        AppOpenAd.testFill = false;
        SplashActivity.appOpenAdShown = false;
    }

    @Test
    public void firstLaunchKeepsTheFlagAndCreatesNoAppOpenManager() {
        // An empty file means no stored isFirstTimeUser, so onCreate sees a first launch;
        // afterward the stored value is false while the in-memory AppConfig2 flag stays true for
        // this run.
        prefs.edit().clear().commit();
        int observers = process.getObserverCount();
        app.onCreate();

        assertTrue(AppConfig2.isFirstTimeUser);
        assertFalse(prefs.getBoolean("isFirstTimeUser", true));
        // Same count as before: a first launch adds no lifecycle observer.
        assertEquals(observers, process.getObserverCount());
    }

    @Test
    @Config(instrumentedPackages = "com.CysaRio.AdsManager") // its clock follows the looper's
    public void laterLaunchShowsTheAppOpenAdWhenTheAppComesBackToTheForeground() throws Exception {
        // Seeds a returning user with app-open type 1, the values onCreate copies into AppConfig2
        // below.
        prefs.edit().putBoolean("isFirstTimeUser", false).putInt("load_appopen_type", 1).commit();
        AppOpenAd.testFill = true;
        int observers = process.getObserverCount();
        app.onCreate();
        assertFalse(AppConfig2.isFirstTimeUser);
        assertEquals(1, AppConfig2.loadAppOpenType);
        // One observer more than before: the returning launch hooks into the process lifecycle.
        assertEquals(observers + 1, process.getObserverCount());

        ActivityController<MainActivity> main = TabsScreen.start(tmp.getRoot());
        // Cleared after the start so only a show caused by the background-and-return below counts.
        SplashActivity.appOpenAdShown = false;
        main.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the process reaches ON_STOP
        // After ON_STOP the process state is CREATED, and going to the background alone has shown
        // nothing.
        assertEquals(Lifecycle.State.CREATED, process.getCurrentState());
        assertFalse(SplashActivity.appOpenAdShown);
        main.restart().resume();
        // The return to the foreground is what shows the ad.
        assertTrue(SplashActivity.appOpenAdShown);

        // Four hours on, that ad is stale: the next return loads a fresh one, which the one after shows.
        SplashActivity.appOpenAdShown = false;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(4));
        // The flag is not cleared between the two passes, so true on the second pass means that
        // pass showed the ad while the first did not.
        for (boolean shown : new boolean[]{false, true}) {
            main.pause().stop();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            main.restart().resume();
            assertEquals(shown, SplashActivity.appOpenAdShown);
        }
    }

    @Test
    public void theStoredThemeIsAppliedAtTheStart() {
        // The default before onCreate, which tearDown restores, so the change below comes from the
        // stored value.
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode());
        MediaUtils.saveInt(app, "is_dark_mode_type", 2); // dark, as the menu stores it
        app.onCreate();
        // Stored type 2 maps to MODE_NIGHT_YES.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }
}
