/*
 * Sets up the app process: it applies the saved night mode, starts the Google Mobile Ads and
 * Audience Network SDKs, and records whether this is the first launch. On later launches with a
 * network, it copies the saved app-open ad IDs and load type into static AppConfig2 fields,
 * configures GreedyGame, and creates the AppOpenManager that reads those fields.
 */
package com.CysaRio.AdsManager;

import common.media.utils.MediaUtils;
import android.app.Application;

import androidx.appcompat.app.AppCompatDelegate;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.greedygame.core.AppConfig;
import com.greedygame.core.GreedyGameAds;

import app.ads.AppConfig2;

public class AppOpenApplication  extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // The theme chosen in the menu ("is_dark_mode_type": 1 light, 2 dark), else the system's.
        AppCompatDelegate.setDefaultNightMode(MediaUtils.getInt(this, "is_dark_mode_type", AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM));
        MobileAds.initialize(this);
        AudienceNetworkAds.initialize(getApplicationContext());

        // The flag is read before it is overwritten, so only the very first launch sees true. For
        // example, launch one reads true and stores false, and launch two reads false. The static
        // field stays true for the whole first process.
        AppConfig2.isFirstTimeUser = MediaUtils.getBooleanPref(getApplicationContext(),
                "isFirstTimeUser", true);
        if (AppConfig2.isFirstTimeUser)
            MediaUtils.saveBoolean(getApplicationContext(),
                    "isFirstTimeUser", false);

        // On the first launch, or without a network, no ad IDs are read and no AppOpenManager
        // is created.
        if (!MediaUtils.isNetworkAvailable(getApplicationContext())) {
            return;
        }

        if (AppConfig2.isFirstTimeUser) {
            return;
        }

        // Each ID read passes the string "null", not a null reference, as its fallback argument.
        AppConfig2.admobAppOpenId = MediaUtils.readPref(getApplicationContext(), "admob_appopen_id", "null");
        AppConfig2.ggAppOpenId = MediaUtils.readPref(getApplicationContext(), "gg_id_appopen", "null");
        AppConfig2.ggAppId = MediaUtils.readPref(getApplicationContext(), "gg_app_id", "null");
        // AppOpenManager branches on this value: 1 and 13 each select an ad path, and any other
        // value loads nothing.
        AppConfig2.loadAppOpenType = MediaUtils.getInt(getApplicationContext(), "load_appopen_type", 0);

        AppConfig appConfig = new AppConfig.Builder(this).withAppId(AppConfig2.ggAppId).enableFacebookAds(true).build();
        GreedyGameAds.a.initWith(appConfig);
        // The instance is not stored; it stays referenced through the activity-callback and
        // lifecycle-observer registrations its constructor makes.
        new AppOpenManager(this);
    }
}
