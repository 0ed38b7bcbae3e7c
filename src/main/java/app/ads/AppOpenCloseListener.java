package app.ads;

import com.CysaRio.Activities.SplashActivity;
import com.CysaRio.AdsManager.AppOpenManager;

/**
 * Only the close and open events act here; on close, AppConfig2.ggAppOpenId is passed to d.i.b.h.b.c_2.a.
 */
public class AppOpenCloseListener implements d.i.b.h.b.b_2 {
    public AppOpenCloseListener(AppOpenManager appOpenManager) {
    }
    @Override
    public void a(d.i.b.l.a.a_2 cause) {
    }
    @Override
    public void e() {
    }
    @Override
    public void onAdClosed() {
        d.i.b.h.b.c_2.a.a(AppConfig2.ggAppOpenId);
    }
    @Override
    public void onAdLoaded() {

    }
    @Override
    public void onAdOpened() {
        SplashActivity.appOpenAdShown = true;
    }
}
