/*
 * Dialog button listener that only dismisses the dialog; the activity passed to its constructor is
 * not stored.
 */
package app.preview;

import android.content.DialogInterface;

import com.CysaRio.Preview.ActivityMediaPreview;

public class CancelListener implements DialogInterface.OnClickListener {
    public CancelListener(ActivityMediaPreview activity) {
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
