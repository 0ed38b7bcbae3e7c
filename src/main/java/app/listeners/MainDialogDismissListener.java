/*
 * Dialog button handler that just dismisses the dialog; the constructor's activity argument is not
 * kept.
 */
package app.listeners;

import android.content.DialogInterface;

import com.CysaRio.Activities.MainActivity;

public class MainDialogDismissListener implements DialogInterface.OnClickListener {

    public MainDialogDismissListener(MainActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
