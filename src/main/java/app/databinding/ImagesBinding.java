/*
 * Holds the Images tab's root, banner container, grid and fast scroller as final fields; nothing
 * is inflated or looked up here, so the builder passes all four views.
 */
package app.databinding;

import android.widget.LinearLayout;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.CysaRio.FastScroller.MediaScroller;
import com.CysaRio.MyViews.CustomRecyclerView;

/**
 * Views of fragment_images: the media grid, its fast scroller and the banner container.
 */
public final class ImagesBinding {
    /**
     * Named root here, unlike rootView in the other bindings, and there is no getRoot, so callers
     * read this field.
     */
    public final LinearLayoutCompat root;
    public final LinearLayout bannerAdContainer;
    public final CustomRecyclerView recyclerView;
    public final MediaScroller scroller;

    public ImagesBinding(LinearLayoutCompat root, LinearLayout bannerAdContainer, CustomRecyclerView recyclerView, MediaScroller scroller) {
        this.root = root;
        this.bannerAdContainer = bannerAdContainer;
        this.recyclerView = recyclerView;
        this.scroller = scroller;
    }
}
