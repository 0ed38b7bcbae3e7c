/*
 * Implements c_2 for the album screen by toggling its ad container. a hides the container,
 * onAdLoaded shows it, and b, c and d do nothing. Unlike the other banner listeners, it adds no
 * view and only changes visibility.
 */
package app.listeners;

import android.view.View;

import com.CysaRio.Activities.SingleAlbumActivity;

import d.i.b.g.b.c_2;
import d.i.b.l.a.a_2;

public class SingleAlbumAdListener implements c_2 {
    public final  SingleAlbumActivity activity;

    public SingleAlbumAdListener(SingleAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(a_2 adError) {
        activity.binding.adContainer.setVisibility(View.GONE);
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
        activity.binding.adContainer.setVisibility(View.VISIBLE);
    }
}
