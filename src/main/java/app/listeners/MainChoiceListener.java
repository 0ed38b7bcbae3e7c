/*
 * Dialog button handler for the main screen; the choice given at construction fixes what it does.
 * A choice of 1 hides the selection bar and calls onHide on the first tab's object, and 2 does the
 * same for the second tab. Any other value only dismisses the dialog.
 */
package app.listeners;

import android.content.DialogInterface;
import android.view.View;

import com.CysaRio.Activities.MainActivity;

public class MainChoiceListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final int choice;

    public MainChoiceListener(MainActivity activity, int choice) {
        this.activity = activity;
        this.choice = choice;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (choice) {
            case 1:
                activity.mainBinding.selectionLayout.setVisibility(View.GONE);
                // The tab objects may not exist yet, so each one is null-checked before use.
                if (activity.firstTabAd != null) {
                    activity.firstTabAd.onHide();
                }
                break;
            case 2:
                activity.mainBinding.selectionLayout.setVisibility(View.GONE);
                if (activity.secondTabAd != null) {
                    activity.secondTabAd.onHide();
                }
                break;
        }
        dialog.dismiss();
    }
}
