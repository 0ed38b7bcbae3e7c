/*
 * Handles the delete button of the preview dialog. It deletes the current item unless that item is
 * null or its path is a directory, and in every case it then dismisses the dialog. From API 30 it
 * asks the user through MediaStore.createDeleteRequest and waits for an activity result with
 * request code 1231. Below API 30 it hides the path at once and hands the delete to
 * DeleteCallback.
 */
package app.preview;

import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.CysaRio.Preview.ActivityMediaPreview;

import app.media.ImageItem;
import common.media.utils.MediaUtils;

import java.io.File;
import java.util.ArrayList;

public class DeleteClickListener implements DialogInterface.OnClickListener {
    public final ActivityMediaPreview activity;

    public DeleteClickListener(ActivityMediaPreview activity) {
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int which) {
        ActivityMediaPreview activityMediaPreview = this.activity;
        ImageItem currentMedia = activityMediaPreview.getCurrentMedia();
        // A null current item or a directory path does nothing except dismiss the dialog.
        if (currentMedia != null && !new File(currentMedia.subtitle).isDirectory()) {
            int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt >= Build.VERSION_CODES.R) {
                ArrayList arrayList = new ArrayList();
                Uri deleteUri = MediaUtils.getMediaUri(currentMedia, activityMediaPreview);
                // A null uri is left out, so the request can carry an empty list.
                if (deleteUri != null) {
                    arrayList.add(deleteUri);
                }
                if (sdkInt >= Build.VERSION_CODES.R) {
                    PendingIntent createDeleteRequest = MediaStore.createDeleteRequest(activityMediaPreview.getContentResolver(), arrayList);
                    try {
                        IntentSender intentSender = createDeleteRequest.getIntentSender();
                        // The user's choice comes back to the activity tagged with request code
                        // 1231.
                        activityMediaPreview.startIntentSenderForResult(intentSender, 1231, null, 0, 0, 0);
                    } catch (IntentSender.SendIntentException e) {
                        // A failed send is only printed; nothing is deleted and the dialog still
                        // closes.
                        e.printStackTrace();
                    }
                }
            } else {
                // Below API 30 the path is removed from the visible list before DeleteCallback
                // runs; DeleteCallback restores the path if MediaUtils.deleteItem returns false.
                String str = currentMedia.subtitle;
                activityMediaPreview.excludedPaths.add(str);
                MediaUtils.runInBackground(new DeleteCallback(activityMediaPreview, currentMedia, str));
            }
        }
        // Reached on every path, including the null and directory cases.
        dialogInterface.dismiss();
    }
}
