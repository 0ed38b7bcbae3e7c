/*
 * Empties the fast-scroller bubble's text only when the bubble is fully transparent; at any other
 * alpha the text stays, so visible text is never blanked.
 */
package app.scroll.listeners;

import com.CysaRio.FastScroller.MediaScroller;

public final class ClearLabelTask implements Runnable
{
    public final MediaScroller.LabelFader owner;

    public ClearLabelTask(MediaScroller.LabelFader owner)
    {
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        MediaScroller.LabelFader owner = this.owner;

        if (owner.scroller.bubbleText.getAlpha() == 0.0f)
        {
            owner.scroller.bubbleText.setText("");
        }
    }
}
