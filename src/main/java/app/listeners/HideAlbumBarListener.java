/*
 * Cancels selection on the album screen by hiding the selection bar and calling the adapter's
 * selectAll with 0.
 */
package app.listeners;

import android.view.View;

import com.CysaRio.Activities.SingleAlbumActivity;

public class HideAlbumBarListener implements View.OnClickListener {
    public final SingleAlbumActivity activity;

    public HideAlbumBarListener(SingleAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.binding.selectionLayout.setVisibility(View.GONE);
        activity.adapter.selectAll(0);
    }
}
