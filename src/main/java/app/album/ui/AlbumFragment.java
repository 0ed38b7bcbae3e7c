/*
 * Shows albums in a grid with a banner ad. onCreate makes the adapter, and onCreateView binds the
 * layout, attaches the adapter, registers this fragment with MainActivity and requests a banner.
 * loadAlbums groups the loaded images by tag into EditParams folder records, sorts them with
 * AlbumComparator and hands the list to both MainActivity.allItems and the adapter. onIndex stores
 * a position and then either calls onDone or passes this fragment to the interstitial dialog;
 * onDone opens SingleAlbumActivity for the album at that position. onResume reacts to static
 * AppConstants flags set elsewhere and clears them.
 */
package app.album.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import app.adapters.AlbumAdapter;
import app.ads.AppConfig2;
import app.ads.InterstitialManager;
import app.callback.DoneCallback;
import app.callback.IntCallback;
import app.callback.MarkerCallback;
import app.constants.AppConstants;
import app.databinding.FragmentAlbumBinding;
import app.media.EditParams;
import app.media.ImageItem;
import app.media.MediaLoadTask;

import common.media.utils.MediaUtils;

import com.CysaRio.Activities.MainActivity;
import com.CysaRio.Activities.SingleAlbumActivity;
import com.CysaRio.MyViews.CustomRecyclerView;
import com.CysaRio.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.greedygame.core.adview.general.GGAdview;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

