/*
 * Wraps one inflation of the main layout: inflate builds the view tree without a parent, the
 * constructor resolves each id once against that root, and callers then read the final fields,
 * with getRoot() giving the tree to attach.
 */
package app.gallery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.CysaRio.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Views of activity_main: the menu button and its anchor, the selection bar, the tabs and the pager.
 */
public final class MainBinding {
    public final LinearLayout rootView;
    public final TextView btnMore;
    public final View menuAnchor;
    public final LinearLayout selectionLayout;
    public final TextView btnCancel;
    public final TextView txtSelected;
    public final TextView btnAction;
    public final TabLayout tabLayout;
    public final ViewPager viewPager;

    /**
     * Lookups search this root only. The generic findViewById takes each field's type, so a view
     * of another type under an id throws ClassCastException, and an absent id leaves the field
     * null.
     */
    public MainBinding(LinearLayout rootView) {
        this.rootView = rootView;
        btnMore = rootView.findViewById(R.id.btn_more);
        menuAnchor = rootView.findViewById(R.id.menu_anchor);
        selectionLayout = rootView.findViewById(R.id.ly_selected);
        btnCancel = rootView.findViewById(R.id.btn_cancel);
        txtSelected = rootView.findViewById(R.id.txt_selected);
        btnAction = rootView.findViewById(R.id.btn_action);
        tabLayout = rootView.findViewById(R.id.tab_layout);
        viewPager = rootView.findViewById(R.id.view_pager);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static MainBinding inflate(LayoutInflater inflater) {
        // The layout's root must be a LinearLayout for this cast; with a null parent and
        // attachToRoot false the root is returned unattached.
        return new MainBinding((LinearLayout) inflater.inflate(R.layout.activity_main, null, false));
    }
}
