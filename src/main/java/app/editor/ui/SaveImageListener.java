/*
 * Writes the activity's preview bitmap to a new image file, then closes the editor. On click it
 * shows a non-cancelable progress dialog and builds a target path from the stored file name, using
 * a "~N" suffix that no existing file has. It encodes the bitmap according to the extension and
 * asks the media scanner to index the file. Either way, a delayed main-thread task then shows a
 * toast, closes the progress dialog, shows an interstitial and finishes the activity.
 */
package app.editor.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.ads.AppConfig2;
import app.ads.InterstitialManager;

import common.media.utils.MediaUtils;

import com.CysaRio.Editor.ActivityImageEditing;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

public class SaveImageListener implements View.OnClickListener {
public final ActivityImageEditing activity;

public SaveImageListener(ActivityImageEditing activity) {
this.activity = activity;
}

@Override
public void onClick(View v) {
// The dialog is stored on the activity so its dismissProgressDialog can close it from the delayed
// task below.
activity.progressDialog = new ProgressDialog(activity);
activity.progressDialog.setMessage("Processing...");
activity.progressDialog.setProgressStyle(4);
activity.progressDialog.setCancelable(false);
activity.progressDialog.show();

    Context context = activity.getApplicationContext();
    String parentDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/GalleryEdit";
    Bitmap bitmap = activity.previewBitmap;
    String originalName = MediaUtils.readPref(context, "edit_file_name", "temp.jpg");
    // format keeps the dot and starts at the last one: "photo.png" gives ".png", and a name with
    // no dot gives an empty format.
    String format = originalName.lastIndexOf(".") >= 0 ? originalName.substring(originalName.lastIndexOf(".")) : "";
    // Because the check is indexOf > 0, a name with no dot stays whole; "photo.png" gives "photo",
    // which becomes "photo~1" below.
    String baseName = originalName.indexOf(".") > 0 ? originalName.substring(0, originalName.lastIndexOf(".")) : originalName;

    baseName += "~1";
    File file;
    // On Android 11 and later the file always goes to Downloads/GalleryEdit, which is created here
    // if it is absent.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "GalleryEdit");
        if (!folder.exists()) {
            folder.mkdirs();
        }
    } else {
        // Before Android 11 the folder is the one stored under the edit_file_parent preference, or
        // "temp" if none is stored.
        parentDir = MediaUtils.readPref(context, "edit_file_parent", "temp");
    }
    file = new File(parentDir + "/" + baseName + format);
    file.setLastModified(Calendar.getInstance().getTimeInMillis());

    // Bump the "~N" suffix until the name is free
    if (file.exists()) {
        // The counter starts at the last digit of baseName, 1, so the next tries are photo~2.png,
        // photo~3.png and so on.
        int counter = baseName.charAt(baseName.length() - 1) - '0';
        do {
            counter++;
            // lastIndexOf finds the "~" added above even when the name already has one, so
            // "a~b.png" tries "a~b~2.png".
            file = new File(parentDir + "/" + baseName.substring(0, baseName.lastIndexOf("~")) + "~" + counter + format);
        } while (file.exists());
    }

    // A value of 1 marks a file that was fully written and scanned; it stays 0 on any caught
    // failure.
    int result = 0;
    try {
        FileOutputStream out = new FileOutputStream(file);
        // Encoded at quality 100 in the format the extension names: PNG, WebP, else JPEG.
        boolean written = bitmap.compress(format.equalsIgnoreCase(".png") ? Bitmap.CompressFormat.PNG
                : format.equalsIgnoreCase(".webp") ? Bitmap.CompressFormat.WEBP : Bitmap.CompressFormat.JPEG, 100, out);
        out.close();
        // A failed encode or write (storage full, say) counts as a failure.
        if (!written) {
            throw new IOException("The image could not be written.");
        }
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
        result = 1;
    } catch (FileNotFoundException e) {
        // Here the file could not be opened, so there is nothing to delete.
        Log.e("SI", "showLog: File not found: " + e.getMessage());
    } catch (IOException e) {
        // No partial file is left behind.
        file.delete();
        Log.e("SI", "showLog: Error accessing file: " + e.getMessage());
    }

    // Both branches end the activity; success waits 1000 ms and failure 700 ms, and they differ
    // only in the toast text.
    if (result == 1) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, "Image saved.", Toast.LENGTH_LONG).show();
                activity.dismissProgressDialog();
                InterstitialManager.showByPriority(AppConfig2.interstitialEditCount, activity);
                activity.finish();
            }
        }, 1000);
    } else {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, "Something went wrong. Please try again!", Toast.LENGTH_LONG).show();
                activity.dismissProgressDialog();
                InterstitialManager.showByPriority(AppConfig2.interstitialEditCount, activity);
                activity.finish();
            }
        }, 700);
    }
}
}
