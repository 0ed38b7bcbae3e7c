/*
 * Sets the fast-scroller bubble to the date text for a grid position in VideosFragment, using the
 * next position's date when the item at that position is locked.
 */
package app.album.ui;

import app.scroll.listeners.OnPositionChangeListener;

import com.CysaRio.FastScroller.MediaScroller;

public final class ScrollLabelUpdater implements OnPositionChangeListener
{
    public final VideosFragment fragment;

    public ScrollLabelUpdater(VideosFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onPositionChanged(int i)
    {
        VideosFragment fragment = this.fragment;
        MediaScroller mediaScroller = fragment.binding.scroller;

        if (fragment.adapter.items.get(i).locked)
        {
            // For example, if position 4 is locked, the bubble shows the date for position 5.
            i++;
        }

        String m = fragment.adapter.formatDate(i);
        mediaScroller.bubbleText.setText(m);
    }
}
