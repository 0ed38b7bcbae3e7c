/*
 * Shows an app-open ad when the app as a whole comes back to the foreground. Activity callbacks
 * track which activity is visible, and ProcessLifecycleOwner delivers the process-wide ON_START
 * that triggers showing. With loadAppOpenType 1, it keeps one Google app-open ad loaded, shows it
 * on start if it is still fresh, and otherwise starts a replacement load. With 13, it works
 * through the object held in c_2.a instead. Any other load type does nothing.
 */
package com.CysaRio.AdsManager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import app.ads.AppConfig2;
import app.ads.AppOpenCloseListener;
import app.ads.AppOpenFullScreenCallback;

import d.i.b.h.b.c_2;

public class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    /**
     * Null until a load succeeds; together with loadTime it decides isAdAvailable.
     */
    public AppOpenAd appOpenAd = null;
    /**
     * The activity the ad is shown over; it is set on each start and resume and set to null when
     * an activity is destroyed.
     */
    public Activity currentActivity;
    public final AppOpenApplication application;
    /**
     * Milliseconds since the epoch of the last successful load; 0 before any load.
     */
    public long loadTime = 0;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;

    /**
     * The callbacks and the observer are attached first, then type 1 starts a load at once, so an
     * ad may already be ready by the first foreground start.
     */
    public AppOpenManager(AppOpenApplication aThis) {
        this.application = aThis;
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        if (AppConfig2.loadAppOpenType == 1) {
            loadAd();
        }

        else if (AppConfig2.loadAppOpenType == 13) {
            // For type 13, the constructor returns early when a() on c_2.a is true; otherwise it
            // passes in PORTRAIT, a close listener bound to this manager, and ggAppOpenId.
            d.i.b.h.a.i_2 ggAppOpenAd = c_2.a;

            if (ggAppOpenAd.a()) {
                return;
            }

            ggAppOpenAd.b(d.i.b.h.b.a_2.PORTRAIT);
            ggAppOpenAd.a(new AppOpenCloseListener(this));
            ggAppOpenAd.a(AppConfig2.ggAppOpenId);

        }
    }

    public boolean isAdAvailable() {
        // A loaded ad is only used within four hours of loading
        return this.appOpenAd != null && System.currentTimeMillis() - this.loadTime < 14400000;
    }

    public final void loadAd() {
        // A fresh ad already held means no new request. For example, an ad loaded 3 hours ago is
        // kept, while one loaded 4 or more hours ago is replaced.
        if (isAdAvailable()) {
            return;
        }
        // The callback is rebuilt on each load. On success it replaces appOpenAd and stamps
        // loadTime; on failure it leaves both untouched, so isAdAvailable stays false until a
        // later load works.
        this.loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(final AppOpenAd ad) {
                super.onAdLoaded(AppOpenManager.this.appOpenAd);
                AppOpenManager.this.appOpenAd = ad;
                AppOpenManager.this.loadTime = System.currentTimeMillis();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
            }
        };
        AdRequest request = new AdRequest.Builder().build();
        // The application is passed, not an activity, so loading does not depend on which activity
        // is current.
        AppOpenAd.load(this.application, AppConfig2.admobAppOpenId, request, 1, loadCallback);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // Runs on the process ON_START, that is, when an activity starts after the app had none
        // started.
        if (AppConfig2.loadAppOpenType == 1) {
            // Without a fresh ad (the last load failed, or four hours have passed) a new load
            // starts, for the next start to show.
            if (!isAdAvailable()) {
                loadAd();
                return;
            }
            // The callback, bound to this manager, is attached before show so it is in place for
            // the ad's full-screen events.
            final AppOpenFullScreenCallback fullScreenContentCallback = new AppOpenFullScreenCallback(this);
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            // Shows over the activity last reported as started or resumed.
            this.appOpenAd.show(this.currentActivity);
        }
        else if (AppConfig2.loadAppOpenType == 13) {
            d.i.b.h.a.i_2 ggAppOpenAd = c_2.a;
            if (ggAppOpenAd.a() && !ggAppOpenAd.b()) {
                ggAppOpenAd.f();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        this.currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        this.currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clearing the reference on destroy keeps the manager from holding a finished activity;
        // the next start or resume sets it again.
        currentActivity = null;
    }
}
