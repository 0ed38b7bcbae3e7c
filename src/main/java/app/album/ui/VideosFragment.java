/*
 * Shows the video grid as a fragment that binds its layout by hand and renders the static
 * MainActivity.audioItems list through a MediaAdapter. A GridLayoutManager is sized from a span
 * count saved per orientation. Entries flagged locked take a full row, and a SpanLayoutListener
 * recomputes the fast scroller height whenever the list or span count changes. The fragment also
 * answers the activity's control, item and done callbacks: rebuilding the list, changing the span
 * count, deleting, sharing and opening a preview behind an interstitial. It also loads a banner
 * from the ad network that AppConfig2.bannerAdType selects.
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

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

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

import app.adapters.MediaAdapter;
import app.ads.AppConfig2;
import app.ads.InterstitialManager;
import app.callback.ControlListener;
import app.callback.DoneCallback;
import app.callback.ItemCallback;
import app.callback.PositionCallback;
import app.constants.AppConstants;
import app.databinding.VideosBinding;
import app.media.ImageItem;
import app.media.MediaLoadTask;
import common.media.utils.MediaUtils;

import java.util.ArrayList;
import java.util.stream.Collectors;

public class VideosFragment extends Fragment implements ControlListener, ItemCallback, DoneCallback {
  /**
   * Path of the last tapped item; it is static because onDone reads it from here rather than from
   * a parameter.
   */
  public static String selectedPath="";
  public MediaAdapter adapter;
  public int spanCount;
  public app.databinding.VideosBinding binding;
  /**
   * Static gate shared by all instances: onCreateView clears it and loadBannerAd sets it, so a
   * banner is requested at most once per view creation.
   */
  public static boolean bannerShown;

  public VideosFragment() {
  }


  public void loadBannerAd() {
    // With a network the container is made visible before the type is checked, so type -1 and
    // repeat calls leave it visible without loading anything new.
    if (MediaUtils.isNetworkAvailable(getContext())) {

      binding.bannerAdContainer.setVisibility(View.VISIBLE);

      if (AppConfig2.bannerAdType == -1) {
        return;
      }
      // Only the first call after onCreateView gets past this point; later calls, for example from
      // onShow, return here.
      if (!bannerShown) {
        bannerShown = true;
      } else {
        return;
      }

      // Type 0 means no banner, so the container is hidden again.
      if (AppConfig2.bannerAdType == 0) {
        binding.bannerAdContainer.setVisibility(View.GONE);
      } else if (AppConfig2.bannerAdType == 1) {
        if (getActivity() != null) {
          AdView mAdView = new AdView(getActivity());
          AdSize adSize = AdSize.BANNER;
          boolean isTablet = getResources().getBoolean(R.bool.isTablet);
          // Tablets get the larger leaderboard size instead of the standard banner.
          if (isTablet) {
            adSize = AdSize.LEADERBOARD;
          }

          mAdView.setAdSize(adSize);
          mAdView.setAdUnitId(AppConfig2.admobBannerId);
          AdRequest adRequest = new AdRequest.Builder().build();
          mAdView.loadAd(adRequest);
          // The listener receives the ad view; this method does not add it to the container.
          mAdView.setAdListener(new VideosGoogleBannerListener(this, mAdView));
        }
      } else if (AppConfig2.bannerAdType == 2) {
        if (getActivity() != null) {
          com.facebook.ads.AdSize adSize = com.facebook.ads.AdSize.BANNER_HEIGHT_50;
          boolean isTablet = getResources().getBoolean(R.bool.isTablet);
          if (isTablet) {
            adSize = com.facebook.ads.AdSize.BANNER_HEIGHT_90;
          }

          com.facebook.ads.AdView adView = new com.facebook.ads.AdView(getActivity(), AppConfig2.fbBannerId, adSize);
          // As with the Google banner, the view goes to the listener instead of into the container
          // here.
          com.facebook.ads.AdListener adListener = new VideosFacebookBannerListener(this, adView);

          adView.loadAd(
              adView.buildLoadAdConfig()
                  .withAdListener(adListener)
                  .build());

        }
      } else if (AppConfig2.bannerAdType == 3) {
        if (getActivity() != null) {
          ISBannerSize SMART = ISBannerSize.SMART;
          IronSourceBannerLayout mSMART = IronSource.createBanner(getActivity(), SMART);
          IronSource.loadBanner(mSMART);
          // The listener is attached after loadBanner has already been called on the layout.
          mSMART.setBannerListener(new VideosIronSourceBannerListener(this, mSMART));
        }
      } else if (AppConfig2.bannerAdType == 13) {
        if (getActivity() != null) {
          GGAdview gGAdview = new GGAdview(getActivity());
          gGAdview.setUnitId(AppConfig2.ggBannerId);
          gGAdview.setAdsMaxHeight(150);
          // The GreedyGame view is placed in the container directly, replacing any earlier
          // children, with its height capped at 150.
          RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
          binding.bannerAdContainer.setVisibility(View.VISIBLE);
          binding.bannerAdContainer.removeAllViews();
          binding.bannerAdContainer.addView(gGAdview, lp);
          gGAdview.loadAd(new GreedyGameBannerListener(this));
        }
      }

    } else {
      binding.bannerAdContainer.setVisibility(View.GONE);
    }
  }

  public void setupSpanLayout() {

    // An empty list is skipped, so the scroller keeps its previous height. Each call registers a
    // fresh one-shot layout listener over the current shared list.
    if (MainActivity.audioItems.size() > 0) {
      final ArrayList items = MainActivity.audioItems;
      binding.recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new SpanLayoutListener(this,items));
      binding.scroller.attachRecyclerView(binding.recyclerView, new ScrollLabelUpdater(this));
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    try {
      // The hosting activity must implement PositionCallback; if construction throws, the trace is
      // printed and adapter stays null.
      adapter = new MediaAdapter(getActivity(), (PositionCallback) getActivity(), this);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onBack() {
    MediaUtils.setAs(MainActivity.audioItems, getActivity());
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    View root = inflater.inflate(R.layout.fragment_videos, container, false);
    // id2 always holds the ID of the view being looked up, so the exception at the end names
    // whichever view was missing.
    int id2 = R.id.banner_ad_container;

    LinearLayout banner_ad_container = root.findViewById(id2);
    if (banner_ad_container != null) {
      id2 = R.id.recylerview;

      CustomRecyclerView recyclerView = root.findViewById(id2);
      if (recyclerView != null) {
        id2 = R.id.scroller;

        MediaScroller view = root.findViewById(id2);
        if (view != null) {
          binding = new app.databinding.VideosBinding((LinearLayoutCompat) root, banner_ad_container, recyclerView, view);

          if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            spanCount = MediaUtils.getInt(requireActivity(), "videos_span_count", getResources().getInteger(R.integer.spancount_default));
          } else {
            spanCount = MediaUtils.getInt(requireActivity(), "videos_span_count_land", getResources().getInteger(R.integer.spancount_default));
          }
          GridLayoutManager MgrNextPhoto = (GridLayoutManager) binding.recyclerView.getLayoutManager();
          MgrNextPhoto.setSpanCount(spanCount);

          // Locked entries act as headers spanning the whole row; other entries take one cell, and
          // positions past the end of the list get 0.
          MgrNextPhoto.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
              if (MainActivity.audioItems != null && MainActivity.audioItems.size() > position) {
                ImageItem item = MainActivity.audioItems.get(position);
                if (item.locked) {
                  // The field is read at call time, so span changes from onNext, onLock or
                  // onConfigurationChanged apply without replacing the lookup.
                  return spanCount;
                } else {
                  return 1;
                }
              } else {
                return 0;
              }
            }
          });

          binding.scroller.scrollOffset = 0;
          binding.recyclerView.setAdapter(adapter);

          // Reset just before loadBannerAd so that this new view gets one banner load.
          bannerShown = false;

          ((MainActivity) getActivity()).secondTabAd = this;

          loadBannerAd();
          return binding.getRoot();
        }

      }
    }

    // Reached only when one of the three lookups returned null.
    throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id2)));
  }

  @Override
  public void onDelete() {

    // Rebuilds from a shallow copy, so the filtering below never changes MediaLoadTask.loadedItems
    // itself.
    MainActivity.audioItems = ((ArrayList<ImageItem>) MediaLoadTask.loadedItems.clone());

    // API 24 and above filter with IsFlaggedPredicate; older versions keep entries whose selected
    // flag is set.
    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      MainActivity.audioItems = (ArrayList<ImageItem>) MainActivity.audioItems.stream().filter(IsFlaggedPredicate.INSTANCE).collect(Collectors.toList());
    } else {
      ArrayList<ImageItem> items = new ArrayList<>();
      for (int i = 0; i < MainActivity.audioItems.size(); i++) {
        if (MainActivity.audioItems.get(i).selected) {
          items.add(MainActivity.audioItems.get(i));
        }
      }
      MainActivity.audioItems = items;
    }

    // The arranged result becomes the shared list that the adapter, the span lookup and the span
    // listener all read.
    MainActivity.audioItems = MediaUtils.arrangeItems(MainActivity.audioItems, getActivity());

    adapter.setItems(MainActivity.audioItems);

    setupSpanLayout();

  }

  @Override
  public void onItem(final int posi, ImageItem item) {
    {

      {
        // Stored before any ad is shown so that onDone can open the right item.
        selectedPath = item.subtitle;

        // With the dialog enabled, this fragment is handed to the interstitial manager as the
        // DoneCallback; otherwise onDone runs at once.
        if (AppConfig2.showAdsDialog) {
          InterstitialManager.showAdWithDialog(getActivity(), this, AppConfig2.interstitialMainCount);
        } else {
          onDone();
        }
      }


    }
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onDone() {

    // Opens the preview with type 2 and the saved path, then asks the interstitial manager to show
    // an ad by priority.
    getActivity().startActivity(new Intent(getActivity(), ActivityMediaPreview.class)
        .putExtra("type", 2)
        .putExtra("media", selectedPath));
    InterstitialManager.showByPriority(AppConfig2.interstitialMainCount, getActivity());
  }

  @Override
  public void onSeek(int max) {
    adapter.selectAll(max);
  }

  @Override
  public void onHide() {

    // On Android 11 and above, files are removed through a system delete request that the user
    // confirms. Older versions delete directly and force a reload.
    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

      ArrayList<ImageItem> finalMediaItems = MainActivity.audioItems;
      ArrayList<Uri> photos = new ArrayList<Uri>();
      ArrayList<ImageItem> imageItems = new ArrayList<>();
      for (int i = 0; i < finalMediaItems.size(); i++) {
        // Only unlocked, visible entries go into the request, so header entries are never
        // included.
        if (!finalMediaItems.get(i).locked) {
          if (finalMediaItems.get(i).visible) {
            imageItems.add(finalMediaItems.get(i));
          }
        }
      }

      for (ImageItem imageItem : imageItems) {
        Uri newpath = MediaUtils.getMediaUri(imageItem, getActivity());
        // Entries with no resolvable media URI are left out of the request.
        if (newpath != null) {
          photos.add(newpath);
        }
      }
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

        PendingIntent pendingIntent = MediaStore.createDeleteRequest(getActivity().getContentResolver(), photos);
        try {
          // The result comes back to the activity under request code 1231.
          getActivity().startIntentSenderForResult(pendingIntent.getIntentSender(), 1231, null, 0, 0, 0);
        } catch (IntentSender.SendIntentException sendIntentException) {
          sendIntentException.printStackTrace();
        }
      }

      return;
    } else {
      MediaUtils.deleteItems(MainActivity.audioItems, getActivity());
      // Sets the reload flag, then calls the activity's onResume directly instead of waiting for a
      // lifecycle event.
      AppConstants.reloadMedia = Boolean.TRUE;
      ((MainActivity) getActivity()).onResume();
    }
  }

  @Override
  public void onNext() {

    // Stops at spancount_max. Each call adds one column and saves the count under the key for the
    // current orientation.
    if (spanCount == getResources().getInteger(R.integer.spancount_max)) {
      return;
    }

    {
      spanCount++;

      GridLayoutManager MgrNextPhoto = (GridLayoutManager) binding.recyclerView.getLayoutManager();
      MgrNextPhoto.setSpanCount(spanCount);
      // A full rebind is needed because cell sizes and header spans depend on the new count.
      adapter.notifyDataSetChanged();

      if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
        MediaUtils.saveInt(getActivity(), "videos_span_count", spanCount);
      } else {
        MediaUtils.saveInt(getActivity(), "videos_span_count_land", spanCount);
      }
      // Column width changes with the span count, so the scroller height is recomputed.
      setupSpanLayout();

    }

  }

  @Override
  public void onLock() {

    // Mirrors onNext: stops at spancount_min and removes one column per call.
    if (spanCount == getResources().getInteger(R.integer.spancount_min)) {
      return;
    }


    {
      spanCount--;

      GridLayoutManager MgrNextPhoto = (GridLayoutManager) binding.recyclerView.getLayoutManager();
      MgrNextPhoto.setSpanCount(spanCount);
      adapter.notifyDataSetChanged();

      if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
        MediaUtils.saveInt(getActivity(), "videos_span_count", spanCount);
      } else {
        MediaUtils.saveInt(getActivity(), "videos_span_count_land", spanCount);
      }
      setupSpanLayout();

    }
  }

  @Override
  public void onStop() {
    super.onStop();
  }

  @Override
  public void onPrevious() {
    // Rebuilds the list exactly as onDelete does.
    onDelete();
  }

  @Override
  public void onShow() {
    {
      loadBannerAd();
    }
  }

  @Override
  public void onPlay() {
    // Hands the whole shared list to MediaUtils.shareItems.
    MediaUtils.shareItems(MainActivity.audioItems, getActivity());
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);

    // Loads the span count saved for the new orientation; the banner container is shown in
    // portrait and hidden in landscape.
    if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
      spanCount = MediaUtils.getInt(getActivity(), "videos_span_count", getResources().getInteger(R.integer.spancount_default));
      binding.bannerAdContainer.setVisibility(View.VISIBLE);
    } else {
      spanCount = MediaUtils.getInt(getActivity(), "videos_span_count_land", getResources().getInteger(R.integer.spancount_default));
      binding.bannerAdContainer.setVisibility(View.GONE);
    }
    GridLayoutManager MgrNextPhoto = (GridLayoutManager) binding.recyclerView.getLayoutManager();
    MgrNextPhoto.setSpanCount(spanCount);
    adapter.notifyDataSetChanged();

    setupSpanLayout();
  }

  @Override
  public void onResume() {
    super.onResume();

    // Both flags are static and are cleared after handling, so each request is served once by
    // whichever instance resumes first.
    if (AppConstants.needsAdapterRefresh) {
      if (adapter != null) {
        // The adapter can be null if its construction failed in onCreate.
        adapter.refreshSizes();
      }
      AppConstants.needsAdapterRefresh = false;
    }
    if (AppConstants.needsReload) {
      onDelete();
      AppConstants.needsReload = false;
    }
  }
}
