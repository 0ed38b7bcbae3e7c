/*
 * Opens the popup_menu actions anchored at the clicked view and hands each choice to
 * MainPopupMenuListener, along with the page the menu was opened on.
 */
package app.listeners;

import android.os.Build;
import android.view.View;
import android.widget.PopupMenu;

import com.CysaRio.Activities.MainActivity;
import com.CysaRio.R;

public class MainOverflowMenuClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public MainOverflowMenuClickListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        // The page is read once here, so the listener keeps the page the menu opened on even if
        // currentPage changes while the menu is open.
        int currentPage = activity.currentPage;
        PopupMenu popup = new PopupMenu(activity, v);
        popup.getMenuInflater().inflate(R.menu.popup_menu, popup.getMenu());
        // From Android R (API 30) on, copy to and move to are both hidden and disabled, so they
        // cannot be picked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            (popup.getMenu().findItem(R.id.pm_copy_to)).setVisible(false);
            (popup.getMenu().findItem(R.id.pm_move_to)).setVisible(false);
            (popup.getMenu().findItem(R.id.pm_copy_to)).setEnabled(false);
            (popup.getMenu().findItem(R.id.pm_move_to)).setEnabled(false);
        }
        // Set as is removed only on page 2.
        if (currentPage == 2) {
            (popup.getMenu().findItem(R.id.pm_set_as)).setVisible(false);
            (popup.getMenu().findItem(R.id.pm_set_as)).setEnabled(false);
        }
        popup.setOnMenuItemClickListener(new MainPopupMenuListener(activity, currentPage));
        popup.show();
    }
}
