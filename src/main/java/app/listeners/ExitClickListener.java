/*
 * Closes the main screen's exit dialog and then finishes MainActivity, so confirming exit both
 * hides the dialog and ends the screen.
 */
package app.listeners;

import android.view.View;

import com.CysaRio.Activities.MainActivity;

public class ExitClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public ExitClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.exitDialog.dismiss();
        activity.finish();
    }
}
