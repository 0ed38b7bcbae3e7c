/*
 * Computes the full scrollable height of the image grid after the recycler view lays out, and
 * gives it to the fast scroller. Each locked item counts as a full-width header worth one top-bar
 * height. The other items fill square cells whose side is the display width divided by the saved
 * span count for the current orientation. The listener removes itself on its first call, so each
 * registration by ImagesFragment.observeLayout yields one measurement.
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

public class GridHeightLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ImagesFragment fragment;
    public final ArrayList mediaList;

    public GridHeightLayoutListener(ImagesFragment fragment, ArrayList mediaList) {
        this.fragment = fragment;
        this.mediaList = mediaList;
    }

    @Override
    public void onGlobalLayout() {
        // Removing first makes the pass one-shot; left registered, it would run again on every
        // later layout.
        fragment.binding.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        ImagesFragment imagesFragment = fragment;
        ArrayList arrayList = mediaList;
        GridLayoutManager gridLayoutManager = (GridLayoutManager) imagesFragment.binding.recyclerView.getLayoutManager();
        // Headers add height only when bit 0 of the saved group type is clear; otherwise
        // topBarHeight is 0.
        boolean hasTopBar = (MediaUtils.getInt(imagesFragment.getActivity(), "media_group_type", AppConstants.DEFAULT_GROUP_TYPE) & 1) == 0;
        int topBarHeight = hasTopBar ? (int) imagesFragment.getResources().getDimension(R.dimen.ly_topbar_height) : 0;
        int glideTopViewsHeight = 0;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        imagesFragment.getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int totalWidth = 0;
        // Cell height equals cell width: a 1080-pixel-wide display with a saved span count of 4
        // gives rows of 270 pixels.
        int singleHeight = (displayMetrics.widthPixels + totalWidth) / (imagesFragment.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
                ? MediaUtils.getInt(imagesFragment.getActivity(), "images_span_count", imagesFragment.getResources().getInteger(R.integer.spancount_default))
                : MediaUtils.getInt(imagesFragment.getActivity(), "images_span_count_land", imagesFragment.getResources().getInteger(R.integer.spancount_default)));


        // Count the items of each section; a header adds the top bar height and closes the rows of the section before it.
        int singleRowCount = 0;
        // For header, 5 items, header, 3 items at span 4 and 270-pixel rows, the second header
        // adds 2 rows (540) and the closing step adds 1 row (270), so the height is 810 plus two
        // top-bar heights.
        for (Object o : arrayList) {
            ImageItem imageItem = (ImageItem) o;
            if (imageItem.locked) {
                glideTopViewsHeight += topBarHeight;
                if (singleRowCount != 0) {
                    // Rows are the item count rounded up by getSpanCount(). With 5 items and
                    // a span count of 4, ((5-1)/4+1) gives 2 rows.
                    singleRowCount--;
                    glideTopViewsHeight = (singleRowCount / gridLayoutManager.getSpanCount() + 1) * singleHeight + glideTopViewsHeight;
                }
                singleRowCount = 0;
                continue;
            }
            singleRowCount++;
        }
        // Closes the last section. If the list is empty or ends with a header, it has no rows.
        int contentHeight = (singleRowCount == 0 ? 0 : (singleRowCount - 1) / gridLayoutManager.getSpanCount() + 1) * singleHeight + glideTopViewsHeight;

        imagesFragment.binding.scroller.setContentHeight(contentHeight);
        imagesFragment.binding.scroller.updateScroller();
    }
}
