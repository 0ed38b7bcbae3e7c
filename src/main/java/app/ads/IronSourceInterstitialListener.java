/*
 * IronSource interstitial listener registered by InterstitialManager's constructor. Only the close
 * event acts: it restarts the shared cooldown and asks IronSource for the next interstitial.
 * isIronSourceReady turns true again only once IronSource reports an ad and the cooldown has
 * ended.
 */
package app.ads;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

public class IronSourceInterstitialListener implements InterstitialListener {
    public IronSourceInterstitialListener(InterstitialManager interstitialManager) {

    }

    @Override
    public void onInterstitialAdReady() {
    }

    @Override
    public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
    }

    @Override
    public void onInterstitialAdOpened() {
    }

    @Override
    public void onInterstitialAdClosed() {
        InterstitialManager.startCooldown();
        IronSource.loadInterstitial();
    }

    @Override
    public void onInterstitialAdShowSucceeded() {
    }

    @Override
    public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
    }

    @Override
    public void onInterstitialAdClicked() {
    }
}
