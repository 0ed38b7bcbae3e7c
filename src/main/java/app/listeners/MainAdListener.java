/*
 * Forwards ad callbacks to the main screen. onAdLoaded shows the native ad, a(...) sets ggAdView
 * to null, and b, c and d do nothing.
 */
package app.listeners;

import com.CysaRio.Activities.MainActivity;

public class MainAdListener implements d.i.b.g.b.c_2 {
    public final MainActivity activity;

    public MainAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(d.i.b.l.a.a_2 errorCode) {
        activity.ggAdView = null;
    }

    @Override
    public void onAdLoaded() {
        activity.showNativeAd();
    }

    @Override
    public void c() {

    }

    @Override
    public void b() {

    }

    @Override
    public void d() {

    }
}
