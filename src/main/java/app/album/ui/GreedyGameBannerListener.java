/*
 * Lets one listener type serve all three tab fragments. Each constructor reads the fragment's
 * banner container once, and the callbacks then only change that container's visibility.
 */
package app.album.ui;

import android.view.View;

import d.i.b.g.b.c_2;
import d.i.b.l.a.a_2;

/**
 * GreedyGame banner callback for the three tabs. The view already sits in the container, so a
 * load shows the container and an error hides it; the other events are ignored.
 */
public class GreedyGameBannerListener implements c_2 {
    /**
     * Captured at construction, so the fragment's binding must already be set when the listener is
     * built; otherwise the constructor throws NullPointerException.
     */
    public final View container;

    public GreedyGameBannerListener(AlbumFragment fragment) {
        this.container = fragment.binding.bannerAdContainer;
    }

    public GreedyGameBannerListener(ImagesFragment fragment) {
        this.container = fragment.binding.bannerAdContainer;
    }

    public GreedyGameBannerListener(VideosFragment fragment) {
        this.container = fragment.binding.bannerAdContainer;
    }

    @Override
    public void a(a_2 adError) {
        container.setVisibility(View.GONE);
    }

    @Override
    public void b() {
    }

    @Override
    public void c() {
    }

    @Override
    public void d() {
    }

    @Override
    public void onAdLoaded() {
        container.setVisibility(View.VISIBLE);
    }
}