public class AlbumFragment extends androidx.fragment.app.Fragment implements MarkerCallback, IntCallback, DoneCallback
{
    /**
     * Index into MainActivity.allItems of the album to open; onIndex writes it and onDone reads
     * it, and onDone does nothing when it is -1.
     */
    public int selectedPosition;
    public FragmentAlbumBinding binding;
    public AlbumAdapter adapter;
    /**
     * Static, so it is shared by every instance; onCreateView resets it and loadBannerAd sets it,
     * which allows one banner request between view creations.
     */
    public static boolean adRequested;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Created here so onCreateView can attach it to the recycler view.
        adapter =  new AlbumAdapter(getActivity(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_album, container, false);

        // i holds the id being looked up, so if either view is missing, the exception below names
        // that id's resource.
        int i = R.id.banner_ad_container;
        LinearLayout container2 = view.findViewById(i);
        if (container2 != null)
        {
            i = R.id.recylerview;
            CustomRecyclerView recyclerView = view.findViewById(i);
            if (recyclerView != null)
            {
                // binding must exist before loadBannerAd runs, because loadBannerAd shows and
                // hides binding.bannerAdContainer.
                binding = new FragmentAlbumBinding((LinearLayoutCompat) view, container2, recyclerView);
                recyclerView.setAdapter(adapter);

                // Reset so that loadBannerAd requests a banner for the new view's container.
                adRequested = false;
                ((MainActivity) getActivity()).interstitialAd = this;
                loadBannerAd();
                return binding.rootView;
            }
        }
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public void loadAlbums()
    {
        // ArrayList.clone copies the list but not the items, so the grouping works on a snapshot
        // of loadedItems; the same snapshot becomes MainActivity.imageItems.
        ArrayList<ImageItem> allImages = (ArrayList<ImageItem>) MediaLoadTask.loadedItems.clone();
        MainActivity.imageItems = allImages;
        // LinkedHashMap keeps the albums in the order each tag first appears, until the sort at
        // the end.
        Map<String, ArrayList<ImageItem>> albums = new LinkedHashMap<>();

        for (ImageItem image : allImages)
        {
            String albumName = image.tag;

            // Each image joins the list for its tag, and the list is created on the tag's first
            // appearance, so every album has at least one item.
            if (!albums.containsKey(albumName)) { albums.put(albumName, new ArrayList<>()); }
            albums.get(albumName).add(image);
        }

        // Flags for ordering the images inside an album; MediaDateComparator reads only bit 0x400
        // of them.
        int sortTypeImages = MediaUtils.getInt(getContext(), "media_group_type", AppConstants.DEFAULT_GROUP_TYPE);
        ArrayList<EditParams> lstFolders = new ArrayList<>();

        for (Map.Entry<String, ArrayList<ImageItem>> album : albums.entrySet())
        {
            String albumKey = album.getKey();
            ArrayList<ImageItem> objs = album.getValue();

            // Sorting by addedAt first puts the earliest and latest times at the two ends, which
            // the create value below relies on.
            Collections.sort(objs, new MediaDateComparator(this,sortTypeImages));
            String path = MediaUtils.getFolderName(albumKey);
            int size = objs.size();
            String img = "";
            int type = 0;
            ArrayList<ImageItem> freeImage = new ArrayList<>();

            // Streams need API 24; older devices take the loop, which keeps the same unlocked
            // items in the same sorted order.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            {
                freeImage = (ArrayList<ImageItem>) objs.stream().filter(IsNotHiddenPredicate.INSTANCE).collect(Collectors.toList());
            }
            else {
                for (int k = 0; k < objs.size(); k++) { if (!objs.get(k).locked) { freeImage.add(objs.get(k)); } } }

            // The first unlocked image supplies the folder's name (its subtitle) and width (its
            // rating); if every image is locked, these stay empty and 0.
            if (freeImage.size() != 0) {img = freeImage.get(0).subtitle; type = freeImage.get(0).rating;}
            ImageItem obj1 = new ImageItem("", "", false, false, false, 0, 0, 0, "", 0, 0, "", "");
            ImageItem obj2 = obj1;

            // Because objs is sorted by addedAt, the first and last items hold the extreme times
            // whichever direction was used, and min/max below makes that direction irrelevant.
            if (objs.size() != 0) {obj1 = objs.get(0); obj2 = objs.get(objs.size() - 1);}
            int sortType = MediaUtils.getInt(getContext(), "album_sort_type", AppConstants.DEFAULT_SORT_TYPE);
            // Bit 8, the reverse flag in AlbumComparator, picks the latest added time and
            // otherwise the earliest; for example, items added at 100 and 300 give 300 with bit 8
            // set and 100 without.
            long create = ((sortType & 8) == 0) ?Math.min(obj1.addedAt, obj2.addedAt) : Math.max(obj1.addedAt, obj2.addedAt);

            // Sum of every item's sizeBytes, stored as modifiedAt, so the 0x10 key in
            // AlbumComparator orders albums by this total.
            long maxImage = 0L;
            for (ImageItem item : objs) { maxImage = maxImage + item.sizeBytes;}

            // path holds the display folder name, height the item count and format the tag key;
            // onDone later reads path and format back.
            EditParams mediaFolder = new EditParams();
            mediaFolder.path = path;
            mediaFolder.height = size;
            mediaFolder.name = img;
            mediaFolder.format = albumKey;
            mediaFolder.createdAt = create;
            mediaFolder.modifiedAt = maxImage;
            mediaFolder.width = type;
            lstFolders.add(mediaFolder);
        }
        MainActivity.allItems = lstFolders;

        // Sorting in place also reorders the list that MainActivity.allItems already refers to.
        int sortType = MediaUtils.getInt(getActivity(), "album_sort_type", AppConstants.DEFAULT_SORT_TYPE);
        Collections.sort(lstFolders, new AlbumComparator(this, sortType));

        MainActivity.allItems = lstFolders;
        adapter.albums = lstFolders;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDone()
    {
        try {
            // A position past the end still passes this check; the resulting
            // IndexOutOfBoundsException is caught below and only printed.
            if (MainActivity.allItems != null && MainActivity.allItems.size() > 0 && this.selectedPosition != -1)
            {
                String name = MainActivity.allItems.get(this.selectedPosition).path;
                String path = MainActivity.allItems.get(this.selectedPosition).format;
                // The folder name (path) is sent as album_name and the tag key (format) as
                // album_path.
                getActivity().startActivity(new Intent(getActivity(), SingleAlbumActivity.class).
                        putExtra("album_name", name)
                        .putExtra("album_path", path));
                InterstitialManager.showByPriority(AppConfig2.interstitialMainCount, getActivity());
            }
        }
        catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onIndex(int index) {
        // Stored before either branch because onDone reads the position from this field rather
        // than from an argument.
        this.selectedPosition = index;

        if (AppConfig2.showAdsDialog) {
            InterstitialManager.showAdWithDialog(getActivity(), this, AppConfig2.interstitialMainCount);
        }
        else onDone();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        int i = 1;
        super.onConfigurationChanged(newConfig);

        // Portrait shows the banner and passes 1 to setSpanCount; any other orientation hides the banner and
        // passes 2.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) { binding.bannerAdContainer.setVisibility(View.VISIBLE); }
        else{ i = 2; binding.bannerAdContainer.setVisibility(View.GONE); }

        ((GridLayoutManager) binding.recyclerView.getLayoutManager()).setSpanCount(i);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // refresh the folder sizes shown in the list
        if (AppConstants.updateFolderSizes)
        {
            if (adapter != null)
            {
                if (adapter.albums != null && adapter.albums.size() > 0)
                {
                    // Rebinds every row with the folder_size payload, which the adapter can use
                    // for a partial update.
                    adapter.notifyItemRangeChanged(0, adapter.albums.size(), "folder_size");
                }
            }
            // Both flags are cleared even when there were no rows to refresh, so the next resume
            // skips this block.
            AppConstants.folderSizeDirty = false;
            AppConstants.updateFolderSizes = false;
        }

        if (AppConstants.reloadAlbums)
        {
            loadAlbums();
            AppConstants.reloadAlbums = false;
        }
    }

    /**
     * Hides the container when there is no network. Otherwise bannerAdType picks the network: 0
     * hides the container, 1 is AdMob, 2 Facebook, 3 IronSource and 13 GreedyGame, while -1
     * requests nothing. adRequested lets only the first call after onCreateView request, and it is
     * set even for 0 or an unlisted type. The listeners for types 1 to 3 put the ad view into the
     * container once it loads and hide the container when loading fails.
     */
    public void loadBannerAd() {
        boolean adsEnabled = MediaUtils.isNetworkAvailable(getContext());

        if (adsEnabled) {
            binding.bannerAdContainer.setVisibility(View.VISIBLE);
            if (AppConfig2.bannerAdType != -1) {
                if(!adRequested) {
                    adRequested = true;
                    if (AppConfig2.bannerAdType == 0) { binding.bannerAdContainer.setVisibility(View.GONE); }

                    else if (AppConfig2.bannerAdType == 1)
                    {
                        if (getActivity() != null) {
                            AdView mAdView = new AdView(getActivity());
                            AdSize adSize = AdSize.BANNER;
                            // Devices where the isTablet resource is true get the larger
                            // leaderboard size.
                            if (getResources().getBoolean(R.bool.isTablet)) {
                                adSize = AdSize.LEADERBOARD;
                            }
                            mAdView.setAdSize(adSize);
                            mAdView.setAdUnitId(AppConfig2.admobBannerId);
                            mAdView.loadAd(new AdRequest.Builder().build());
                            mAdView.setAdListener(new GoogleBannerListener(this, mAdView));
                        }
                    }
                    else if (AppConfig2.bannerAdType == 2) {
                        if (getActivity() != null) {
                            com.facebook.ads.AdSize adSize = com.facebook.ads.AdSize.BANNER_HEIGHT_50;
                            if (getResources().getBoolean(R.bool.isTablet)) { adSize = com.facebook.ads.AdSize.BANNER_HEIGHT_90; }

                            com.facebook.ads.AdView mAdView = new com.facebook.ads.AdView(getActivity(), AppConfig2.fbBannerId, adSize);
                            // The listener keeps the view so that onAdLoaded can insert it into
                            // the container.
                            FacebookBannerListener listener = new FacebookBannerListener(this, mAdView);
                            mAdView.loadAd(mAdView.buildLoadAdConfig().withAdListener(listener).build());
                        }
                    }

                    else if (AppConfig2.bannerAdType == 3) {
                        if (getActivity() != null) {
                            IronSourceBannerLayout mAdView = IronSource.createBanner(getActivity(), ISBannerSize.SMART);
                            IronSource.loadBanner(mAdView);
                            mAdView.setBannerListener(new IronSourceBannerListener(this, mAdView));
                        }
                    }

                    else if (AppConfig2.bannerAdType == 13) {
                        if (getActivity() != null) {
                            GGAdview ggAd = new GGAdview(getActivity());
                            ggAd.setUnitId(AppConfig2.ggBannerId);
                            ggAd.setAdsMaxHeight(150);
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            binding.bannerAdContainer.setVisibility(View.VISIBLE);
                            // The GreedyGame view goes into the container at once, replacing
                            // whatever the container held, instead of waiting for a load callback.
                            binding.bannerAdContainer.removeAllViews();
                            binding.bannerAdContainer.addView(ggAd, params);

                            ggAd.loadAd(new GreedyGameBannerListener(this));
                        }
                    }
                }
            }
        }
        else { binding.bannerAdContainer.setVisibility(View.GONE); }
    }
}
