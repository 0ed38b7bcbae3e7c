/*
 * Handles Audience Network interstitial events for an InterstitialManager, and only dismissal
 * acts: it requests a fresh ad through the manager's loadFacebook and restarts the shared
 * cooldown, which keeps every network's ready check false until it elapses.
 */
package app.ads;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

public class FacebookInterstitialListener implements InterstitialAdListener {
    private final InterstitialManager interstitialManager;

    public FacebookInterstitialListener(InterstitialManager interstitialManager) {
        this.interstitialManager = interstitialManager;
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        interstitialManager.loadFacebook();
        InterstitialManager.startCooldown();
    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }
}
