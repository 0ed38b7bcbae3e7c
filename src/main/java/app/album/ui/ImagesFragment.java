/*
 * Shows the shared list MainActivity.videoItems as a grid in which locked items act as headers
 * filling a row and the rest take one cell each. The ControlListener callbacks change and save the
 * per-orientation span count, delete media, and rebuild the list from MediaLoadTask.loadedItems.
 * Each span or list change ends in observeLayout, which schedules one recomputation of the fast
 * scroller's content height after the next layout. A tapped item's path goes into a static field
 * that onDone reads to open the preview, at once or after an interstitial dialog. At most one
 * banner, chosen by AppConfig2.bannerAdType, is requested per view creation.
 */
package app.album.ui;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import app.adapters.MediaAdapter;
import app.ads.AppConfig2;
import app.ads.InterstitialManager;
import app.callback.ControlListener;
import app.callback.DoneCallback;
import app.callback.ItemCallback;
import app.callback.PositionCallback;
import app.constants.AppConstants;
import app.databinding.ImagesBinding;
import app.media.ImageItem;
import app.media.MediaLoadTask;

import androidx.fragment.app.Fragment;

import common.media.utils.MediaUtils;

import com.CysaRio.Activities.MainActivity;
import com.CysaRio.FastScroller.MediaScroller;
import com.CysaRio.MyViews.CustomRecyclerView;
import com.CysaRio.Preview.ActivityMediaPreview;
import com.CysaRio.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.greedygame.core.adview.general.GGAdview;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;

import java.util.ArrayList;
import java.util.Objects;
import java.util.stream.Collectors;

public class ImagesFragment extends Fragment implements ControlListener, ItemCallback, DoneCallback {

    /**
     * Static so the value is still there when onDone runs after an ad dialog; it holds the tapped
     * item's subtitle and is sent to the preview as the "media" extra.
     */
    public static String selectedMediaPath = "";

