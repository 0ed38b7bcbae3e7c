/*
 * Queries the MediaStore files table on a background thread for images, videos and .svg paths,
 * newest first, and turns each row into an ImageItem. doInBackground fills this task's items list
 * through readCursor. onPostExecute then runs on the main thread: it copies items into the static
 * loadedItems, clears the AppConstants loading and busy flags, and only after that notifies the
 * listener. Readers of loadedItems should therefore wait for onListLoaded.
 */
package app.media;

import common.media.utils.MediaUtils;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;

import app.callback.ListLoadListener;
import app.constants.AppConstants;

import java.io.File;
import java.util.ArrayList;

public class MediaLoadTask extends AsyncTask {
    public Context context;
    public ListLoadListener listener;
    /**
     * Filled on the background thread by readCursor, then emptied in onPostExecute once it has
     * been copied.
     */
    public ArrayList<ImageItem> items = new ArrayList<>();
    /**
     * Static, so every task shares it and it outlives each task; onPostExecute replaces its whole
     * content.
     */
    public static ArrayList<ImageItem> loadedItems = new ArrayList<>();
    public Cursor cursor;

    public MediaLoadTask(Context context, ListLoadListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    // android.os.AsyncTask
    public Object doInBackground(Object[] params) {
        Uri dataUri = MediaStore.Files.getContentUri("external");
        String[] columns = {"_data", "date_modified", "media_type", "_display_name", "duration", "_size", "_id", "orientation"};
        try {
            // Keeps only rows with media_type 1 or 3, or whose _data ends in .svg, ordered by
            // date_modified with the newest first.
            this.cursor = this.context.getContentResolver().query(dataUri, columns, "media_type=1 OR media_type=3 OR _data like '%.svg'", null, "date_modified DESC");
            readCursor(this.cursor);
        } catch (Exception e) {
            // A failure is only printed. The rows read so far stay in items, and onPostExecute
            // still publishes them.
            e.printStackTrace();
        } finally {
            // Closed here too, for a cursor with no rows or one whose reading threw.
            if (this.cursor != null) {
                this.cursor.close();
            }
        }
        // The list is passed through the items field, so onPostExecute receives null.
        return null;
    }

    @Override
    // android.os.AsyncTask
    public void onPostExecute(Object result) {
        super.onPostExecute((ArrayList) result);
        AppConstants.isLoading = Boolean.FALSE;
        AppConstants.isBusy = Boolean.FALSE;
        // Clearing before addAll replaces the shared list instead of appending to it, so a reload
        // does not duplicate rows.
        loadedItems.clear();
        loadedItems.addAll(this.items);
        this.items.clear();
        if (this.listener != null) {
            this.listener.onListLoaded();
        }
    }

    @Override
    // android.os.AsyncTask
    public void onPreExecute() {
        super.onPreExecute();
        this.items.clear();
    }

    @Override
    // android.os.AsyncTask
    public void onCancelled() {
        super.onCancelled();
        // On cancellation both flags are set to TRUE, the opposite of onPostExecute, and the
        // listener is not notified.
        AppConstants.isLoading = Boolean.TRUE;
        AppConstants.isBusy = Boolean.TRUE;
    }

    public void readCursor(Cursor cursor) {
        // A null cursor or one with no rows reads nothing, and items stays empty.
        if (cursor != null && cursor.moveToFirst()) {
            int dataColumn = cursor.getColumnIndexOrThrow("_data");
            int typeColumn = cursor.getColumnIndexOrThrow("media_type");
            int dateColumn = cursor.getColumnIndexOrThrow("date_modified");
            int nameColumn = cursor.getColumnIndexOrThrow("_display_name");
            int durationColumn = cursor.getColumnIndexOrThrow("duration");
            int idColumn = cursor.getColumnIndexOrThrow("_id");
            int orientationColumn = cursor.getColumnIndexOrThrow("orientation");
            int sizeColumn = cursor.getColumnIndexOrThrow("_size");
            do {
                String path = cursor.getString(dataColumn);
                int mediaType = cursor.getInt(typeColumn);
                String parent = new File(path).getParent();
                // date_modified is in seconds and is scaled to milliseconds, so 30 becomes 30000.
                long modified = cursor.getLong(dateColumn) * 1000;
                ImageItem item = new ImageItem();
                item.subtitle = path;
                item.addedAt = modified;
                item.tag = parent;
                item.title = cursor.getString(nameColumn);
                item.sortOrder = cursor.getInt(idColumn);
                cursor.getInt(orientationColumn);
                item.sizeBytes = cursor.getLong(sizeColumn);
                // modifiedAt holds the duration for videos and 0 for every other row.
                item.modifiedAt = 0;
                // media_type 3 is a video
                if (mediaType == 3) {
                    item.modifiedAt = cursor.getLong(durationColumn);
                    item.selected = true;
                    // rating 2 marks a video; PreviewPagerAdapter builds a VideoPreviewFragment
                    // for it.
                    item.rating = 2;
                } else {
                    // Other rows take their kind from MediaUtils.getMediaKind applied to the path.
                    item.rating = MediaUtils.getMediaKind(path);
                    item.selected = false;
                }
                item.locked = false;
                this.items.add(item);
            } while (!isCancelled() && cursor.moveToNext());
            cursor.close();
        }
    }
}
