/*
 * Finds each view of the single-album screen once by id and keeps it in a final field, so callers
 * use fields instead of repeated findViewById calls. inflate creates the layout and the binding
 * together, and getRoot returns the root view for the caller to attach.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.CysaRio.FastScroller.MediaScroller;
import com.CysaRio.MyViews.CustomRecyclerView;
import com.CysaRio.R;

/**
 * Views of activity_single_album: the top bar, the selection bar over it, the grid with its fast
 * scroller and the banner container.
 */
public class ActivitySingleAlbumBinding {
    public final LinearLayout rootView;
    public final TextView back;
    public final TextView title;
    public final TextView menu;
    public final View menuAnchor;
    public final LinearLayout selectionLayout;
    public final TextView cancelSelection;
    public final TextView selectedCount;
    public final TextView popupMenu;
    public final CustomRecyclerView recyclerView;
    public final MediaScroller mediaScroller;
    public final LinearLayout adContainer;

    public ActivitySingleAlbumBinding(View view) {
        // The cast requires the layout's root to be a LinearLayout; any other root throws
        // ClassCastException here.
        rootView = (LinearLayout) view;
        // findViewById returns null for an id absent from this layout, so a missing view fails
        // later where its field is used, not here.
        back = view.findViewById(R.id.alb_back);
        title = view.findViewById(R.id.alb_title);
        menu = view.findViewById(R.id.alb_menu);
        menuAnchor = view.findViewById(R.id.alb_menu_anchor);
        selectionLayout = view.findViewById(R.id.alb_selection_layout);
        cancelSelection = view.findViewById(R.id.alb_cancel_selection);
        selectedCount = view.findViewById(R.id.alb_selected_count);
        popupMenu = view.findViewById(R.id.alb_popup_menu);
        recyclerView = view.findViewById(R.id.recylerview);
        mediaScroller = view.findViewById(R.id.scroller);
        adContainer = view.findViewById(R.id.banner_ad_container);
    }

    public static ActivitySingleAlbumBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and attachToRoot false, so the root is not attached and gets no
        // layout params from a parent.
        return new ActivitySingleAlbumBinding(inflater.inflate(R.layout.activity_single_album, null, false));
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
