/*
 * Click handler that sends the settings screen through its normal back-press handling, so any
 * override in the activity still runs.
 */
package app.listeners;

import android.view.View;

import com.CysaRio.Activities.MediaSettingActivity;

public final class BackButtonListener implements View.OnClickListener {
    public final MediaSettingActivity activity;

    public BackButtonListener(MediaSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
