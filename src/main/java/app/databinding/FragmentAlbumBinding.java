/*
 * Holds the album tab's root, banner container and list as final fields; it inflates and finds
 * nothing, so the builder passes all three views.
 */
package app.databinding;

import android.widget.LinearLayout;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.CysaRio.MyViews.CustomRecyclerView;

/**
 * Views of fragment_album: the album list and the banner container below it.
 */
public final class FragmentAlbumBinding {
    public final LinearLayoutCompat rootView;
    public final LinearLayout bannerAdContainer;
    public final CustomRecyclerView recyclerView;

    /**
     * Stores the three views as given; no argument is checked for null.
     */
    public FragmentAlbumBinding(LinearLayoutCompat rootView, LinearLayout bannerAdContainer, CustomRecyclerView recyclerView) {
        this.rootView = rootView;
        this.bannerAdContainer = bannerAdContainer;
        this.recyclerView = recyclerView;
    }
}
