/*
 * Computes the total pixel height of the album grid so the fast scroller can size its track. It
 * runs once after layout and treats items with locked set as header entries. Each run of other
 * items between headers becomes a block of square cells, and the summed height is written to the
 * scroller.
 */
package app.listeners;

import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.GridLayoutManager;

import com.CysaRio.Activities.SingleAlbumActivity;
import com.CysaRio.R;

import app.constants.AppConstants;
import app.media.ImageItem;
import common.media.utils.MediaUtils;

import java.util.ArrayList;

public class GridHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final SingleAlbumActivity activity;
    public final ArrayList items;
    public GridHeightListener(SingleAlbumActivity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so the computation runs once per registration instead of on every layout
        // pass.
        activity.binding.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        GridLayoutManager gridLayoutManager = (GridLayoutManager) activity.binding.recyclerView.getLayoutManager();
        int mediaGrouping = MediaUtils.getInt(activity, "media_group_type", AppConstants.DEFAULT_GROUP_TYPE);
        // Bit 0 of the saved grouping value decides header height: when the bit is clear each
        // header adds the top-bar dimension, and when it is set headers add nothing.
        boolean isFalse = (mediaGrouping & 1) == 0;

        int headerHeight = isFalse ? (int) activity.getResources().getDimension(R.dimen.ly_topbar_height) : 0;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);


        int width = 0 + displayMetrics.widthPixels;
        int height = 0;

        // The column count comes from a separate preference for each orientation. It must be
        // positive, or the division below throws ArithmeticException.
        int spanCount = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? MediaUtils.getInt(activity, "alb_column_count", activity.getResources().getInteger(R.integer.spancount_default)) : MediaUtils.getInt(activity, "alb_column_count_landscape", activity.getResources().getInteger(R.integer.spancount_default));

        // Each cell is square, so a row is as tall as one column is wide
        int width1 = width / spanCount;

        int count = 0;
        for (Object obj : (ArrayList) items) {
            ImageItem item = (ImageItem) obj;
            // Example with width 1080, 3 columns (cell 360) and header 100, for items
            // H,a,b,c,d,H,e. The first header gives 100. At the second header the total is 100
            // more plus 2 rows (720), making 920. Item e adds one more row, for 1280.
            if (item.locked) {
                height += headerHeight;
                if (count != 0) {
                    // Rows round up: 4 items in 3 columns give (3/3)+1 = 2.
                    int rows = ((count - 1) / gridLayoutManager.getSpanCount()) + 1;
                    height += (rows * width1);
                }
                count = 0;
            } else {
                count++;
            }
        }

        // The last group has no header after it, so it is added once the loop ends; an empty
        // group has no rows.
        int rows = count == 0 ? 0 : ((count - 1) / gridLayoutManager.getSpanCount()) + 1;
        int contentHeight = height + (rows * width1);
        activity.binding.mediaScroller.setContentHeight(contentHeight);
        activity.binding.mediaScroller.updateScroller();
    }
}
