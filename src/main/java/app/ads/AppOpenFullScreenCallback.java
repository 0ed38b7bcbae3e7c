/*
 * Reacts to full-screen events of the app open ad held by an AppOpenManager. On dismissal it
 * clears that manager's appOpenAd and asks the manager to load another; once the ad shows it sets
 * SplashActivity.appOpenAdShown.
 */
package app.ads;

import androidx.annotation.NonNull;

import com.CysaRio.Activities.SplashActivity;
import com.CysaRio.AdsManager.AppOpenManager;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class AppOpenFullScreenCallback extends FullScreenContentCallback {
    private final AppOpenManager manager;

    public AppOpenFullScreenCallback(AppOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        manager.appOpenAd = null;
        manager.loadAd();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        SplashActivity.appOpenAdShown = true;
    }
}