    /**
     * Number of grid columns for the current orientation, read from preferences in onCreate and
     * onConfigurationChanged; it is also the span size of header rows, and onLock and onNext stop
     * at spancount_min and spancount_max.
     */
    public int spanCount;
    public MediaAdapter adapter;
    /**
     * Assigned in onCreateView only after the banner container, recycler view and scroller have
     * all been found.
     */
    public ImagesBinding binding;
    /**
     * Static: once one banner request has started, updateBannerAd makes no further request until
     * onCreateView clears the flag on the next view creation.
     */
    public static boolean adsLoading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The orientation picks which saved key is read; both keys fall back to spancount_default.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            spanCount = MediaUtils.getInt(getActivity(), "images_span_count", getResources().getInteger(R.integer.spancount_default));
        } else {
            spanCount = MediaUtils.getInt(getActivity(), "images_span_count_land", getResources().getInteger(R.integer.spancount_default));
        }
        // The hosting activity must implement PositionCallback, or this cast throws
        // ClassCastException.
        adapter = new MediaAdapter(getActivity(), (PositionCallback) getActivity(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_images, container, false);
        // The binding is built by hand: each required view is looked up in turn and id tracks the
        // one being checked, so if any lookup returns null the exception below names that view's
        // resource.
        int id = R.id.banner_ad_container;

        LinearLayout container1 = view.findViewById(R.id.banner_ad_container);

        if (container1 != null) {
            id = R.id.recylerview;

            CustomRecyclerView rv = view.findViewById(R.id.recylerview);

            if (rv != null) {
                id = R.id.scroller;

                MediaScroller scroller = view.findViewById(R.id.scroller);

                if (scroller != null) {
                    // The layout's root view must be a LinearLayoutCompat for this cast to
                    // succeed.
                    binding = new ImagesBinding((LinearLayoutCompat) view, container1, rv, scroller);

                    GridLayoutManager layoutManager = (GridLayoutManager) binding.recyclerView.getLayoutManager();
                    try {
                        Objects.requireNonNull(layoutManager).setSpanCount(spanCount);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Header items take the whole row, media items one cell.
                    layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int i) {
                            // A position with no entry in MainActivity.videoItems, or a null list,
                            // gets span size 0.
                            if (MainActivity.videoItems == null || MainActivity.videoItems.size() <= i) {
                                return 0;
                            }
                            if (MainActivity.videoItems.get(i).locked) {
                                // spanCount is read on each call, so later span changes also widen
                                // headers without a new lookup.
                                return spanCount;
                            }
                            return 1;
                        }
                    });


                    binding.scroller.scrollOffset = 0;
                    binding.recyclerView.setAdapter(adapter);
                    adsLoading = false;
                    ((MainActivity) getActivity()).firstTabAd = this;
                    updateBannerAd();
                    return binding.root;
                }
            }

        }

        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onShow() {
        // adsLoading stays true once set, so after the first attempt this only shows the container
        // when the network is up or hides it when it is down.
        updateBannerAd();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // On rotation the span count is reloaded from the new orientation's key, and the banner
        // container is shown only in portrait.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            spanCount = MediaUtils.getInt(getActivity(), "images_span_count", getResources().getInteger(R.integer.spancount_default));
            binding.bannerAdContainer.setVisibility(View.VISIBLE);
        } else {
            spanCount = MediaUtils.getInt(getActivity(), "images_span_count_land", getResources().getInteger(R.integer.spancount_default));
            binding.bannerAdContainer.setVisibility(View.GONE);
        }
        ((GridLayoutManager) binding.recyclerView.getLayoutManager()).setSpanCount(spanCount);
        // Cells are rebound for the new column width, and observeLayout recomputes the scroller
        // height, which depends on both the span count and the display width.
        adapter.notifyDataSetChanged();
        observeLayout();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both flags are static and cleared after use, so each time one is set it triggers a
        // single refresh; reloadMedia rebuilds the list through onDelete.
        if (AppConstants.sizeChanged) {
            if (adapter != null) {
                adapter.refreshSizes();
            }
            AppConstants.sizeChanged = false;
        }
        if (AppConstants.reloadMedia) {
            onDelete();
            AppConstants.reloadMedia = false;
        }
    }

    @Override
    public void onSeek(int position) {
        adapter.selectAll(position);
    }

    @Override
    public void onHide() {
        // From API 30 the deletion goes through MediaStore.createDeleteRequest, which asks the
        // user to confirm, and the outcome reaches the activity under request code 1231; earlier
        // versions delete through MediaUtils and mark the list for reload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ArrayList<ImageItem> allImages = MainActivity.videoItems;
            ArrayList<Uri> uris = new ArrayList<>();

            ArrayList<ImageItem> selectedItems = new ArrayList<>();

            for (int i = 0; i < allImages.size(); i++) {
                // Locked headers are never sent; only visible media items are collected.
                if (!allImages.get(i).locked && allImages.get(i).visible) {
                    selectedItems.add(allImages.get(i));
                }
            }

            for (ImageItem item : selectedItems) {
                // Items whose uri comes back null are left out, so the request can cover fewer
                // items than were collected.
                Uri uri = MediaUtils.getMediaUri(item, getActivity());
                if (uri != null) {
                    uris.add(uri);
                }
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                PendingIntent pi = MediaStore.createDeleteRequest(getActivity().getContentResolver(), uris);
                try {
                    getActivity().startIntentSenderForResult(pi.getIntentSender(), 1231, null, 0, 0, 0);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            }

        } else {
            MediaUtils.deleteItems(MainActivity.videoItems, getActivity());
            // The flag makes this fragment's next onResume rebuild the list through onDelete.
            AppConstants.reloadMedia = true;
            ((MainActivity) getActivity()).onResume();
        }
    }

    @Override
    public void onDelete() {
        // The selection count is zeroed before rebuilding, since the rebuilt list drops every
        // selected item.
        MediaAdapter.selectedCount = 0;
        adapter.notifySelectionChanged();
        // The shallow clone leaves MediaLoadTask.loadedItems itself unchanged while selected items
        // are filtered out; both lists hold the same item objects.
        MainActivity.videoItems = (ArrayList<ImageItem>) MediaLoadTask.loadedItems.clone();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            MainActivity.videoItems = (ArrayList<ImageItem>) MainActivity.videoItems.stream().filter(item -> !item.selected).collect(Collectors.toList());
        } else {
            // Before API 24 streams are not available, so the same filter runs as a loop.
            ArrayList<ImageItem> temp = new ArrayList<>();
            for (int i = 0; i < MainActivity.videoItems.size(); i++) {
                if (!MainActivity.videoItems.get(i).selected) {
                    temp.add(MainActivity.videoItems.get(i));
                }
            }
            MainActivity.videoItems = temp;
        }
        // The arranged list replaces the shared list before the adapter and the height listener
        // read it.
        MainActivity.videoItems = (ArrayList<ImageItem>) MediaUtils.arrangeItems(MainActivity.videoItems, getActivity());
        adapter.setItems(MainActivity.videoItems);
        observeLayout();
    }

    @Override
    public void onPrevious() {
        onDelete();
    }

    @Override
    public void onBack() {
        MediaUtils.setAs(MainActivity.videoItems, getActivity());
    }

    /**
     * Does nothing for an empty list, leaving the scroller as it was. Each call adds a fresh
     * one-shot GridHeightLayoutListener that runs after the next layout, so the height reflects
     * the span count or list just changed.
     */
    public void observeLayout() {
        if (MainActivity.videoItems.size() > 0) {
            ArrayList<ImageItem> videoItems1 = MainActivity.videoItems;
            binding.recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new GridHeightLayoutListener(this, videoItems1));
            binding.scroller.attachRecyclerView(binding.recyclerView, new AlbumLabelUpdater(this));
        }
    }

    @Override
    public void onPlay() {
        MediaUtils.shareItems(MainActivity.videoItems, getActivity());
    }

    @Override
    public void onLock() {
        // One column fewer per call: from 4 the grid goes to 3, the value is saved and the
        // scroller height is recomputed; at spancount_min nothing changes.
        if (spanCount == getResources().getInteger(R.integer.spancount_min)) {
            return;
        }
        spanCount--;
        ((GridLayoutManager) binding.recyclerView.getLayoutManager()).setSpanCount(spanCount);
        adapter.notifyDataSetChanged();
        // Saved under the current orientation's key, the same key onCreate and onConfigurationChanged
        // read.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            MediaUtils.saveInt(getActivity(), "images_span_count", spanCount);
        } else {
            MediaUtils.saveInt(getActivity(), "images_span_count_land", spanCount);
        }
        observeLayout();
    }

    @Override
    public void onNext() {
        // Mirror of onLock: one more column per call, stopping at spancount_max, then saved and
        // followed by observeLayout the same way.
        if (spanCount == getResources().getInteger(R.integer.spancount_max)) {
            return;
        }
        spanCount++;
        ((GridLayoutManager) binding.recyclerView.getLayoutManager()).setSpanCount(spanCount);
        adapter.notifyDataSetChanged();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            MediaUtils.saveInt(getActivity(), "images_span_count", spanCount);
        } else {
            MediaUtils.saveInt(getActivity(), "images_span_count_land", spanCount);
        }
        observeLayout();
    }

    @Override
    public void onItem(int position, ImageItem item) {
        // The path is stored before any ad so that onDone, called now or passed as the
        // DoneCallback to showAdWithDialog, opens the tapped item.
        selectedMediaPath = item.subtitle;
        if (AppConfig2.showAdsDialog) {
            InterstitialManager.showAdWithDialog(getActivity(), this, AppConfig2.interstitialMainCount);
        } else {
            onDone();
        }
    }

    @Override
    public void onDone() {
        getActivity().startActivity(new Intent(getActivity(), ActivityMediaPreview.class).putExtra("type", 1).putExtra("media", selectedMediaPath));
        InterstitialManager.showByPriority(AppConfig2.interstitialMainCount, getActivity());
    }


    /*
    Update Banner Ad
     */
    public void updateBannerAd() {
        // With no network the container is hidden and adsLoading is left alone, so a later call
        // with a network can still start a request. Type -1 makes no request yet leaves the
        // container visible.
        if (MediaUtils.isNetworkAvailable(getContext())) {
            binding.bannerAdContainer.setVisibility(View.VISIBLE);
            if (AppConfig2.bannerAdType != -1) {
                // Set before the request starts. If getActivity() is null the method returns and the flag
                // stays true.
                if (!adsLoading) {
                    adsLoading = true;
                    // Type 0 hides the container and requests nothing, though the flag is still
                    // set.
                    if (AppConfig2.bannerAdType == 0L) {
                        binding.bannerAdContainer.setVisibility(View.GONE);
                    } else if (AppConfig2.bannerAdType == 1) {
                        if (getActivity() == null) {
                            return;
                        }
                        // Type 1 uses the leaderboard size on tablets (the isTablet resource) and
                        // the standard banner elsewhere; BannerAdListener, attached after loadAd,
                        // shows or hides the container by the result.
                        AdView mAdView = new AdView(getActivity());
                        AdSize adSize = AdSize.BANNER;
                        mAdView.setAdSize(getResources().getBoolean(R.bool.isTablet) ? AdSize.LEADERBOARD : adSize);

                        mAdView.setAdUnitId(AppConfig2.admobBannerId);
                        AdRequest adRequest = new AdRequest.Builder().build();
                        mAdView.loadAd(adRequest);
                        mAdView.setAdListener(new BannerAdListener(ImagesFragment.this, mAdView));
                    } else if (AppConfig2.bannerAdType == 2) {
                        if (getActivity() == null) {
                            return;
                        }
                        // Type 2 picks the taller height constant on tablets; its listener gets
                        // this fragment and the view, as with type 1.
                        com.facebook.ads.AdSize adSize;
                        if (getResources().getBoolean(R.bool.isTablet)) {
                            adSize = com.facebook.ads.AdSize.BANNER_HEIGHT_90;
                        } else {
                            adSize = com.facebook.ads.AdSize.BANNER_HEIGHT_50;
                        }
                        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(getActivity(), AppConfig2.fbBannerId, adSize);

                        ImagesFacebookBannerListener adListener = new ImagesFacebookBannerListener(ImagesFragment.this, adView);

                        adView.loadAd(adView.buildLoadAdConfig().withAdListener(adListener).build());
                    } else if (AppConfig2.bannerAdType == 3) {
                        if (getActivity() == null) {
                            return;
                        }
                        // Type 3 builds a SMART-size banner layout, and its listener is set after
                        // loadBanner.
                        IronSourceBannerLayout bannerLayout = IronSource.createBanner(getActivity(), ISBannerSize.SMART);
                        IronSource.loadBanner(bannerLayout);
                        bannerLayout.setBannerListener(new ImagesIronSourceBannerListener(ImagesFragment.this, bannerLayout));
                    } else if (AppConfig2.bannerAdType == 13) {
                        if (getActivity() == null) {
                            return;
                        }
                        // Type 13 is the only type that puts its view into the container before
                        // loading; it spans the container's width and its height is capped at 150
                        // through setAdsMaxHeight.
                        GGAdview banner = new GGAdview(getActivity());
                        banner.setUnitId(AppConfig2.ggBannerId);
                        banner.setAdsMaxHeight(150);
                        RelativeLayout.LayoutParams lparams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        binding.bannerAdContainer.setVisibility(View.VISIBLE);
                        binding.bannerAdContainer.removeAllViews();
                        binding.bannerAdContainer.addView(banner, lparams);
                        banner.loadAd(new GreedyGameBannerListener(ImagesFragment.this));
                    }
                }
            }
        } else {
            binding.bannerAdContainer.setVisibility(View.GONE);
        }
    }
}
