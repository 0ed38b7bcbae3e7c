/*
 * Holds the Videos tab's root, banner container, grid and fast scroller as final fields; it finds
 * nothing itself, so the builder passes all four, and getRoot returns the root.
 */
package app.databinding;

import android.widget.LinearLayout;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.CysaRio.FastScroller.MediaScroller;
import com.CysaRio.MyViews.CustomRecyclerView;

/**
 * Views of fragment_videos: the media grid, its fast scroller and the banner container.
 */
public final class VideosBinding {
    public final LinearLayoutCompat rootView;
    public final LinearLayout bannerAdContainer;
    public final CustomRecyclerView recyclerView;
    public final MediaScroller scroller;

    /**
     * Stores the four views as given; none is checked for null.
     */
    public VideosBinding(LinearLayoutCompat rootView, LinearLayout bannerAdContainer, CustomRecyclerView recyclerView, MediaScroller scroller) {
        this.rootView = rootView;
        this.bannerAdContainer = bannerAdContainer;
        this.recyclerView = recyclerView;
        this.scroller = scroller;
    }

    public LinearLayoutCompat getRoot() {
        return rootView;
    }
}
