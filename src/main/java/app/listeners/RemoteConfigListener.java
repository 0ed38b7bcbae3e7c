package app.listeners;

import com.CysaRio.Activities.MainActivity;

import app.ads.AppConfig2;
import common.media.utils.MediaUtils;
import d.h.b.e.j.f_2;

public final class RemoteConfigListener implements f_2 {
    public final MainActivity activity;
    public RemoteConfigListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object o) {
        Boolean activated = (Boolean) o;
        AppConfig2.admobAppId = activity.remoteConfig.e("admob_appid");
        AppConfig2.admobNativeId = activity.remoteConfig.e("admob_native");
        AppConfig2.admobBannerId = activity.remoteConfig.e("admob_banner");
        AppConfig2.admobInterstitialId = activity.remoteConfig.e("admob_interstitial");
        AppConfig2.admobAppOpenId = activity.remoteConfig.e("admob_appopen");
        AppConfig2.fbBannerId = activity.remoteConfig.e("fb_banner");
        AppConfig2.fbNativeId = activity.remoteConfig.e("fb_native");
        AppConfig2.fbInterstitialId = activity.remoteConfig.e("fb_interstitial");
        activity.remoteConfig.e("fb_nativebanner");
        AppConfig2.ironSourceAppId  = activity.remoteConfig.e("ironsource_appid");
        AppConfig2.ggAppId = activity.remoteConfig.e("gg_appid");
        AppConfig2.ggNativeId = activity.remoteConfig.e("gg_native");
        AppConfig2.ggBannerId = activity.remoteConfig.e("gg_banner");
        AppConfig2.ggInterstitialId = activity.remoteConfig.e("gg_interstitial");
        AppConfig2.ggAppOpenId = activity.remoteConfig.e("gg_appopen");

        // Both branches assign the same fields, so whichever path runs, nothing keeps a value from
        // the other set of keys.
        if (AppConfig2.isFirstTimeUser) {
            AppConfig2.nativeAdType = activity.remoteConfig.d("Native_ad_type_first");
            AppConfig2.loadAdmob = activity.remoteConfig.c("Is_Load_Admob_first");
            AppConfig2.loadFacebook = activity.remoteConfig.c("Is_Load_FB_first");
            AppConfig2.loadIronSource = activity.remoteConfig.c("Is_Load_IronSource_first");
            AppConfig2.loadGg = activity.remoteConfig.c("Is_Load_GG_first");
            AppConfig2.bannerAdType = activity.remoteConfig.d("Banner_ad_type_first");
            AppConfig2.bannerMainPhoto = activity.remoteConfig.d("Banner_main_photo_first");
            AppConfig2.bannerMainVideo = activity.remoteConfig.d("Banner_main_video_first");
            AppConfig2.bannerAlbumActivity = activity.remoteConfig.d("Banner_ad_act_album_first");
        } else {
            AppConfig2.nativeAdType = activity.remoteConfig.d("Native_ad_type");
            AppConfig2.loadAdmob = activity.remoteConfig.c("Is_Load_Admob");
            AppConfig2.loadFacebook = activity.remoteConfig.c("Is_Load_FB");
            AppConfig2.loadIronSource = activity.remoteConfig.c("Is_Load_IronSource");
            AppConfig2.loadGg = activity.remoteConfig.c("Is_Load_GG");
            AppConfig2.bannerAdType = activity.remoteConfig.d("Banner_ad_type");
            AppConfig2.bannerMainPhoto = activity.remoteConfig.d("Banner_main_photo");
            AppConfig2.bannerMainVideo = activity.remoteConfig.d("Banner_main_video");
            AppConfig2.bannerAlbumActivity = activity.remoteConfig.d("Banner_ad_act_album");
        }

        // The int casts drop any fractional part, e.g. 2.9 becomes 2.
        AppConfig2.interstitialMainCount = (int) activity.remoteConfig.d("interstitial_main_act");
        AppConfig2.interstitialImageFragCount = (int) activity.remoteConfig.d("interstitial_imagefrag");
        AppConfig2.interstitialPreviewCount = (int) activity.remoteConfig.d("interstitial_preview_act");
        activity.remoteConfig.d("interstitial_vplayer_act");
        AppConfig2.interstitialEditCount = (int) activity.remoteConfig.d("interstitial_edit_act");

        AppConfig2.firstAdsDuration = activity.remoteConfig.d("FirstAds_Duration");
        AppConfig2.adsDuration = activity.remoteConfig.d("ads_duration");
        int Load_AppOpen_Type_selector = (int) activity.remoteConfig.d("Load_AppOpen_Type");
        AppConfig2.showAdsDialog = activity.remoteConfig.c("Is_Showads_Dialog");

        // Only these four values are written to preferences; every other setting lives in static
        // fields alone.
        MediaUtils.saveString(activity.getApplicationContext(), "admob_appopen_id", AppConfig2.admobAppOpenId);
        MediaUtils.saveString(activity.getApplicationContext(), "gg_app_id", AppConfig2.ggAppId);
        MediaUtils.saveString(activity.getApplicationContext(), "gg_id_appopen", AppConfig2.ggAppOpenId);
        MediaUtils.saveInt(activity.getApplicationContext(), "load_appopen_type", Load_AppOpen_Type_selector);

        // Ads are marked configured and loaded only after every ID above is assigned, and only
        // when the AdMob app ID is non-null. Otherwise loadAds is not called here.
        if (AppConfig2.admobAppId != null) {
            AppConfig2.adsConfigured = true;
            activity.loadAds();
        }
    }
}
