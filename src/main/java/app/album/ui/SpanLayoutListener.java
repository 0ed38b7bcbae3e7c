/*
 * Measures the total scrollable height of the video grid once after layout and passes it to the
 * fast scroller. Entries flagged locked count as section headers, each adding one header height.
 * The unlocked entries between headers are packed into rows, and each row counts as one column
 * width tall. The column width is the screen width divided by the span count saved for the current
 * orientation.
 */
package app.album.ui;

import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.GridLayoutManager;

import app.constants.AppConstants;
import app.media.ImageItem;
import common.media.utils.MediaUtils;

import com.CysaRio.R;

import java.util.ArrayList;

public class SpanLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ArrayList items;
    public final VideosFragment fragment;

    public SpanLayoutListener(VideosFragment fragment, ArrayList items) {
        this.fragment = fragment;
        this.items = items;
    }

    // Computes the total grid height (section headers plus item rows) for the fast scroller.
    @Override
    public void onGlobalLayout() {
        // Unregisters itself first, so each registration runs the computation once instead of on
        // every later layout pass.
        fragment.binding.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        int prevSeparator = 0;
        int sectionManagerHeight = 0;
        // Header height is counted only when bit 0 of the stored grouping type is clear; otherwise
        // headers add zero height.
        if ((MediaUtils.getInt(this.fragment.getActivity(), "media_group_type", AppConstants.DEFAULT_GROUP_TYPE)
                & 1) == 0) {
            sectionManagerHeight = (int) fragment.getResources().getDimension(R.dimen.ly_topbar_height);
        }

        DisplayMetrics metrics = new DisplayMetrics();
        fragment.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int screenWidth = metrics.widthPixels - 0;

        int columnWidth;
        // Portrait and landscape read separate saved span counts, and both fall back to the
        // spancount_default resource.
        if (fragment.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

            columnWidth = screenWidth / MediaUtils.getInt(fragment.getActivity(), "videos_span_count", fragment.getResources().getInteger(R.integer.spancount_default));
        } else {
            columnWidth = screenWidth / MediaUtils.getInt(fragment.getActivity(), "videos_span_count_land", fragment.getResources().getInteger(R.integer.spancount_default));
        }
        GridLayoutManager layoutManagerNext = (GridLayoutManager)fragment.binding.recyclerView.getLayoutManager();

        int totalHeight = 0;
        for (int i = 0; i < items.size(); i++) {
            // A locked entry is a header: it closes the run of unlocked items counted since the
            // previous header and starts a new one.
            if (((ImageItem) items.get(i)).locked) {
                totalHeight += sectionManagerHeight;
                if (prevSeparator != 0) {
                    // Ceiling division turns the run length into rows, e.g. 7 items with span 3
                    // gives ((7-1)/3)+1 = 3 rows, so 3 * columnWidth pixels.
                    totalHeight += (((prevSeparator - 1) / layoutManagerNext.getSpanCount()) + 1) * columnWidth;
                }
                prevSeparator = 0;
            } else {
                prevSeparator++;
            }
        }

        // Adds the run after the last header; an empty run adds no row.
        if (prevSeparator != 0)
            totalHeight += (((prevSeparator - 1) / layoutManagerNext.getSpanCount()) + 1) * columnWidth;
        // The scroller gets the new height and is refreshed straight away, so its thumb matches
        // the recomputed grid.
        fragment.binding.scroller.setContentHeight(totalHeight);
        fragment.binding.scroller.updateScroller();
    }
}
