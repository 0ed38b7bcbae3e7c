/*
 * Complement of IsFlaggedPredicate: keeps ImageItems whose selected flag is false, through one
 * stateless shared INSTANCE.
 */
package app.album.ui;

import app.media.ImageItem;

import java.util.function.Predicate;

public final class IsNotFlaggedPredicate implements Predicate
{
    public static final IsNotFlaggedPredicate INSTANCE = new IsNotFlaggedPredicate();

    @Override
    public final boolean test(Object obj)
    {
        ImageItem imageItem = (ImageItem) obj;
        return imageItem.selected ? false : true;
    }
}
