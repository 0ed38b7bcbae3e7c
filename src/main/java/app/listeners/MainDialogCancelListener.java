/*
 * Dialog button handler that only dismisses the dialog; the activity passed to the constructor is
 * ignored.
 */
package app.listeners;

import android.content.DialogInterface;

import com.CysaRio.Activities.MainActivity;

public class MainDialogCancelListener implements DialogInterface.OnClickListener {

    public MainDialogCancelListener(MainActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
