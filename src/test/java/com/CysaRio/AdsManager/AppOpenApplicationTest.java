package com.CysaRio.AdsManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.CysaRio.Activities.SplashActivity;
import com.google.android.gms.ads.appopen.AppOpenAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ads.AppConfig2;

@RunWith(RobolectricTestRunner.class)
public class AppOpenApplicationTest {
    private final AppOpenApplication app = (AppOpenApplication) RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    private final LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();

    @After
    public void tearDown() {
        AppOpenAd.testFill = false;
        SplashActivity.A = false;
    }

    @Test
    public void firstLaunchKeepsTheFlagAndCreatesNoAppOpenManager() {
        prefs.edit().clear().commit();
        int observers = process.getObserverCount();
        app.onCreate();

        assertTrue(AppConfig2.isFirstTimeUser);
        assertFalse(prefs.getBoolean("isFirstTimeUser", true));
        assertEquals(observers, process.getObserverCount());
    }

    @Test
    public void laterLaunchCreatesAppOpenManagerThatShowsTheAdOnStart() {
        prefs.edit().putBoolean("isFirstTimeUser", false).putInt("load_appopen_type", 1).commit();
        AppOpenAd.testFill = true;
        int observers = process.getObserverCount();
        app.onCreate();
        assertFalse(AppConfig2.isFirstTimeUser);
        assertEquals(1, AppConfig2.loadAppOpenType);
        assertEquals(observers + 1, process.getObserverCount());

        shadowOf(Looper.getMainLooper()).idle(); // the app-open ad loads (test hook)
        assertFalse(SplashActivity.A);
        // The adapter hands the process's ON_START to AppOpenManager.onStart, which shows the ad.
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        process.handleLifecycleEvent(Lifecycle.Event.ON_START);
        assertTrue(SplashActivity.A);
    }
}
