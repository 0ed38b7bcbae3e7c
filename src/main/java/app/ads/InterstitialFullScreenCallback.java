/*
 * AdMob full-screen callback that InterstitialManager attaches to each loaded interstitial. Once
 * the ad shows, the shared adMobInterstitial is cleared, so showAdMob and isAdMobReady report
 * false until a new load lands. On dismissal a new AdMob load starts and the cooldown restarts.
 */
package app.ads;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialFullScreenCallback extends FullScreenContentCallback {
    private final InterstitialManager interstitialManager;

    public InterstitialFullScreenCallback(InterstitialManager interstitialManager) {
        this.interstitialManager = interstitialManager;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        interstitialManager.loadAdMob();
        InterstitialManager.startCooldown();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
    }

    @Override
    public void onAdImpression() {
        super.onAdImpression();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        InterstitialManager.adMobInterstitial = null;
    }
}
