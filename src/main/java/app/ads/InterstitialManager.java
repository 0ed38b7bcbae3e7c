/*
 * Shows full-screen interstitials from AdMob, Audience Network, IronSource and GreedyGame through
 * one set of static state. The constructor starts loading each network enabled in AppConfig2 and
 * starts the first cooldown. Network listeners reload after each close and restart the cooldown,
 * which holds the shared ready flag false. showAdWithDialog uses a type code to decide whether any
 * matching network has an ad, shows a one-second loading dialog and then calls the DoneCallback.
 * showByPriority shows the first network with an ad, in that code's order.
 */
package app.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.CysaRio.R;
import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.greedygame.core.interstitial.general.GGInterstitialAd;
import com.ironsource.mediationsdk.IronSource;

import app.callback.DoneCallback;

public class InterstitialManager {
    /**
     * Set by the constructor and used by loadAdMob as the load context; the most recently
     * constructed manager's activity wins.
     */
    public static Activity activity;
    /**
     * Set when an AdMob load succeeds and cleared on load failure or once the ad shows, so
     * non-null means a loaded ad not yet shown.
     */
    public static InterstitialAd adMobInterstitial;
    /**
     * Created only when AppConfig2.loadFacebook holds; otherwise it stays null and every Facebook
     * check returns false.
     */
    public static com.facebook.ads.InterstitialAd facebookInterstitial;
    /**
     * Created only when AppConfig2.loadGg holds; otherwise null, so the GreedyGame checks return
     * false.
     */
    public static GGInterstitialAd greedyGameInterstitial;
    public com.facebook.ads.InterstitialAdListener facebookListener;
    /**
     * Last DoneCallback given to showAdWithDialog; only its no-ad branch reads this field.
     */
    public static DoneCallback callback;
    /**
     * Dialog from the latest showAdWithDialog call that found an ad; set to null when the delayed
     * runnable closes a still-showing dialog.
     */
    public static Dialog loadingDialog;
    /**
     * True until the first startCooldown, which then uses the longer first-ad delay.
     */
    public static boolean firstLoad = true;
    /**
     * False while a cooldown runs; every readiness check and showByPriority require it.
     */
    public static boolean ready;
    /**
     * Flips between 0 and 1 on each showByPriority call with type 11 or 12, so those codes swap
     * their lead network from one show to the next.
     */
    public static int toggle = 0;

    /**
     * Each readiness check pairs the network's own loaded state with the cooldown flag, so all of
     * them return false during a cooldown.
     */
    public static boolean isIronSourceReady() {
        return IronSource.isInterstitialReady() && ready;
    }

    public static boolean isAdMobReady() {
        return adMobInterstitial != null && ready;
    }

    public static boolean isFacebookReady() {
        return facebookInterstitial != null && facebookInterstitial.isAdLoaded() && ready;
    }

    public static boolean isGreedyGameReady() {
        return greedyGameInterstitial != null
                && greedyGameInterstitial.c.j()
                && ready;
    }

