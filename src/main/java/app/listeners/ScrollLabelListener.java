/*
 * Updates the fast scroller's bubble text as the scroll position changes, using the adapter's date
 * formatting for the item at that position.
 */
package app.listeners;

import com.CysaRio.Activities.SingleAlbumActivity;
import com.CysaRio.FastScroller.MediaScroller;

import app.media.ImageItem;
import app.scroll.listeners.OnPositionChangeListener;

import java.util.List;

public final class ScrollLabelListener implements OnPositionChangeListener {
    public final SingleAlbumActivity activity;

    public ScrollLabelListener(SingleAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPositionChanged(int i) {
        MediaScroller fastScroller = activity.binding.mediaScroller;
        String dateValue;
        List<ImageItem> list = activity.adapter.items;
        // A header entry (locked) shows the date of the item after it, so position i+1 must exist
        // whenever a header sits at i. The index i must itself be valid for adapter.items.
        if (list.get(i).locked) {
            dateValue = activity.adapter.formatDate(i + 1);
        } else {
            dateValue = activity.adapter.formatDate(i);
        }
        fastScroller.bubbleText.setText(dateValue);
    }
}
