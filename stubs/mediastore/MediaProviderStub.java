// Stands in for Android's media provider (the device's MediaStore, authority "media").
package mediastore;

import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Keeps an in-memory table "files" with MediaStore's columns in step with one folder (system
 * property "media.root", default "stubs/media", with its subfolders) and answers the media Uris
 * (external files, images, video, each with or without an appended _id) from it. Register it with
 * {@code Robolectric.setupContentProvider(MediaProviderStub.class, "media")}.
 */
public class MediaProviderStub extends ContentProvider {
    public static final String ROOT_PROPERTY = "media.root";
    private static final String DELETE_REQUEST_ACTION = "mediastore.action.DELETE_REQUEST";

    SQLiteDatabase db;
    File root;

    @Override
    public boolean onCreate() {
        root = new File(System.getProperty(ROOT_PROPERTY, "stubs/media"));
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, date_modified INTEGER,"
                + " media_type INTEGER, _display_name TEXT, duration INTEGER, _size INTEGER, orientation INTEGER)");
        sync();
        return true;
    }

    /**
     * Brings the table in step with the folder, as a device's scanner would: new files get rows,
     * rows of vanished files go, and the rows of files still there keep their _id.
     */
    synchronized void sync() {
        List<String> vanished = new ArrayList<>();
        Cursor rows = db.query("files", new String[]{"_data"}, null, null, null, null, null);
        while (rows.moveToNext()) {
            if (!new File(rows.getString(0)).exists()) {
                vanished.add(rows.getString(0));
            }
        }
        rows.close();
        for (String path : vanished) {
            db.delete("files", "_data = ?", new String[]{path});
        }
        addFolder(root);
    }

    void addFolder(File folder) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            if (file.isDirectory()) {
                addFolder(file);
                continue;
            }
            int mediaType = mediaType(file.getName());
            ContentValues values = new ContentValues();
            values.put("_data", file.getAbsolutePath());
            values.put("date_modified", file.lastModified() / 1000);
            values.put("media_type", mediaType);
            values.put("_display_name", file.getName());
            values.put("duration", mediaType == 3 ? duration(file) : 0L);
            values.put("_size", file.length());
            // Always 0, while Android reads image orientation from EXIF.
            values.put("orientation", 0);
            if (db.update("files", values, "_data = ?", new String[]{file.getAbsolutePath()}) == 0) {
                db.insert("files", null, values);
            }
        }
    }

    // MediaStore's media_type: 1 image, 3 video, 0 any other file (SVG included).
    static int mediaType(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        if (Arrays.asList("jpg", "jpeg", "png", "gif", "webp", "bmp", "heic").contains(ext)) {
            return 1;
        }
        if (Arrays.asList("mp4", "3gp", "mkv", "webm", "mov", "avi").contains(ext)) {
            return 3;
        }
        // Audio files land here as 0, where Android gives them media_type 2.
        return 0;
    }

    // The video's length in ms as MediaMetadataRetriever reads it, 0 when it can't.
    static long duration(File file) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            return Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
            return 0L;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Rescans on every query, so disk changes show at once; Android waits for its media
        // scanner.
        sync();
        List<String> args = new ArrayList<>();
        String where = where(uri, selection, selectionArgs, args);
        Cursor cursor = db.query("files", projection, where, args.toArray(new String[0]), null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    // The Uri's restriction joined with the caller's selection; args receives the values of both.
    static String where(Uri uri, String selection, String[] selectionArgs, List<String> args) {
        String where = restriction(uri, args);
        if (selection != null) {
            where = where == null ? selection : where + " AND (" + selection + ")";
            if (selectionArgs != null) {
                args.addAll(Arrays.asList(selectionArgs));
            }
        }
        return where;
    }

    // An appended _id picks one row; the images and video collections hold their media_type only.
    static String restriction(Uri uri, List<String> args) {
        List<String> segments = uri.getPathSegments();
        String last = uri.getLastPathSegment();
        if (last != null && last.matches("\\d+")) {
            args.add(last);
            return "_id = ?";
        }
        if (segments.contains("images")) {
            return "media_type = 1";
        }
        if (segments.contains("video")) {
            return "media_type = 3";
        }
        // Other Uris, audio ones included, read the whole table, where Android limits each
        // collection to its type.
        return null;
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        // Deletes with no ownership check; Android 10 and later throws
        // RecoverableSecurityException for media the app does not own.
        List<String> args = new ArrayList<>();
        String where = where(uri, selection, selectionArgs, args);
        String[] whereArgs = args.toArray(new String[0]);
        Cursor cursor = db.query("files", new String[]{"_data"}, where, whereArgs, null, null, null);
        while (cursor.moveToNext()) {
            new File(cursor.getString(0)).delete();
        }
        cursor.close();
        int count = db.delete("files", where, whereArgs);
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    /**
     * Answers MediaStore.createDeleteRequest: a PendingIntent for the confirmation screen whose
     * Intent carries the Uris (as its ClipData). Deleting is left to whoever confirms.
     */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!"create_delete_request".equals(method)) {
            return null;
        }
        ClipData clip = extras.getParcelable("clip_data");
        // Nothing acts on this action by itself, while Android's request opens a system dialog
        // that deletes on consent.
        Intent intent = new Intent(DELETE_REQUEST_ACTION);
        intent.setClipData(clip);
        Bundle result = new Bundle();
        result.putParcelable("result", PendingIntent.getActivity(getContext(), 0, intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT));
        return result;
    }

    @Override
    public String getType(Uri uri) {
        // Always null here; Android answers a MIME type for media Uris.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Stores nothing and returns null, where Android adds a row and returns its Uri.
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
