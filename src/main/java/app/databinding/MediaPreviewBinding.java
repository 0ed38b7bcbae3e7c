/*
 * Finds the preview screen's pager and top-bar views once by id; inflate builds the layout with no
 * parent, and getRoot returns the root for the caller to attach.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.CysaRio.R;

/**
 * Views of activity_media_preview: the pager and the top bar over it.
 */
public final class MediaPreviewBinding {
    public final RelativeLayout rootView;
    public final ViewPager contentView;
    public final LinearLayout toolbar;
    public final TextView btnBack;
    public final TextView title;
    public final TextView btnDelete;
    public final TextView btnEdit;

    public MediaPreviewBinding(View view) {
        // The layout's root must be a RelativeLayout, or this cast throws ClassCastException.
        rootView = (RelativeLayout) view;
        // Any id missing from the layout leaves its field null; the failure shows only when that
        // field is used.
        contentView = view.findViewById(R.id.preview_pager);
        toolbar = view.findViewById(R.id.preview_toolbar);
        btnBack = view.findViewById(R.id.preview_back);
        title = view.findViewById(R.id.preview_title);
        btnDelete = view.findViewById(R.id.preview_delete);
        btnEdit = view.findViewById(R.id.preview_edit);
    }

    public static MediaPreviewBinding inflate(LayoutInflater inflater) {
        return new MediaPreviewBinding(inflater.inflate(R.layout.activity_media_preview, null, false));
    }

    public RelativeLayout getRoot() {
        return rootView;
    }
}