    // The type code selects which networks are checked and in which order.
    public static void showAdWithDialog(Activity activity, DoneCallback doneCallback, int type) {
        // Kept in a static field too; the delayed runnable holds this call's own dialog and
        // callback, so a second call within the delay leaves the first one's in place.
        callback = doneCallback;

        // Codes not listed (4, or anything outside 1 to 17) leave adReady false, so the callback
        // runs at once with no dialog.
        boolean adReady = false;
        if (type == 1) {
            adReady = isAdMobReady();
        } else if (type == 2) {
            adReady = isFacebookReady();
        } else if (type == 3) {
            adReady = isIronSourceReady();
        } else if (type == 5) {
            adReady =  isAdMobReady() || isFacebookReady() || isIronSourceReady();
        } else if (type == 6) {
            adReady = isFacebookReady() || isAdMobReady() || isIronSourceReady();
        } else if (type == 7) {
            adReady = isAdMobReady() || isIronSourceReady();
        } else if (type == 8) {
            adReady = isFacebookReady() || isIronSourceReady();
        } else if (type == 9) {
            adReady = isIronSourceReady() || isFacebookReady() || isAdMobReady();
        } else if (type == 10) {
            adReady = isIronSourceReady() || isAdMobReady() || isFacebookReady();
        } else if (type == 11) {
            // toggle is only read here; showByPriority flips it, so the pair checked here is the
            // pair showByPriority tries next for the same code.
            if (toggle == 0) {
                adReady = isAdMobReady() || isIronSourceReady();
            } else {
                adReady = isFacebookReady() || isIronSourceReady();
            }
        } else if (type == 12) {
            if (toggle == 0) {
                adReady = isFacebookReady() || isIronSourceReady();
            } else {
                adReady = isAdMobReady() || isIronSourceReady();
            }
        } else if (type == 13) {
            adReady = isGreedyGameReady();
        } else if (type == 14) {
            adReady = isGreedyGameReady() || isFacebookReady() || isIronSourceReady();
        } else if (type == 15) {
            adReady = isFacebookReady() || isGreedyGameReady() || isIronSourceReady();
        } else if (type == 16) {
            adReady = isGreedyGameReady() || isAdMobReady() || isFacebookReady() || isIronSourceReady();
        } else if (type == 17) {
            adReady = isAdMobReady() || isGreedyGameReady() || isFacebookReady() || isIronSourceReady();
        }

        if (adReady) {
            loadingDialog = new Dialog(activity, R.style.Theme_AppCompat_Dialog_Alert);
            LayoutInflater layoutInflater = activity.getLayoutInflater();
            View view = layoutInflater.inflate(R.layout.view_dailog_show_ads, null, false);
            LottieAnimationView animationView = (LottieAnimationView) view.findViewById(R.id.animationView);
            // Fails with an exception naming the resource if the layout lacks animationView.
            if (animationView == null) {
                String resourceName = view.getResources().getResourceName(R.id.animationView);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            // The cast requires the inflated layout's root to be a RelativeLayout.
            RelativeLayout root = (RelativeLayout) view;

            loadingDialog.setContentView(root);
            // Transparent window background, so only the layout's own content shows.
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            loadingDialog.show();

            animationView.setAnimation("loading.json");
            // Loops until the dialog goes away.
            animationView.setRepeatCount(LottieDrawable.INFINITE);
            animationView.playAnimation();

            Handler handler = new Handler(Looper.getMainLooper());
            final Dialog dialog = loadingDialog;
            // Runs 1000 ms after posting. It closes this call's dialog if it is still showing, then
            // calls this call's callback.
            Runnable dismissRunnable = new Runnable() {
                @Override
                public void run() {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                        loadingDialog = null;
                    }
                    if (doneCallback != null) {
                        doneCallback.onDone();
                    }
                }
            };

            // If the dialog is dismissed before the delay ends, the pending runnable is removed
            // and doneCallback is never called. When the runnable itself dismisses, removal finds
            // nothing left to cancel.
            loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    handler.removeCallbacks(dismissRunnable);
                }
            });

            handler.postDelayed(dismissRunnable, 1000);
        } else {
            // No matching ad: the callback runs immediately, and a null callback is skipped.
            if (callback != null)
                callback.onDone();
        }
    }

    // Shows the first available network for the given type code, falling back in order.
    public static void showByPriority(int type, Activity activity) {
        // During a cooldown nothing is shown and the caller gets no signal of it.
        if (ready) {
            if (type == 1) {
                showAdMob(activity);
            } else if (type == 2) {
                showFacebook();
            } else if (type == 3) {
                showIronSource();
            } else if (type == 5) {
                // Each show method returns false when its network has no ad, so the nesting falls
                // through. For example, type 5 with no AdMob ad but a loaded Facebook ad shows
                // Facebook and never tries IronSource.
                if (!showAdMob(activity)) {
                    if (!showFacebook())
                        showIronSource();
                }
            } else if (type == 6) {
                if (!showFacebook()) {
                    if (!showAdMob(activity))
                        showIronSource();
                }
            } else if (type == 7) {
                if (!showAdMob(activity))
                    showIronSource();
            } else if (type == 8) {
                if (!showFacebook())
                    showIronSource();
            } else if (type == 9) {
                if (!showIronSource()) {
                    if (!showFacebook())
                        showAdMob(activity);
                }
            } else if (type == 10) {
                if (!showIronSource()) {
                    if (!showAdMob(activity))
                        showFacebook();
                }
            } else if (type == 11) {
                if (toggle == 0) {
                    if (!showAdMob(activity))
                        showIronSource();
                    // toggle flips after the attempt even when neither network showed anything.
                    toggle = 1;
                } else {
                    if (!showFacebook())
                        showIronSource();
                    toggle = 0;
                }
            } else if (type == 12) {
                if (toggle == 0) {
                    if (!showFacebook())
                        showIronSource();
                    toggle = 1;
                } else {
                    if (!showAdMob(activity))
                        showIronSource();
                    toggle = 0;
                }

            } else if (type == 13) {
                showGreedyGame();
            } else if (type == 14) {
                if (!showGreedyGame()) {
                    if (!showFacebook())
                        showIronSource();
                }
            } else if (type == 15) {
                if (!showFacebook()) {
                    if (!showGreedyGame()) {
                        showIronSource();
                    }
                }
            } else if (type == 16) {
                if (!showGreedyGame()) {
                    if (!showAdMob(activity)) {
                        if (!showFacebook())
                            showIronSource();
                    }
                }
            } else if (type == 17) {
                if (!showAdMob(activity)) {
                    // The && short-circuits, so Facebook is tried only if GreedyGame returns
                    // false, and IronSource only if both do.
                    if (!showGreedyGame() && !showFacebook())
                        showIronSource();
                }
            }
        }
    }

    /**
     * Needs a non-null activity to host the ad. The reference stays set until
     * InterstitialFullScreenCallback clears it when the ad shows.
     */
    public static boolean showAdMob(Activity activity) {
        if (adMobInterstitial != null && activity != null) {
            adMobInterstitial.show(activity);
            return true;
        }
        return false;
    }

    public static boolean showFacebook() {
        // true means show was requested on a loaded ad, not that the ad was seen.
        if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
            facebookInterstitial.show();
            return true;
        }
        return false;
    }

    public static boolean showIronSource() {
        // Readiness comes from IronSource's static state, not from any field of this class.
        if (IronSource.isInterstitialReady()) {
            IronSource.showInterstitial();
            return true;
        }
        return false;
    }

    public static boolean showGreedyGame() {
        if (greedyGameInterstitial != null
                && greedyGameInterstitial.c.j()
        ) {
            greedyGameInterstitial.c.a();
            return true;
        }
        return false;
    }

    public InterstitialManager(Activity activity) {
        // Overwrites the static activity, so every later loadAdMob call uses this one.
        InterstitialManager.activity = activity;
        loadAdMob();

        if (AppConfig2.loadFacebook) {
            facebookInterstitial = new com.facebook.ads.InterstitialAd(activity, AppConfig2.fbInterstitialId);
            // The listener is created before loadFacebook because loadFacebook attaches it to the
            // load config.
            facebookListener = new FacebookInterstitialListener(InterstitialManager.this);
            loadFacebook();
        }

        if (AppConfig2.loadIronSource) {
            IronSource.init(activity, AppConfig2.ironSourceAppId, IronSource.AD_UNIT.INTERSTITIAL);
            // The listener is set before the first load, so its close handling covers every shown
            // ad.
            IronSource.setInterstitialListener(new IronSourceInterstitialListener(InterstitialManager.this));
            IronSource.loadInterstitial();
        }

        if (AppConfig2.loadGg) {
            greedyGameInterstitial = new GGInterstitialAd(activity, AppConfig2.ggInterstitialId);
            d.i.b.j.a.a_2 listener = new InterstitialCloseListener(InterstitialManager.this);
            greedyGameInterstitial.c.B(listener);
            greedyGameInterstitial.c.k();
        }

        // Uses AppConfig2.firstAdsDuration only if no cooldown has started yet, because firstLoad
        // is static and shared by all instances.
        startCooldown();
    }

    /**
     * The first call waits AppConfig2.firstAdsDuration ms and later calls wait AppConfig2.adsDuration ms. ready goes false
     * at once, and every call posts its own runnable, so the earliest one sets ready. For example,
     * 30000 ms started at 0 s and again at 10 s sets ready at 30 s.
     */
    public static void startCooldown() {
        long cooldownTime;
        if (firstLoad) {
            cooldownTime = AppConfig2.firstAdsDuration;
            firstLoad = false;
        } else {
            cooldownTime = AppConfig2.adsDuration;
        }
        ready = false;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                ready = true;
            }
        }, cooldownTime);
    }

    public void loadAdMob() {
        // When AppConfig2.loadAdmob is false nothing loads and adMobInterstitial keeps its value.
        if (AppConfig2.loadAdmob)
            InterstitialAd.load(activity, AppConfig2.admobInterstitialId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {

                @Override
                public void onAdLoaded(@NonNull InterstitialAd ad) {
                    // The ad is stored first and then given a callback, so every loaded ad clears
                    // itself on show and reloads on dismissal.
                    adMobInterstitial = ad;
                    ad.setFullScreenContentCallback(new InterstitialFullScreenCallback(InterstitialManager.this));
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    // A failed load also drops any earlier stored ad, so isAdMobReady goes false.
                    adMobInterstitial = null;
                }
            });
    }

    /**
     * Needs facebookInterstitial and facebookListener set; the constructor calls this only after
     * creating both when AppConfig2.loadFacebook holds.
     */
    public void loadFacebook() {
        // Every load reuses the same facebookListener, so each dismissal triggers the next load.
        com.facebook.ads.InterstitialAd.InterstitialLoadAdConfig loadAdConfig =
                facebookInterstitial.buildLoadAdConfig()
                        .withAdListener(facebookListener)
                        .build();
        facebookInterstitial.loadAd(loadAdConfig);
    }
}
