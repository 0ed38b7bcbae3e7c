/*
 * Sets up a grid whose column count comes from a per-orientation preference, loads the album's
 * items into the shared list, and picks a banner by AppConfig2.bannerAlbumActivity when a network
 * is available. Selection count changes arrive through onPosition and drive the selection bar. A
 * tapped item's path goes into selectedItemSubtitle, and openMedia starts the preview with it. On
 * resume a pending reloadMedia reloads all media in the background and rebuilds this album, and
 * result 1231 marks albums and media for reload.
 */
package com.CysaRio.Activities;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.CysaRio.Preview.ActivityMediaPreview;
import com.CysaRio.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.greedygame.core.adview.general.GGAdview;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;

import app.adapters.MediaAdapter;
import app.ads.AppConfig2;
import app.ads.InterstitialManager;
import app.callback.DoneCallback;
import app.callback.ListLoadListener;
import app.callback.PositionCallback;
import app.constants.AppConstants;
import app.databinding.ActivitySingleAlbumBinding;
import app.listeners.AdMobBannerListener;
import app.listeners.AlbumMenuClickListener;
import app.listeners.AlbumSelectListener;
import app.listeners.BackClickListener;
import app.listeners.FacebookBannerListener;
import app.listeners.GridHeightListener;
import app.listeners.HideAlbumBarListener;
import app.listeners.IronSourceBannerListener;
import app.listeners.PopupMenuListener;
import app.listeners.ScrollLabelListener;
import app.listeners.SingleAlbumAdListener;
import app.media.ImageItem;
import app.media.MediaLoadTask;
import common.media.utils.MediaUtils;

import java.util.ArrayList;

/**
 * One album: the loaded media whose folder is "album_path", grouped as media_group_type says, in
 * MainActivity.filteredItems. It shares the selection popup and the preview with the main tabs.
 */
public class SingleAlbumActivity extends AppCompatActivity implements PositionCallback, DoneCallback {

    /**
     * Static because AlbumSelectListener stores the tapped path and openMedia reads it, possibly
     * later through the interstitial's DoneCallback.
     */
    public static String selectedItemSubtitle = "";

    public ActivitySingleAlbumBinding binding;
    public MediaAdapter adapter;
    /**
     * Read once in onCreate. The span lookup also returns it for header rows, so a header always
     * fills its row.
     */
    public int columnCount;
    public AdView adMobBannerView;
    public com.facebook.ads.AdView facebookBannerView;
    public IronSourceBannerLayout ironSourceBannerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySingleAlbumBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.title.setText(getIntent().getStringExtra("album_name"));

