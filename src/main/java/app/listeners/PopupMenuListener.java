/*
 * Builds and shows the album screen's overflow menu, anchored to the tapped view. A fresh menu is
 * inflated on each click, and item clicks go to SingleAlbumMenuItemListener.
 */
package app.listeners;

import android.os.Build;
import android.view.View;
import android.widget.PopupMenu;

import com.CysaRio.Activities.SingleAlbumActivity;
import com.CysaRio.R;

public class PopupMenuListener implements View.OnClickListener {
    public final SingleAlbumActivity activity;
    public PopupMenuListener(SingleAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PopupMenu popupMenu = new PopupMenu(activity, view);
        popupMenu.getMenuInflater().inflate(R.menu.popup_menu, popupMenu.getMenu());
        // From Android 11 the copy-to and move-to entries are both hidden and disabled, so they
        // can neither be seen nor triggered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
            popupMenu.getMenu().findItem(R.id.pm_copy_to).setVisible(false);
            popupMenu.getMenu().findItem(R.id.pm_move_to).setVisible(false);
            popupMenu.getMenu().findItem(R.id.pm_copy_to).setEnabled(false);
            popupMenu.getMenu().findItem(R.id.pm_move_to).setEnabled(false);
        }

        popupMenu.setOnMenuItemClickListener(new SingleAlbumMenuItemListener(activity));

        popupMenu.show();
    }
}
