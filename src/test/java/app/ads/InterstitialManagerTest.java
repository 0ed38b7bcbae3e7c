/*
 * Robolectric tests of InterstitialManager's cooldown, the dialog it shows per type code before an
 * ad, and the network fallback in showByPriority. The manager keeps its state in static fields, so
 * setUp resets them and AppConfig2 to known values before each test. Time moves only through
 * idle(), which runs the main looper's due tasks. adMobReady sets up the common case of one loaded
 * AdMob ad after the first cooldown.
 */
package app.ads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class InterstitialManagerTest {
    private Activity activity;
    private int done;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Static fields survive between tests in one run, so each is reset here.
        InterstitialManager.firstLoad = true;
        InterstitialManager.ready = false;
        InterstitialManager.toggle = 0;
        InterstitialManager.adMobInterstitial = null;
        InterstitialManager.facebookInterstitial = null;
        InterstitialManager.greedyGameInterstitial = null;
        // All networks start off, and a test enables only the one it needs.
        AppConfig2.loadAdmob = AppConfig2.loadFacebook = AppConfig2.loadIronSource = AppConfig2.loadGg = false;
        AppConfig2.firstAdsDuration = 5000;
        AppConfig2.adsDuration = 20000;
    }

    @After
    public void tearDown() {
        // Resets InterstitialAd.testFill, which adMobReady sets, so no later test starts with a
        // filled AdMob ad.
        InterstitialAd.testFill = false;
    }

    private static void idle(long ms) {
        // Advances the main looper's clock and runs whatever falls due, so posted delays pass
        // without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** An AdMob interstitial that the stand-in reports loaded (test hook), past the first cooldown. */
    private void adMobReady() {
        InterstitialAd.testFill = true;
        AppConfig2.loadAdmob = true;
        new InterstitialManager(activity);
        // Waiting out the first cooldown makes the manager report ready.
        idle(AppConfig2.firstAdsDuration);
        assertTrue(InterstitialManager.isAdMobReady());
    }

    @Test
    public void cooldownWaitsFirstAdsDurationThenAdsDuration() {
        new InterstitialManager(activity);
        // One millisecond short of firstAdsDuration (5000) it is not ready, and the 5000th flips
        // it, so the bound is inclusive.
        idle(4999);
        assertFalse(InterstitialManager.ready);
        idle(1);
        assertTrue(InterstitialManager.ready);

        // A closed ad restarts the cooldown with the later duration.
        InterstitialManager.startCooldown();
        assertFalse(InterstitialManager.ready);
        // The same edge holds for adsDuration: not ready at 19999 ms, ready at 20000 ms.
        idle(19999);
        assertFalse(InterstitialManager.ready);
        idle(1);
        assertTrue(InterstitialManager.ready);
    }

    @Test
    public void typeCodesShowTheDialogOnlyWhenOneOfTheirNetworksIsReady() {
        adMobReady();
        // Codes whose networks include AdMob (11 with toggle 0) wait for the dialog.
        for (int type : new int[]{1, 5, 6, 7, 9, 10, 11, 16, 17}) {
            done = 0;
            InterstitialManager.showAdWithDialog(activity, () -> done++, type);
            assertEquals("type " + type, 0, done);
            assertTrue("type " + type, ShadowDialog.getLatestDialog().isShowing());
            // The dialog stays up for one second, then closes and runs the callback exactly once.
            idle(1000);
            assertEquals("type " + type, 1, done);
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
        // The others, 4 and unknown codes continue at once.
        for (int type : new int[]{0, 2, 3, 4, 8, 12, 13, 14, 15, 18}) {
            done = 0;
            InterstitialManager.showAdWithDialog(activity, () -> done++, type);
            // Without a ready network of its own, the callback runs synchronously and no dialog
            // appears first.
            assertEquals("type " + type, 1, done);
        }
    }

    @Test
    public void aSecondCallWithinTheDelayLeavesTheFirstDialogAndCallbackTheirOwn() {
        adMobReady();
        int[] done = new int[2];
        InterstitialManager.showAdWithDialog(activity, () -> done[0]++, 1);
        Dialog first = ShadowDialog.getLatestDialog();
        // The second call comes before the first call's one-second delay ends.
        InterstitialManager.showAdWithDialog(activity, () -> done[1]++, 1);
        idle(1000);
        assertFalse(first.isShowing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Each call's dialog is dismissed and each callback runs once, so none is lost or doubled.
        assertArrayEquals(new int[]{1, 1}, done);
    }

    @Test
    public void showByPriorityWaitsForCooldownAndFallsBackInOrder() {
        adMobReady();
        InterstitialManager.startCooldown();
        InterstitialManager.showByPriority(1, activity);
        // The ad object survives, so the show was skipped during the cooldown rather than used up.
        assertNotNull("nothing shows during the cooldown", InterstitialManager.adMobInterstitial);

        // After adsDuration the cooldown has ended.
        idle(AppConfig2.adsDuration);
        InterstitialManager.showByPriority(8, activity);
        assertNotNull("type 8 never tries AdMob", InterstitialManager.adMobInterstitial);
        InterstitialManager.showByPriority(9, activity);
        // ironSource and Audience Network have nothing, so AdMob shows and its callback drops it.
        assertNull(InterstitialManager.adMobInterstitial);
    }
}
