/*
 * Runs when the user confirms deletion on the album screen. From Android 11 the selected items
 * become media URIs handed to the system delete request, whose result comes back to the activity
 * under request code 1231. On older versions the items are deleted directly and the album and
 * media lists are flagged for reload.
 */
package app.listeners;

import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;

import com.CysaRio.Activities.MainActivity;
import com.CysaRio.Activities.SingleAlbumActivity;

import app.constants.AppConstants;
import app.media.ImageItem;
import common.media.utils.MediaUtils;

import java.util.ArrayList;

public class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final SingleAlbumActivity activity;
    public DeleteConfirmListener(SingleAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Hidden before either path, so the selection bar is gone even if the request cannot be
        // launched.
        activity.binding.selectionLayout.setVisibility(View.GONE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Scoped storage: the system asks the user to confirm the deletion
            ArrayList<Uri> uris = new ArrayList<>();
            for (ImageItem item : activity.getSelectedItems(MainActivity.filteredItems)) {
                Uri uri = MediaUtils.getMediaUri(item, activity);
                // Items with no resolvable URI are left out of the request instead of failing it.
                if (uri != null) {
                    uris.add(uri);
                }
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                PendingIntent deleteRequest = MediaStore.createDeleteRequest(activity.getContentResolver(), uris);
                try {
                    IntentSender intentSender = deleteRequest.getIntentSender();
                    // The activity's result handling must match code 1231 to learn whether the
                    // user approved.
                    activity.startIntentSenderForResult(intentSender, 1231, null, 0, 0, 0);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            }
        } else {
            MediaUtils.deleteItems(MainActivity.filteredItems, activity);
            // Both flags are set so that resuming reloads albums and media. onResume is then
            // called directly to refresh right away.
            AppConstants.reloadAlbums = AppConstants.reloadMedia = Boolean.TRUE;
            activity.onResume();
        }
        dialog.dismiss();
    }
}
