/*
 * Filter that keeps ImageItems whose selected flag is set; it holds no state, so one shared
 * INSTANCE serves every caller.
 */
package app.album.ui;

import app.media.ImageItem;

import java.util.function.Predicate;

public final class IsFlaggedPredicate implements Predicate
{
    public static final IsFlaggedPredicate INSTANCE = new IsFlaggedPredicate();

    @Override
    public final boolean test(Object obj)
    {
        ImageItem imageItem = (ImageItem) obj;
        return imageItem.selected;
    }
}
