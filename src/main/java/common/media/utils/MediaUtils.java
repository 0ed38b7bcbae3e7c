/*
 * Static helpers whose only shared state is screenWidth. All preference calls go to the default
 * SharedPreferences. MediaStore work starts from getMediaUri, which deleteItem, shareItems and
 * setAs use to turn a file path into a content Uri. The bulk actions take a whole list and act
 * only on what getSelected picks out. arrangeItems sorts the media and inserts header rows:
 * groupKey decides the order of the groups and groupTitle the header text. The thumbnail loaders
 * set the scale type before every load.
 */
package common.media.utils;

import android.Manifest;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.caverock.androidsvg.SVG;

import app.callback.SimpleCallback;
import app.constants.AppConstants;
import app.gallery.editor.filters.ImageFilter;
import app.media.ImageItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Shared helpers: default preferences, network and storage checks, MediaStore lookups and
 * deletes, thumbnails, size and time text, and the section grouping of the media lists.
 */
public class MediaUtils {
    // Display width in px; ActivityImageEditing sets it in onCreate.
    public static int screenWidth;
    // Height in px of the picture in the filter dialog.
    public static final int defaultScale = 600;

    public static boolean getBooleanPref(Context context, String key, boolean def) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, def);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        // apply writes to disk asynchronously, but readers of the same preferences see the new
        // value at once.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key, int def) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, def);
    }

    public static void saveInt(Context context, String key, int value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).apply();
    }

    public static String readPref(Context context, String key, String def) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, def);
    }

    public static void saveString(Context context, String key, String value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(key, value).apply();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and having no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // isConnected is false while a network is still connecting.
        return info != null && info.isConnected();
    }

    /**
     * True when both storage permissions that MainActivity requests (code 358) are granted.
     */
    public static boolean hasStoragePermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The MediaStore content Uri of the item's path (subtitle): a video Uri for rating 2, an image
     * Uri otherwise; null when MediaStore holds no row for the path.
     */
    public static Uri getMediaUri(ImageItem item, Context context) {
        Uri uri = null;
        // The Files collection holds images and videos alike, and _data holds the absolute path,
        // so one query serves both kinds; the path goes in as a selection argument.
        Cursor cursor = context.getContentResolver().query(MediaStore.Files.getContentUri("external"),
                new String[]{"_id"}, "_data = ?", new String[]{item.subtitle}, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                Uri base = item.rating == 2 ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                // Only the row id comes from the query; the item's kind decides which collection
                // the id is appended to.
                uri = ContentUris.withAppendedId(base, cursor.getLong(0));
            }
            cursor.close();
        }
        return uri;
    }

    /**
     * Removes the item from MediaStore and, if the file is still there, from the disk; true when
     * the file is gone.
     */
    public static boolean deleteItem(ImageItem item, Context context) {
        File file = new File(item.subtitle);
        Uri uri = getMediaUri(item, context);
        if (uri != null) {
            // The MediaStore row goes first so the index stops listing the file; the file itself
            // is then removed only if it is still on disk.
            context.getContentResolver().delete(uri, null, null);
        }
        if (file.exists()) {
            file.delete();
        }
        // This is also true when the file never existed, such as a stale list entry.
        return !file.exists();
    }

    /**
     * Deletes the selected (visible, non-header) items directly; used below API 30.
     */
    public static void deleteItems(List<ImageItem> items, Context context) {
        // The result of each deleteItem is ignored, so one failed delete does not stop the rest.
        for (ImageItem item : getSelected(items)) {
            deleteItem(item, context);
        }
    }

    public static void runInBackground(final SimpleCallback callback) {
        // Each call starts a fresh thread, and onRun runs off the main thread, so it must not
        // touch views directly.
        new Thread(new Runnable() {
            @Override
            public void run() {
                callback.onRun();
            }
        }).start();
    }

    /**
     * The last name of a folder path, e.g. "Camera" for "/storage/DCIM/Camera".
     */
    public static String getFolderName(String path) {
        // java.io.File drops trailing separators, so a path ending in a slash still yields its
        // last folder.
        return new File(path).getName();
    }

    /**
     * 16 for an SVG, 4 for a GIF, 1 for any other image (MediaLoadTask gives videos 2).
     */
    public static int getMediaKind(String path) {
        // Locale.ROOT keeps the case fold independent of the device language, and only the
        // extension decides, so "A.GIF" gives 4.
        String lower = path.toLowerCase(Locale.ROOT);
        if (lower.endsWith(".svg")) {
            return 16;
        }
        if (lower.endsWith(".gif")) {
            return 4;
        }
        return 1;
    }

    public static void loadThumbnail(Context context, String path, ImageView view, boolean centerCrop) {
        setThumbnailScale(view, centerCrop);
        Glide.with(context).load(path).into(view);
    }

    public static void loadGifThumbnail(Context context, String path, ImageView view, boolean centerCrop) {
        setThumbnailScale(view, centerCrop);
        Glide.with(context).asGif().load(path).into(view);
    }

    // Center crop fills the cell, otherwise the whole picture shows; Glide fits to the view's scale
    // type, and every loader sets it, since a recycled cell keeps the last one set.
    static void setThumbnailScale(ImageView view, boolean centerCrop) {
        view.setScaleType(centerCrop ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
    }

    /**
     * Glide has no SVG decoder, so the SVG is drawn into a Bitmap of the view's size (or the
     * document's size) and set on the view.
     */
    public static void loadSvgThumbnail(Context context, String path, ImageView view, boolean centerCrop) {
        // This cancels any Glide load still bound to a recycled view, so that load cannot later
        // overwrite the SVG bitmap.
        Glide.with(context).clear(view);
        setThumbnailScale(view, centerCrop);
        try (InputStream in = new FileInputStream(path)) {
            SVG svg = SVG.getFromInputStream(in);
            int width = view.getWidth() > 0 ? view.getWidth() : (int) svg.getDocumentWidth();
            int height = view.getHeight() > 0 ? view.getHeight() : (int) svg.getDocumentHeight();
            // If either side is still not positive, both fall back together: a width of 200 with
            // no usable height gives 256 x 256, not 200 x 256.
            if (width <= 0 || height <= 0) {
                width = height = 256;
            }
            Picture picture = svg.renderToPicture(width, height);
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            new Canvas(bitmap).drawPicture(picture);
            view.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
            // Any read or parse failure leaves the cell empty instead of showing the previous
            // item's picture.
            view.setImageDrawable(null);
        }
    }

    /**
     * Byte count as text: "512 B", "1.5 KB", "20 MB", "1.2 GB".
     */
    public static String formatSize(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = bytes / 1024.0;
        int unit = 0;
        // Example: 1536 bytes is 1.5, already below 1024, so "1.5 KB"; 1,610,612,736 bytes goes to
        // 1,572,864 KB, then 1536 MB, then 1.5 GB. The loop stops at GB, so 2 TB prints as "2048
        // GB".
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // The pattern "0.#" keeps one decimal and drops it when it is zero, so 1024 bytes gives "1
        // KB"; the decimal separator follows the default locale.
        return new DecimalFormat("0.#").format(value) + " " + units[unit];
    }

    /**
     * Seconds as "m:ss", or "h:mm:ss" from one hour, e.g. 65 gives "1:05".
     */
    public static String formatTime(long seconds) {
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        // Example: 3725 s gives 1 hour, (3725 % 3600) / 60 = 2 minutes and 5 seconds, so
        // "1:02:05"; below an hour the minutes are unpadded.
        long secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%d:%02d", minutes, secs);
    }

    public static ImageFilter getFilter(Context context, int index) {
        return new ImageFilter(index);
    }

    /**
     * Sorts the media items by date (addedAt) and puts a locked header item before each group of
     * media_group_type: 1 none, 2/64 last modified by day/month, 4/128 date taken by day/month,
     * 8 file type, 16 extension; 0x400 puts the newest (and the last group) first. Header items of
     * an earlier arrangement are dropped first.
     */
    public static ArrayList<ImageItem> arrangeItems(ArrayList<ImageItem> items, Context context) {
        final int groupType = getInt(context, "media_group_type", AppConstants.DEFAULT_GROUP_TYPE);
        ArrayList<ImageItem> media = new ArrayList<>();
        for (ImageItem item : items) {
            // Header rows are skipped here, so arranging an already arranged list does not stack
            // headers.
            if (!item.locked) {
                media.add(item);
            }
        }
        Collections.sort(media, new Comparator<ImageItem>() {
            @Override
            public int compare(ImageItem m1, ImageItem m2) {
                // The group key decides first and addedAt orders items inside a group; for date
                // groupings the key is always "", so addedAt alone decides.
                int retVal = groupKey(m1, groupType).compareTo(groupKey(m2, groupType));
                if (retVal == 0) {
                    retVal = Long.compare(m1.addedAt, m2.addedAt);
                }
                // The flag negates the whole result, so both the group order and the order inside
                // groups flip: with 8 | 0x400 the headers come Video, SVG, Image, GIF.
                return (groupType & 0x400) != 0 ? -retVal : retVal;
            }
        });
        ArrayList<ImageItem> arranged = new ArrayList<>();
        String lastTitle = null;
        for (ImageItem item : media) {
            String title = groupTitle(item, groupType);
            // A header goes in whenever the title differs from the previous item's; sorting has
            // already put equal titles together, so each title gets one header. A null title (type
            // 1) adds no headers.
            if (title != null && !title.equals(lastTitle)) {
                arranged.add(new ImageItem(title));
            }
            // This is updated for every item, so the comparison is always with the item just
            // before.
            lastTitle = title;
            arranged.add(item);
        }
        return arranged;
    }

    // The key that orders the groups of file type (8) and extension (16); date groups follow addedAt.
    static String groupKey(ImageItem item, int groupType) {
        // Type or extension orders the groups only when neither 1 nor a day grouping is set; with
        // 2 | 8 the day titles win and the key stays empty.
        if ((groupType & (1 | 2 | 4)) == 0 && (groupType & (8 | 16)) != 0) {
            return groupTitle(item, groupType);
        }
        return "";
    }

    // The header text of the item's group, or null when the list has no headers. Date taken is not
    // loaded (MediaLoadTask reads date_modified only), so 4 and 128 group addedAt as well.
    static String groupTitle(ImageItem item, int groupType) {
        // The checks run in this order, so when several bits are set the first match decides: 1
        // beats everything, and a day grouping beats type, extension and month.
        if ((groupType & 1) != 0) {
            return null;
        }
        if ((groupType & (2 | 4)) != 0) {
            return DateFormat.format("dd MMMM yyyy", new Date(item.addedAt)).toString();
        }
        if ((groupType & 8) != 0) {
            // This uses the kind codes of getMediaKind plus 2 for video; any other code is headed
            // "Image".
            return item.rating == 2 ? "Video" : item.rating == 4 ? "GIF" : item.rating == 16 ? "SVG" : "Image";
        }
        if ((groupType & 16) != 0) {
            String name = new File(item.subtitle).getName();
            int dot = name.lastIndexOf('.');
            // The header is the text after the last dot, upper-cased, so "clip.final.mp4" gives
            // "MP4"; names without a dot share a group headed by an empty string.
            return dot < 0 ? "" : name.substring(dot + 1).toUpperCase(Locale.ROOT);
        }
        if ((groupType & (64 | 128)) != 0) {
            return DateFormat.format("MMMM yyyy", new Date(item.addedAt)).toString();
        }
        return null;
    }

    public static void shareItems(List<ImageItem> items, Context context) {
        ArrayList<Uri> uris = new ArrayList<>();
        boolean video = false;
        boolean image = false;
        // Items that MediaStore does not know are skipped and do not count toward the MIME type.
        for (ImageItem item : getSelected(items)) {
            Uri uri = getMediaUri(item, context);
            if (uri != null) {
                uris.add(uri);
                video |= item.rating == 2;
                image |= item.rating != 2;
            }
        }
        if (uris.isEmpty()) {
            // When no item resolves to a Uri, no chooser opens.
            return;
        }
        Intent intent;
        if (uris.size() == 1) {
            intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
        } else {
            intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        }
        intent.setType(video && image ? "*/*" : video ? "video/*" : "image/*");
        // This lets the receiving app read the content Uris without holding storage permission
        // itself.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, "Share"));
    }

    /**
     * "Set as" for the selected image: offers it to the apps that take an image (wallpaper,
     * contact photo).
     */
    public static void setAs(List<ImageItem> items, Context context) {
        // Only the first selected item is offered, however many are selected.
        List<ImageItem> selected = getSelected(items);
        if (selected.isEmpty()) {
            return;
        }
        Uri uri = getMediaUri(selected.get(0), context);
        if (uri == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("mimeType", "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, "Set as"));
    }

    // Selected items: media rows (not headers) whose visible flag is set, as MediaAdapter marks them.
    public static ArrayList<ImageItem> getSelected(List<ImageItem> items) {
        ArrayList<ImageItem> selected = new ArrayList<>();
        for (ImageItem item : items) {
            // Locked rows are headers and never count, even when their visible flag is set.
            if (!item.locked && item.visible) {
                selected.add(item);
            }
        }
        return selected;
    }
}