        // Each orientation keeps its own column count, as AlbumMenuClickListener saves it.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
            columnCount = MediaUtils.getInt(this, "alb_column_count", getResources().getInteger(R.integer.spancount_default));
        else
            columnCount = MediaUtils.getInt(this, "alb_column_count_landscape", getResources().getInteger(R.integer.spancount_default));
        // The adapter must exist before the span lookup and loadItems run, since both read it.
        adapter = new MediaAdapter(this, this, new AlbumSelectListener(this));
        GridLayoutManager layoutManager = new GridLayoutManager(this, columnCount);
        // Header items take the whole row, media items one cell.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // locked marks a header here: with 3 columns a header takes span 3 and each media
                // item 1, so a full row holds three items.
                return adapter.items.get(position).locked ? columnCount : 1;
            }
        });
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);

        binding.back.setOnClickListener(new BackClickListener(this));
        binding.menu.setOnClickListener(new AlbumMenuClickListener(this));
        binding.cancelSelection.setOnClickListener(new HideAlbumBarListener(this));
        binding.popupMenu.setOnClickListener(new PopupMenuListener(this));
        // Items load before the banner code, so the grid fills whether or not an ad is requested.
        loadItems();

        // bannerAlbumActivity picks the network: 0 hides the container, 1 AdMob, 2 Audience
        // Network, 3 ironSource, 13 GreedyGame; the listeners show the container on a load.
        if (MediaUtils.isNetworkAvailable(this)) {
            // The container is made visible first and hidden again only for value 0; the other
            // values leave it visible while the ad loads.
            binding.adContainer.setVisibility(View.VISIBLE);
            boolean isTablet = getResources().getBoolean(R.bool.isTablet);
            if (AppConfig2.bannerAlbumActivity == 0) {
                binding.adContainer.setVisibility(View.GONE);
            } else if (AppConfig2.bannerAlbumActivity == 1) {
                adMobBannerView = new AdView(this);
                // Devices whose isTablet resource is true get the taller size, for AdMob here and
                // for Audience Network below.
                adMobBannerView.setAdSize(isTablet ? AdSize.LEADERBOARD : AdSize.BANNER);
                adMobBannerView.setAdUnitId(AppConfig2.admobBannerId);
                adMobBannerView.setAdListener(new AdMobBannerListener(this));
                adMobBannerView.loadAd(new AdRequest.Builder().build());
            } else if (AppConfig2.bannerAlbumActivity == 2) {
                facebookBannerView = new com.facebook.ads.AdView(this, AppConfig2.fbBannerId,
                        isTablet ? com.facebook.ads.AdSize.BANNER_HEIGHT_90 : com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                facebookBannerView.loadAd(facebookBannerView.buildLoadAdConfig().withAdListener(new FacebookBannerListener(this)).build());
            } else if (AppConfig2.bannerAlbumActivity == 3) {
                ironSourceBannerView = IronSource.createBanner(this, ISBannerSize.SMART);
                ironSourceBannerView.setBannerListener(new IronSourceBannerListener(this));
                IronSource.loadBanner(ironSourceBannerView);
            } else if (AppConfig2.bannerAlbumActivity == 13) {
                // The GreedyGame view goes into the container before it loads, as on the tabs.
                GGAdview ggAdview = new GGAdview(this);
                ggAdview.setUnitId(AppConfig2.ggBannerId);
                ggAdview.setAdsMaxHeight(150);
                // Clearing first keeps a single GreedyGame view in the container.
                binding.adContainer.removeAllViews();
                binding.adContainer.addView(ggAdview, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                ggAdview.loadAd(new SingleAlbumAdListener(this));
            }
        } else {
            binding.adContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Takes the album's items from MainActivity.imageItems, groups them into filteredItems and
     * shows them with nothing selected.
     */
    public void loadItems() {
        // The static selection count is reset and the adapter told before the list changes, so no
        // earlier selection carries into this album.
        MediaAdapter.selectedCount = 0;
        adapter.notifySelectionChanged();
        String albumPath = getIntent().getStringExtra("album_path");
        ArrayList<ImageItem> items = new ArrayList<>();
        for (ImageItem item : MainActivity.imageItems) {
            // item.tag holds the folder path compared with album_path; a missing extra matches
            // nothing and gives an empty album.
            if (albumPath != null && albumPath.equals(item.tag)) {
                items.add(item);
            }
        }
        // Reassigning the static list means every other reader of MainActivity.filteredItems sees
        // this album's grouping from now on.
        MainActivity.filteredItems = MediaUtils.arrangeItems(items, this);
        adapter.setItems(MainActivity.filteredItems);
        refreshLayout();
    }

    /**
     * Measures the grid for the fast scroller and joins the scroller's date bubble to the list.
     */
    public void refreshLayout() {
        // For an empty album neither listener is added, so the scroller stays unattached.
        if (MainActivity.filteredItems.size() > 0) {
            binding.recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new GridHeightListener(this, MainActivity.filteredItems));
            binding.mediaScroller.attachRecyclerView(binding.recyclerView, new ScrollLabelListener(this));
        }
    }

    /**
     * The selected media items of list, in order, without the section headers.
     */
    public ArrayList<ImageItem> getSelectedItems(ArrayList<ImageItem> list) {
        return MediaUtils.getSelected(list);
    }

    @Override
    public void onPosition(int count) {
        if (count > 0) {
            binding.selectionLayout.setVisibility(View.VISIBLE);
            // A count of 3, for example, shows the bar with "3 selected"; 0 hides it.
            binding.selectedCount.setText(count + " selected");
        } else {
            binding.selectionLayout.setVisibility(View.GONE);
        }
    }

    public void openMedia() {
        // selectedItemSubtitle must be set before this call; otherwise the empty default is sent
        // as "media".
        startActivity(new Intent(this, ActivityMediaPreview.class).putExtra("type", 0).putExtra("media", selectedItemSubtitle));
        // The preview starts before the interstitial is requested, with
        // AppConfig2.interstitialImageFragCount passed as its count setting.
        InterstitialManager.showByPriority(AppConfig2.interstitialImageFragCount, this);
    }

    @Override
    public void onDone() {
        // DoneCallback entry: opens the preview for the stored path.
        openMedia();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 1231 answers the delete request of DeleteConfirmListener.
        if (requestCode == 1231) {
            if (resultCode == Activity.RESULT_OK) {
                // Both flags are set, so this screen and MainActivity each reload when they
                // resume.
                AppConstants.reloadAlbums = AppConstants.reloadMedia = true;
            } else {
                adapter.selectAll(0);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Thumbnail settings changed: rebind the thumbnails once.
        if (AppConstants.albumReload) {
            adapter.refreshSizes();
            // Cleared after use, so the thumbnails rebind once per change and not on every resume.
            AppConstants.albumReload = false;
        }
        // reloadMedia stays set for MainActivity, which reads the media again when it resumes.
        if (AppConstants.reloadMedia) {
            // The flag is not cleared here, so every resume while it is set starts another load.
            new MediaLoadTask(getApplicationContext(), new ListLoadListener() {
                @Override
                public void onListLoaded() {
                    // clone gives a shallow copy, so later changes to loadedItems' list don't
                    // reach imageItems, though the items themselves are shared.
                    MainActivity.imageItems = (ArrayList<ImageItem>) MediaLoadTask.loadedItems.clone();
                    // Filters the album again from the fresh list, which also resets the
                    // selection.
                    loadItems();
                }
            }).execute();
        }
    }
}
