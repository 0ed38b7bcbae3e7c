/*
 * Closes the dialog whichever button was pressed; the MainActivity passed to the constructor is
 * not kept.
 */
package app.listeners;

import android.content.DialogInterface;

import com.CysaRio.Activities.MainActivity;

public class DismissClickListener implements DialogInterface.OnClickListener {
    public DismissClickListener(MainActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
