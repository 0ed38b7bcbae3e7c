/*
 * Holds two default codes and a set of static flags shared by every class that reads them; the
 * flags last for the process, and nothing in this class persists or resets them.
 */
package app.constants;

/**
 * App-wide defaults and the refresh flags that one screen raises and another clears on resume.
 */
public class AppConstants {
    // media_group_type: 2 groups by last-modified day, 0x400 puts the newest first.
    public static final int DEFAULT_GROUP_TYPE = 0x402;
    // album_sort_type: 1 sorts the albums by name, ascending.
    public static final int DEFAULT_SORT_TYPE = 1;

    /**
     * Boxed Booleans, unlike the flags below; unboxing one after it is set to null throws
     * NullPointerException.
     */
    public static Boolean isLoading = Boolean.FALSE;
    public static Boolean isBusy = Boolean.FALSE;

    // The media list must be read again (MainActivity.onResume) and regrouped in the tabs.
    public static boolean reloadMedia = false;
    public static boolean mediaChanged = false;
    public static boolean reloadAlbums = false;
    // Thumbnail settings changed: each list rebinds its rows once.
    public static boolean sizeChanged = false;
    public static boolean needsAdapterRefresh = false;
    public static boolean updateFolderSizes = false;
    public static boolean albumReload = false;
    public static boolean folderSizeDirty = false;
    // The Videos tab regroups once on resume (its twin of reloadMedia in the Images tab).
    public static boolean needsReload = false;
}
