/*
 * Applies fetched remote configuration to the static AppConfig2 settings and then starts ad
 * loading. It copies the ad unit IDs for each network and chooses between a first-time and a
 * regular set of loading and banner switches. It also reads interstitial counts and durations and
 * writes a few values through MediaUtils. Last, it calls the activity's loadAds once an AdMob app
 * ID is present.
 */
package app.listeners;

import com.CysaRio.Activities.MainActivity;

import app.ads.AppConfig2;
import common.media.utils.MediaUtils;
import com.google.android.gms.tasks.OnSuccessListener;

public final class RemoteConfigListener implements OnSuccessListener<Object> {
    public final MainActivity activity;
    public RemoteConfigListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object o) {
        // The IDs are copied before loadAds runs at the end, so ad loading sees the new values.
        // Calling loadAds earlier would use the old ones.
        AppConfig2.admobAppId = activity.remoteConfig.getString("admob_appid");
        AppConfig2.admobNativeId = activity.remoteConfig.getString("admob_native");
        AppConfig2.admobBannerId = activity.remoteConfig.getString("admob_banner");
        AppConfig2.admobInterstitialId = activity.remoteConfig.getString("admob_interstitial");
        AppConfig2.admobAppOpenId = activity.remoteConfig.getString("admob_appopen");
        AppConfig2.fbBannerId = activity.remoteConfig.getString("fb_banner");
        AppConfig2.fbNativeId = activity.remoteConfig.getString("fb_native");
        AppConfig2.fbInterstitialId = activity.remoteConfig.getString("fb_interstitial");
        AppConfig2.ironSourceAppId  = activity.remoteConfig.getString("ironsource_appid");
        AppConfig2.ggAppId = activity.remoteConfig.getString("gg_appid");
        AppConfig2.ggNativeId = activity.remoteConfig.getString("gg_native");
        AppConfig2.ggBannerId = activity.remoteConfig.getString("gg_banner");
        AppConfig2.ggInterstitialId = activity.remoteConfig.getString("gg_interstitial");
        AppConfig2.ggAppOpenId = activity.remoteConfig.getString("gg_appopen");

        // isFirstTimeUser must already be settled here, since it picks which key set fills the
        // same nine fields: the keys with the suffix "_first" or the keys without it.
        if (AppConfig2.isFirstTimeUser) {
            AppConfig2.nativeAdType = activity.remoteConfig.getLong("Native_ad_type_first");
            AppConfig2.loadAdmob = activity.remoteConfig.getBoolean("Is_Load_Admob_first");
            AppConfig2.loadFacebook = activity.remoteConfig.getBoolean("Is_Load_FB_first");
            AppConfig2.loadIronSource = activity.remoteConfig.getBoolean("Is_Load_IronSource_first");
            AppConfig2.loadGg = activity.remoteConfig.getBoolean("Is_Load_GG_first");
            AppConfig2.bannerAdType = activity.remoteConfig.getLong("Banner_ad_type_first");
            AppConfig2.bannerMainPhoto = activity.remoteConfig.getLong("Banner_main_photo_first");
            AppConfig2.bannerMainVideo = activity.remoteConfig.getLong("Banner_main_video_first");
            AppConfig2.bannerAlbumActivity = activity.remoteConfig.getLong("Banner_ad_act_album_first");
        } else {
            AppConfig2.nativeAdType = activity.remoteConfig.getLong("Native_ad_type");
            AppConfig2.loadAdmob = activity.remoteConfig.getBoolean("Is_Load_Admob");
            AppConfig2.loadFacebook = activity.remoteConfig.getBoolean("Is_Load_FB");
            AppConfig2.loadIronSource = activity.remoteConfig.getBoolean("Is_Load_IronSource");
            AppConfig2.loadGg = activity.remoteConfig.getBoolean("Is_Load_GG");
            AppConfig2.bannerAdType = activity.remoteConfig.getLong("Banner_ad_type");
            AppConfig2.bannerMainPhoto = activity.remoteConfig.getLong("Banner_main_photo");
            AppConfig2.bannerMainVideo = activity.remoteConfig.getLong("Banner_main_video");
            AppConfig2.bannerAlbumActivity = activity.remoteConfig.getLong("Banner_ad_act_album");
        }

        // The int casts keep the low 32 bits of the long values.
        AppConfig2.interstitialMainCount = (int) activity.remoteConfig.getLong("interstitial_main_act");
        AppConfig2.interstitialImageFragCount = (int) activity.remoteConfig.getLong("interstitial_imagefrag");
        AppConfig2.interstitialPreviewCount = (int) activity.remoteConfig.getLong("interstitial_preview_act");
        AppConfig2.interstitialEditCount = (int) activity.remoteConfig.getLong("interstitial_edit_act");

        // The durations stay long, unlike the counts above.
        AppConfig2.firstAdsDuration = activity.remoteConfig.getLong("FirstAds_Duration");
        AppConfig2.adsDuration = activity.remoteConfig.getLong("ads_duration");
        // Load_AppOpen_Type is not kept in AppConfig2; it is only written out below.
        int loadAppOpenType = (int) activity.remoteConfig.getLong("Load_AppOpen_Type");
        AppConfig2.showAdsDialog = activity.remoteConfig.getBoolean("Is_Showads_Dialog");

        // Only these four values are also written through MediaUtils; everything else read here
        // exists only in the static fields.
        MediaUtils.saveString(activity.getApplicationContext(), "admob_appopen_id", AppConfig2.admobAppOpenId);
        MediaUtils.saveString(activity.getApplicationContext(), "gg_app_id", AppConfig2.ggAppId);
        MediaUtils.saveString(activity.getApplicationContext(), "gg_id_appopen", AppConfig2.ggAppOpenId);
        MediaUtils.saveInt(activity.getApplicationContext(), "load_appopen_type", loadAppOpenType);

        // Ads are marked configured and loaded only when the AdMob app ID is non-null; otherwise
        // no ad load starts from here.
        if (AppConfig2.admobAppId != null) {
            AppConfig2.adsConfigured = true;
            activity.loadAds();
        }
    }
}
