/*
 * Makes a click on the attached view run the album screen's onBackPressed, so it acts like the
 * system back button.
 */
package app.listeners;

import android.view.View;

import com.CysaRio.Activities.SingleAlbumActivity;

public class BackClickListener implements View.OnClickListener {
    public final SingleAlbumActivity activity;

    public BackClickListener(SingleAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
