/*
 * Runs the main screen: a view pager of media tabs, a selection bar, an exit dialog with a native
 * ad card, and ad setup driven by the static settings in AppConfig2, which come either from remote
 * config or from fixed values written in onCreate. onCreate sets up analytics, the exit dialog and
 * the ad settings. It asks for storage permission before building the pager, and registers two
 * image content observers and a broadcast receiver that raise the shared reload flags in
 * AppConstants. onResume turns those flags into a fresh MediaLoadTask, whose callback refreshes
 * the album fragment and both tab listeners. Tabs report selection counts through onPosition, and
 * with currentPage and returnPage that decides whether back clears a selection or opens the exit
 * dialog.
 */
package com.CysaRio.Activities;

import common.media.utils.MediaUtils;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import com.CysaRio.R;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.greedygame.core.AppConfig;
import com.greedygame.core.GreedyGameAds;
import com.greedygame.core.adview.general.GGAdview;

import app.listeners.AdLoadRetryListener;
import app.listeners.DismissPopupListener;
import app.listeners.ExitClickListener;
import app.listeners.FacebookAdListener;
import app.listeners.HideBannerClickListener;
import app.listeners.MainAdFailureListener;
import app.listeners.MainAdListener;
import app.listeners.MainMenuClickListener;
import app.listeners.MainNativeAdListener;
import app.listeners.MainOverflowMenuClickListener;
import app.listeners.RemoteConfigListener;
import app.album.ui.AlbumFragment;
import app.callback.ControlListener;
import app.callback.ListLoadListener;
import app.callback.MarkerCallback;
import app.callback.PositionCallback;
import app.adapters.MainPagerAdapter;
import app.ads.AppConfig2;
import app.ads.InterstitialManager;
import app.constants.AppConstants;
import app.gallery.databinding.ExitBinding;
import app.gallery.databinding.MainBinding;
import app.media.EditParams;
import app.media.ImageItem;
import app.media.MediaLoadTask;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity implements PositionCallback {

    public MainBinding mainBinding;
    /**
     * Shared static media lists. None of the methods in this class add to them or read them.
     */
    public static ArrayList<EditParams> allItems = new ArrayList<>();
    public static ArrayList<ImageItem> imageItems = new ArrayList<>();
    public static ArrayList<ImageItem> videoItems = new ArrayList<>();
    public static ArrayList<ImageItem> audioItems = new ArrayList<>();
    public static ArrayList<ImageItem> filteredItems = new ArrayList<>();

    /**
     * Kept in a field so onDestroy can unregister the same receiver instance that onCreate
     * registered.
     */
    public MediaScanReceiver scanDoneReceiver;
    /**
     * Both observers are held so onDestroy can unregister them; they are created inline in
     * onCreate.
     */
    public ContentObserver internalObserver, externalObserver;
    public MainPagerAdapter pagerAdapter;
    /**
     * Despite its declared type, loadAds and adLoadCallback cast this to AlbumFragment, so any
     * non-null value stored here must be that fragment or those casts throw ClassCastException.
     */
    public MarkerCallback interstitialAd;
    /**
     * Listeners for pager pages 1 and 2. Every use in this class checks them for null first, so
     * they may be set late or never.
     */
    public ControlListener firstTabAd;
    public ControlListener secondTabAd;
    /**
     * currentPage follows the selected pager page; returnPage is the page holding an active
     * selection, and 3 when there is none. Example: onPosition(2) while on page 1 sets returnPage
     * to 1, and back pressed on page 1 then clears that selection.
     */
    public int currentPage = 0, returnPage = 3;
    /**
     * Built once in onCreate and reused by each onBackPressed call.
     */
    public Dialog exitDialog;
    public ExitBinding exitBinding;
    public NativeAd fbNativeAd;
    /**
     * Written with its full name because the imported NativeAd is the Facebook class held in
     * fbNativeAd.
     */
    public com.google.android.gms.ads.nativead.NativeAd admobNativeAd;
    /**
     * Only the newest load is kept; onResume cancels a running or pending one before starting
     * another, and onPause cancels it.
     */
    public MediaLoadTask loadTask;
    public FirebaseRemoteConfig remoteConfig;
    /**
     * Created only on the nativeAdType 13 branch of loadAds; showNativeAd moves it into the exit
     * dialog.
     */
    public GGAdview ggAdView;
    public FirebaseAnalytics analytics;
    public int pendingCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mainBinding = MainBinding.inflate(getLayoutInflater());
        super.onCreate(savedInstanceState);
        setContentView(mainBinding.getRoot());
        // Obtain the FirebaseAnalytics instance.
        analytics = FirebaseAnalytics.getInstance(this);
        // Empty bundle, so the open event is logged with no parameters.
        Bundle bundle = new Bundle();
        analytics.logEvent("act_main_open", bundle);

        // Transparent window background so only the inflated layout's own shape shows; tapping
        // outside dismisses it.
        exitDialog = new Dialog(this, R.style.Theme_AppCompat_Dialog_Alert);
        exitBinding = ExitBinding.inflate(getLayoutInflater());
        exitDialog.setContentView(exitBinding.getRoot());
        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        exitDialog.setCanceledOnTouchOutside(true);

        // Both exit dialog buttons get listeners that hold this activity.
        exitBinding.btnCancel.setOnClickListener(new DismissPopupListener(MainActivity.this));
        exitBinding.btnExit.setOnClickListener(new ExitClickListener(MainActivity.this));

        // With remote settings, the fetch result goes to RemoteConfigListener or
        // AdLoadRetryListener and loadAds is not called here; otherwise fixed values are written
        // into the static AppConfig2 fields and loadAds runs at the end of this branch.
        if (!AppConfig2.useLocalConfig) {
            initRemoteConfig();
        } else {
            Context context = getApplicationContext();

            // Of these flags, loadAds reads only loadGg, so with it false the GreedyGame SDK init
            // in loadAds is skipped.
            AppConfig2.loadAdmob = false;
            AppConfig2.loadFacebook = false;
            AppConfig2.loadGg = false;
            AppConfig2.loadIronSource = true;
            AppConfig2.useMoPub = false;
            AppConfig2.firstAdsDuration = 5000L;
            AppConfig2.adsDuration = 20000L;
            // 13 sends loadAds down its GreedyGame branch, which builds ggAdView; showNativeAd
            // later places it in the exit dialog.
            AppConfig2.nativeAdType = 13;

            // Ad types (1 = AdMob, 2 = Facebook, 13 = GreedyGame)
            AppConfig2.tabOneAdType = 1;
            AppConfig2.bannerAdType = 13;
            AppConfig2.tabTwoAdType = 2;
            AppConfig2.interstitialMainCount = 13;

            AppConfig2.admobPriority = 13;
            AppConfig2.facebookPriority = 13;
            AppConfig2.greedyGamePriority = 13;

            // AdMob IDs
            AppConfig2.admobAppId = "ca-app-pub-3940256099942544~3347511713";
            AppConfig2.admobInterstitialId = "ca-app-pub-3940256099942544/6300978111";
            AppConfig2.admobBannerId = "ca-app-pub-3940256099942544/1033173712";
            AppConfig2.admobNativeId = "ca-app-pub-3940256099942544/2247696110";
            AppConfig2.admobAppOpenId = "ca-app-pub-3940256099942544/3419835294";

            // Facebook IDs
            AppConfig2.fbAppInstallPlacement = "IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID";
            AppConfig2.fbAppInstallPlacementAlt = "IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID";
            AppConfig2.fbNativeId = "IMG_16_9_LINK#YOUR_PLACEMENT_ID";

            // IronSource IDs
            AppConfig2.ironSourceAppId = "YOUR_IRONSOURCE_APP_KEY";

            //GreedyGame ids
            AppConfig2.ggAppId = "YOUR_GREEDYGAME_APP_ID";
            AppConfig2.ggInterstitialId = "float-8974";
            AppConfig2.ggNativeId = "float-8976";
            AppConfig2.ggBannerId = "float-8975";
            AppConfig2.ggAppOpenId = "float-8977";
            AppConfig2.loadAppOpenType = 13;

            // The app-open values are also stored through MediaUtils under these fixed keys;
            // readers must use the same key strings.
            MediaUtils.saveString(context, "admob_appopen_id", AppConfig2.admobAppOpenId);
            MediaUtils.saveString(context, "gg_id_appopen", AppConfig2.ggAppOpenId);
            MediaUtils.saveString(context, "gg_app_id", AppConfig2.ggAppId);
            MediaUtils.saveInt(context, "load_appopen_type", AppConfig2.loadAppOpenType);

            // Called last because loadAds reads nativeAdType and the ids assigned above.
            loadAds();
        }
        // The pager is built only once storage permission is held. Otherwise read and write are
        // requested under code 358, and the pager is built later from onRequestPermissionsResult
        // or onActivityResult.
        if (!MediaUtils.hasStoragePermission(this))
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.READ_EXTERNAL_STORAGE"}, 358);
        else
            setupViewPager();
        // The selection bar and menu buttons are wired even when the pager is not built yet.
        mainBinding.btnCancel.setOnClickListener(new HideBannerClickListener(MainActivity.this));
        mainBinding.btnMore.setOnClickListener(new MainMenuClickListener(MainActivity.this));
        mainBinding.btnAction.setOnClickListener(new MainOverflowMenuClickListener(MainActivity.this));
        // Raised so the first onResume starts a media load when permission is already held.
        AppConstants.reloadMedia = true;
        // Watches internal images with descendants included; the handler runs onChange on the main
        // thread. The observer only raises the flags, and the load itself starts at the next
        // onResume.
        getContentResolver().registerContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, true, internalObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange) {
                super.onChange(selfChange);
                AppConstants.mediaChanged = AppConstants.reloadMedia = true;
            }
        });
        // Same as the internal observer but for external images; both raise mediaChanged, which
        // makes onResume reload even without the permission check.
        getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, externalObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange) {
                super.onChange(selfChange);
                AppConstants.mediaChanged = AppConstants.reloadMedia = true;
            }
        });
        // Listens for the custom "copy_media_scan_done" broadcast action.
        scanDoneReceiver = new MediaScanReceiver();
        registerReceiver(scanDoneReceiver, new IntentFilter("copy_media_scan_done"));
    }

    /**
     * Remote settings are fetched and activated in one call. The 3600 second minimum interval
     * means fetches repeated within that window reuse cached values.
     */
    public void initRemoteConfig() {

        remoteConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings configSetting = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600L).build();
        remoteConfig.setConfigSettingsAsync(configSetting);

        remoteConfig.fetchAndActivate().addOnSuccessListener(new RemoteConfigListener(MainActivity.this))
                .addOnFailureListener(new AdLoadRetryListener(MainActivity.this));
    }

    /**
     * Starts ad loading for the tabs and for the exit-dialog native ad. The network is chosen by
     * AppConfig2.nativeAdType. A value other than 1, 2 or 13 loads no native ad, and showNativeAd then
     * shows nothing.
     */
    public void loadAds() {

        // The GreedyGame SDK is set up only when loadGg is true, using ggAppId and with its
        // Facebook ads option on.
        if (AppConfig2.loadGg) {

            AppConfig gg_Config = new AppConfig.Builder(this)
                    .withAppId(AppConfig2.ggAppId)
                    .enableFacebookAds(true)
                    .build();
            GreedyGameAds.a.initWith(gg_Config);
        }

        // The manager is not kept; any effect comes from its constructor, which is given this
        // activity.
        new InterstitialManager(MainActivity.this);
        // Refreshes whichever of the album fragment and the two tab listeners are already set;
        // null ones are skipped.
        if (interstitialAd != null) {
            ((AlbumFragment) interstitialAd).loadBannerAd();
        }
        if (firstTabAd != null) {
            firstTabAd.onShow();
        }
        if (secondTabAd != null) {
            secondTabAd.onShow();
        }

        // AdMob native ad with video starting muted. Success goes to MainNativeAdListener and
        // failure to MainAdFailureListener; nothing in this method assigns admobNativeAd, which
        // showNativeAd needs to be non-null.
        if (AppConfig2.nativeAdType == 1) {
            AdLoader.Builder builder = new AdLoader.Builder(this, AppConfig2.admobNativeId);
            builder.forNativeAd(new MainNativeAdListener(MainActivity.this));

            VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
            NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
            builder.withNativeAdOptions(adOptions);

            AdLoader adLoader = builder.withAdListener(new MainAdFailureListener(MainActivity.this)).build();
            adLoader.loadAd(new AdRequest.Builder().build());

        } else if (AppConfig2.nativeAdType == 2) {

            // Any earlier Facebook ad is destroyed before the field is replaced, so repeated
            // loadAds calls do not leave it live.
            if (fbNativeAd != null) {
                fbNativeAd.destroy();
            }
            fbNativeAd = new NativeAd(MainActivity.this, AppConfig2.fbNativeId);
            fbNativeAd.loadAd(fbNativeAd.buildLoadAdConfig().withAdListener(new FacebookAdListener(MainActivity.this)).build());

        } else if (AppConfig2.nativeAdType == 13) {

            // The GreedyGame view is built and loaded now, with ggBannerId as its unit and a
            // height cap of 600, and is only shown when showNativeAd runs.
            ggAdView = new GGAdview(MainActivity.this); // Instantiate GGAdview using context
            ggAdView.setUnitId(AppConfig2.ggBannerId); // Set the UnitId
            ggAdView.setAdsMaxHeight(600);
            ggAdView.loadAd(new MainAdListener(MainActivity.this));
        }
    }

    /**
     * Called from onCreate, onActivityResult and onRequestPermissionsResult once permission is
     * held. Each call installs a new adapter and tab binding, and the offscreen limit of 3 keeps
     * up to three pages on each side of the current one alive.
     */
    public void setupViewPager() {

        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), 0);
        mainBinding.viewPager.setAdapter(pagerAdapter);

        mainBinding.tabLayout.setupWithViewPager(mainBinding.viewPager);
        mainBinding.viewPager.setOffscreenPageLimit(3);
        mainBinding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Recorded so onBackPressed and onActivityResult know which tab is showing.
                currentPage = position;
                // Leaving the page that holds a selection hides the selection bar and calls
                // onSeek(0) on that tab. Example: with returnPage 2, swiping to page 0 hides the
                // bar and calls secondTabAd.onSeek(0). With returnPage 3 only the bar is hidden.
                if (position != returnPage) {
                    mainBinding.selectionLayout.setVisibility(View.GONE);
                    if (returnPage == 1) {
                        if (firstTabAd != null) {
                            firstTabAd.onSeek(0);
                        }
                    }
                    if (returnPage == 2) {
                        if (secondTabAd != null) {
                            secondTabAd.onSeek(0);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Fills the exit dialog's ad card for the configured network, but only once its ad object
     * exists (and for Facebook, is loaded). AdMob and GreedyGame share admobContainer and Facebook
     * uses fbContainer. A failure while filling hides that container so no half-built card shows,
     * and with no match both containers keep their earlier visibility.
     */
    public void showNativeAd() {
        if (AppConfig2.nativeAdType == 1 && admobNativeAd != null) {
            exitBinding.admobContainer.setVisibility(View.VISIBLE);
            exitBinding.fbContainer.setVisibility(View.GONE);
            try {
                populateAdmobNativeAd(exitBinding.admobContainer);
            } catch (Exception e) {
                exitBinding.admobContainer.setVisibility(View.GONE);
            }

        } else if (AppConfig2.nativeAdType == 2 && fbNativeAd != null && fbNativeAd.isAdLoaded()) {
            try {
                exitBinding.admobContainer.setVisibility(View.GONE);
                exitBinding.fbContainer.setVisibility(View.VISIBLE);
                populateFbNativeAd(exitBinding.fbContainer);
            } catch (Exception e) {
                exitBinding.fbContainer.setVisibility(View.GONE);
            }
        } else if ((AppConfig2.nativeAdType == 13) && ggAdView != null) {
            exitBinding.admobContainer.setVisibility(View.VISIBLE);
            exitBinding.fbContainer.setVisibility(View.GONE);

            // Clearing the container first also detaches ggAdView if an earlier call placed it
            // there, since adding a view that still has a parent throws IllegalStateException.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            exitBinding.admobContainer.removeAllViews();
            exitBinding.admobContainer.addView(ggAdView, params);
        }
    }

    /**
     * Non-static inner class, so it can call the activity's isDestroyed and onResume.
     */
    public class MediaScanReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Once the activity is destroyed the broadcast is ignored. Otherwise reloadMedia is
            // raised and onResume is called directly, so a new MediaLoadTask starts at once
            // without waiting for a lifecycle change.
            if (!isDestroyed()) {
                AppConstants.reloadMedia = true;
                onResume();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // 358 also comes back here after showPermissionDialog(false) opened the app settings
        // screen. Permission is checked again: still missing shows the dialog again, and granted
        // builds the pager.
        if (requestCode == 358) {

            if (!MediaUtils.hasStoragePermission(MainActivity.this)) {
                showPermissionDialog(false);
            } else {
                setupViewPager();
            }
        } else if (requestCode == 1231) {

            // For request 1231, OK marks media for reload at the next onResume, and cancel resets
            // the selection on the tab now showing, if it is tab 1 or 2.
            if (resultCode == Activity.RESULT_OK) {

                AppConstants.reloadMedia = true;

            } else if (resultCode == Activity.RESULT_CANCELED) {

                if (currentPage == 1) {
                    if (firstTabAd != null) {
                        firstTabAd.onSeek(0);
                    }
                } else if (currentPage == 2) {
                    if (secondTabAd != null) {
                        secondTabAd.onSeek(0);
                    }
                }
            }
        }
    }

    /**
     * Called by tabs with their selection count. Example: count 4 on page 2 sets returnPage to 2
     * and shows "4 selected". A count of 0 or below hides the bar and sets returnPage back to 3.
     */
    @Override
    public void onPosition(int count) {

        if (count > 0) {
            returnPage = currentPage;
            mainBinding.selectionLayout.setVisibility(View.VISIBLE);
            mainBinding.txtSelected.setText(count + " selected");
        } else {
            mainBinding.selectionLayout.setVisibility(View.GONE);
            returnPage = 3;
        }
    }

    /**
     * Returns a new list holding, in the same order, only items that are visible and not locked;
     * the input list is not changed, and empty input gives an empty list.
     */
    public final ArrayList<ImageItem> filterVisible(ArrayList<ImageItem> list) {
        ArrayList<ImageItem> items = new ArrayList<>();
        for (int ii = 0; ii < list.size(); ii++) {
            ImageItem item = list.get(ii);
            if (!item.locked && item.visible) {
                items.add(list.get(ii));
            }
        }
        return items;
    }

    /**
     * Needs admobNativeAd non-null, which showNativeAd checks. A missing view throws
     * NullPointerException naming the first one missing in the order checked, and a root layout
     * that is not a NativeAdView throws ClassCastException; showNativeAd catches both. titleLayout
     * is only checked, not used.
     */
    public final void populateAdmobNativeAd(FrameLayout placeholder) {
        View view = getLayoutInflater().inflate(R.layout.native_advance_view, null, false);
        ImageView appIcon = view.findViewById(R.id.ad_app_icon);
        AppCompatButton callToAction = view.findViewById(R.id.ad_call_to_action);
        TextView headline = view.findViewById(R.id.ad_headline);
        com.google.android.gms.ads.nativead.MediaView mediaView = view.findViewById(R.id.ad_media);
        LinearLayout titleLayout = view.findViewById(R.id.ly_title);
        // Report the first view the layout is missing
        int missingId = 0;
        if (appIcon == null) {
            missingId = R.id.ad_app_icon;
        } else if (callToAction == null) {
            missingId = R.id.ad_call_to_action;
        } else if (headline == null) {
            missingId = R.id.ad_headline;
        } else if (mediaView == null) {
            missingId = R.id.ad_media;
        } else if (titleLayout == null) {
            missingId = R.id.ly_title;
        }
        if (missingId != 0) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }
        NativeAdView adView = (NativeAdView) view;
        adView.setMediaView(mediaView);
        adView.setHeadlineView(headline);
        adView.setCallToActionView(callToAction);
        adView.setIconView(appIcon);
        adView.getMediaView().setMediaContent(admobNativeAd.getMediaContent());
        ((TextView) adView.getHeadlineView()).setText(admobNativeAd.getHeadline());
        // A missing call to action makes the button INVISIBLE, so it keeps its space, while a
        // missing icon uses GONE and frees its space.
        if (admobNativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(admobNativeAd.getCallToAction());
        }
        if (admobNativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(admobNativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        // setNativeAd comes after the asset views are assigned, since the ad binds to the views
        // set on the NativeAdView at that point.
        adView.setNativeAd(admobNativeAd);
        placeholder.removeAllViews();
        placeholder.addView(adView);
    }

    public final void populateFbNativeAd(NativeAdLayout placeholder) {
        // Any earlier binding is released before rebinding; this runs even when placeholder is
        // null and the method returns early.
        fbNativeAd.unregisterView();

        if (null == placeholder) {
            return;
        }

        // Inflate the ad view.
        LayoutInflater m_inflator = getLayoutInflater();
        View adView = m_inflator.inflate(R.layout.layout_fb_native, null, false);
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
        MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        // Report the first view the layout is missing
        int missingId = 0;
        // The eight views are checked in this order, and the exception names only the first one
        // missing; showNativeAd catches it and hides fbContainer.
        if (adChoicesContainer == null) {
            missingId = R.id.ad_choices_container;
        } else if (nativeAdBody == null) {
            missingId = R.id.native_ad_body;
        } else if (nativeAdCallToAction == null) {
            missingId = R.id.native_ad_call_to_action;
        } else if (nativeAdIcon == null) {
            missingId = R.id.native_ad_icon;
        } else if (nativeAdMedia == null) {
            missingId = R.id.native_ad_media;
        } else if (nativeAdSocialContext == null) {
            missingId = R.id.native_ad_social_context;
        } else if (sponsoredLabel == null) {
            missingId = R.id.native_ad_sponsored_label;
        } else if (nativeAdTitle == null) {
            missingId = R.id.native_ad_title;
        }
        if (missingId != 0) {
            throw new NullPointerException("Missing required view with ID: ".concat(adView.getResources().getResourceName(missingId)));
        }

        // Set the Text.
        nativeAdTitle.setText(fbNativeAd.getAdvertiserName());
        nativeAdBody.setText(fbNativeAd.getAdBodyText());
        nativeAdSocialContext.setText(fbNativeAd.getAdSocialContext());
        nativeAdCallToAction.setVisibility(fbNativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(fbNativeAd.getAdCallToAction());
        sponsoredLabel.setText(fbNativeAd.getSponsoredTranslation());

        // Only the title and the call-to-action button are registered as clickable, with the media
        // and icon views passed separately.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        fbNativeAd.registerViewForInteraction(placeholder, nativeAdMedia, nativeAdIcon, clickableViews);

        // Add the AdChoices icon
        AdOptionsView adOptionsView = new AdOptionsView(getApplicationContext(), fbNativeAd, placeholder);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        placeholder.removeAllViews();
        placeholder.addView(adView);
    }

    /**
     * isRationale true asks the system again for both permissions; false opens this app's settings
     * page under code 358, which onActivityResult handles. The dialog cannot be cancelled, so the
     * user must pick, and deny finishes the activity.
     */
    public void showPermissionDialog(final boolean isRationale) {

        NestedScrollView scrollView = (NestedScrollView) getLayoutInflater().inflate(R.layout.dailog_permission_view, null, false);

        View titleView = getLayoutInflater().inflate(R.layout.dialog_title_view, null, false);
        TextView titleTxt = titleView.findViewById(R.id.tv_title);
        // Throws naming tv_title when the title layout lacks it.
        if (titleTxt == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(titleView.getResources().getResourceName(R.id.tv_title)));
        }
        titleTxt.setText(R.string.txt_permission_title);

        new AlertDialog.Builder(MainActivity.this, R.style.style_AlertDialog).setCustomTitle(titleView).setNegativeButton(R.string.txt_deny, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
                finish();
            }
        }).setPositiveButton(R.string.txt_allow, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                if (isRationale) {
                    ActivityCompat.requestPermissions(MainActivity.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                            "android.permission.READ_EXTERNAL_STORAGE"}, 358);
                } else {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", MainActivity.this.getPackageName(), null);
                    intent.setData(uri);
                    startActivityForResult(intent, 358);
                }
                dialog.dismiss();
            }
        }).setCancelable(false).setView(scrollView).create().show();
    }

    @Override
    public void onDestroy() {
        // The media observers that onCreate registered go first, so none outlives this activity.
        if (internalObserver != null) {
            getContentResolver().unregisterContentObserver(internalObserver);
            getContentResolver().unregisterContentObserver(externalObserver);
        }

        // Ad cleanup and receiver unregistering share one try block. An exception stops the rest
        // of that block, is printed, and super.onDestroy still runs.
        try {
            if (fbNativeAd != null) {
                fbNativeAd.destroy();
            }
            if (admobNativeAd != null) {
                admobNativeAd.destroy();
            }
            if (scanDoneReceiver != null) {
                unregisterReceiver(scanDoneReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // On the page holding a selection, back clears it and calls onSeek(0) on tab 1 or 2
        // instead of leaving. Anywhere else, including every page but 3 when there is no
        // selection, it shows the exit dialog; the default back action is never called.
        if (currentPage == returnPage) {
            mainBinding.selectionLayout.setVisibility(View.GONE);
            if (returnPage == 1) {
                if (firstTabAd != null) {
                    firstTabAd.onSeek(0);
                }
            } else if (returnPage == 2) {
                if (secondTabAd != null) {
                    secondTabAd.onSeek(0);
                }
            }
        } else {
            // The dialog is not shown once the activity is finishing.
            if (!isFinishing()) {
                exitDialog.show();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // The ad card in the exit dialog is hidden in landscape
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (exitBinding != null) {
                exitBinding.cardAds.setVisibility(View.GONE);
            }
        } else {
            if (exitBinding != null) {
                exitBinding.cardAds.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A running or pending load is cancelled with interruption when the screen pauses. This
        // class never sets reloadMedia or mediaChanged back to false, so the flags left after a
        // cancel decide whether onResume loads again.
        if (loadTask != null && (loadTask.getStatus() == AsyncTask.Status.RUNNING || loadTask.getStatus() == AsyncTask.Status.PENDING)) {
            loadTask.cancel(true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // permissionCount counts denied entries, and isRationale ends with the value for the last
        // permission in the array. Example: both denied with further prompts blocked gives false,
        // so the dialog opens settings; a first denial gives true, so the dialog asks again. With
        // none denied the pager is built.
        if (requestCode == 358) {
            boolean isRationale = true;
            int permissionCount = 0;
            for (int i = 0; i < permissions.length; i++) {
                isRationale = shouldShowRequestPermissionRationale(permissions[i]);
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    permissionCount++;
                }
            }
            if (permissionCount != 0) {
                showPermissionDialog(isRationale);
            } else {
                setupViewPager();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Loads when permission is held and reloadMedia is raised, or whenever mediaChanged is
        // raised. Example: without permission but with mediaChanged true, a load still starts. Any
        // earlier task still running or pending is cancelled first so only one load delivers to
        // adLoadCallback.
        if ((MediaUtils.hasStoragePermission(MainActivity.this) && AppConstants.reloadMedia) || AppConstants.mediaChanged) {
            if (loadTask != null && (loadTask.getStatus() == AsyncTask.Status.RUNNING || loadTask.getStatus() == AsyncTask.Status.PENDING)) {
                loadTask.cancel(true);
            }
            loadTask = new MediaLoadTask(getApplicationContext(), adLoadCallback);
            loadTask.execute();
        }
    }

    /**
     * Refreshes the album fragment and the tabs once the media list is loaded.
     */
    public ListLoadListener adLoadCallback = new ListLoadListener() {

        @Override
        public void onListLoaded() {

            // The album fragment reloads its albums, and each tab listener gets onDelete; any
            // target that is null is skipped.
            if (interstitialAd != null) {
                AlbumFragment fragment = (AlbumFragment) interstitialAd;
                fragment.loadAlbums();
            }
            if (firstTabAd != null) {
                firstTabAd.onDelete();
            }
            if (secondTabAd != null) {
                secondTabAd.onDelete();
            }
        }
    };
}
