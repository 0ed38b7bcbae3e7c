/*
 * Keeps every ad setting in public static fields that other classes read and assign directly, with
 * no getters, checks or locking. Only useLocalConfig and bannerAdType have initializers. Every
 * other field starts at the Java default, so flags are false, codes, priorities and durations are
 * 0, and ids are null until something assigns them. Values last for the life of the process and
 * are not saved here.
 */
package app.ads;

/**
 * Ad settings, set from the remote config (RemoteConfigListener) or, when useLocalConfig is
 * set, in MainActivity's code.
 */
public class AppConfig2 {
    /** Chooses the settings in MainActivity's code instead of the remote config. */
    public static boolean useLocalConfig = false;
    public static boolean adsConfigured;
    public static boolean isFirstTimeUser;

    // Networks to load
    public static boolean loadAdmob;
    public static boolean loadFacebook;
    public static boolean loadIronSource;
    public static boolean loadGg;
    public static boolean useMoPub;

    // Ad types: 0 none, 1 AdMob, 2 Audience Network, 3 ironSource, 13 GreedyGame
    /** -1: nothing is requested before the config arrives. */
    public static long bannerAdType = -1;
    /**
     * Kept as long like bannerAdType, while the tab, app-open and interstitial codes are int.
     */
    public static long bannerMainPhoto;
    public static long bannerMainVideo;
    public static long bannerAlbumActivity;
    public static long nativeAdType;
    public static int tabOneAdType;
    public static int tabTwoAdType;
    public static int loadAppOpenType;

    // Interstitial type codes (InterstitialManager)
    public static int interstitialMainCount;
    public static int interstitialImageFragCount;
    public static int interstitialPreviewCount;
    public static int interstitialEditCount;
    /**
     * All three priorities start equal at 0, so any ordering by them is undecided until they are
     * assigned.
     */
    public static int admobPriority;
    public static int facebookPriority;
    public static int greedyGamePriority;
    public static boolean showAdsDialog;

    /** Interstitial cooldown in ms: before the first show, and between later shows. */
    public static long firstAdsDuration;
    public static long adsDuration;

    // AdMob ids
    public static String admobAppId;
    public static String admobBannerId;
    public static String admobInterstitialId;
    public static String admobNativeId;
    public static String admobAppOpenId;

    // Audience Network ids
    public static String fbBannerId;
    public static String fbInterstitialId;
    public static String fbNativeId;
    public static String fbAppInstallPlacement;
    public static String fbAppInstallPlacementAlt;

    // ironSource app key
    public static String ironSourceAppId;

    // GreedyGame ids
    public static String ggAppId;
    public static String ggBannerId;
    public static String ggInterstitialId;
    public static String ggNativeId;
    public static String ggAppOpenId;
}
