/*
 * Listener that InterstitialManager hands to greedyGameInterstitial.c.B; on close it calls
 * greedyGameInterstitial.c.k() and restarts the shared cooldown, ignoring its other events.
 */
package app.ads;

public class InterstitialCloseListener implements d.i.b.j.a.a_2 {
    public InterstitialCloseListener(InterstitialManager interstitialManager) {
    }
    @Override
    public void a(d.i.b.l.a.a_2 cause) {
    }
    @Override
    public void e() {
    }
    @Override
    public void onAdClosed() {
        InterstitialManager.greedyGameInterstitial.c.k();
        InterstitialManager.startCooldown();
    }
    @Override
    public void onAdLoaded() {
    }
    @Override
    public void onAdOpened() {
    }
}
