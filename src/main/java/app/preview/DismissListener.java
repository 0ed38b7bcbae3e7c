/*
 * Dialog button listener whose only action is to dismiss the dialog; the activity argument is
 * ignored.
 */
package app.preview;

import android.content.DialogInterface;

import com.CysaRio.Preview.ActivityMediaPreview;

public class DismissListener implements DialogInterface.OnClickListener {
    public DismissListener(ActivityMediaPreview activity) {
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
