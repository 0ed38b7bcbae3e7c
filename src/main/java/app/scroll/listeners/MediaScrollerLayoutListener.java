package app.scroll.listeners;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.GridLayoutManager;

import com.CysaRio.FastScroller.MediaScroller;

public class MediaScrollerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final MediaScroller scroller;

    public MediaScrollerLayoutListener(MediaScroller scroller) {
        this.scroller = scroller;
    }

    @Override
    public void onGlobalLayout() {

        // Removed before anything else, so this runs once per registration and later layouts do
        // not recompute the content height.
        scroller.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        if (scroller.recyclerView != null && scroller.recyclerView.getAdapter() != null && !scroller.disabled) {

            int spanCount = ((GridLayoutManager) scroller.recyclerView.getLayoutManager()).getSpanCount();
            int totalChild = scroller.recyclerView.getAdapter().getItemCount() - 1;
            // Integer division before the floor. For example, getItemCount() returning 10 with spanCount 3
            // gives (10 - 1) / 3 = 3, plus 1 gives 4 rows.
            double totalRow = Math.floor(totalChild / spanCount) + 1.0;
            // Assumes every row is as tall as the first child; with no child laid out, as when the
            // list is empty, the content has no height.
            View firstChild = scroller.recyclerView.getChildAt(0);
            scroller.contentHeight = firstChild == null ? 0 : (int) (totalRow * firstChild.getHeight());
            // scrollable is only ever set to true here and never cleared.
            if (scroller.contentHeight > scroller.viewHeight)
                scroller.scrollable = true;
            if (!scroller.scrollable) { // content fits on the screen: hide the bubble and the handle
                scroller.bubbleHandler.removeCallbacksAndMessages(null);
                scroller.bubbleText.animate().cancel();
                scroller.bubbleText.setAlpha(0.0f);
                scroller.bubbleText.setText("");

                scroller.handleHandler.removeCallbacksAndMessages(null);
                scroller.handle.animate().cancel();
                scroller.handle.setAlpha(0f);
            }
        }
    }
}
