/*
 * Closes the main activity's exit dialog on click. The dialog is read from the activity at click
 * time rather than held here.
 */
package app.listeners;

import android.view.View;

import com.CysaRio.Activities.MainActivity;

public class DismissPopupListener implements View.OnClickListener {
    public final MainActivity activity;

    public DismissPopupListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.exitDialog.dismiss();
    }
}
