/*
 * Keeps ImageItems whose locked flag is false; on API 24 and later, AlbumFragment.loadAlbums uses
 * it to choose an album's cover from the unlocked images.
 */
package app.album.ui;

import app.media.ImageItem;

import java.util.function.Predicate;

public final class IsNotHiddenPredicate implements Predicate
{
    public static final IsNotHiddenPredicate INSTANCE = new IsNotHiddenPredicate();

    @Override
    public final boolean test(Object obj)
    {
        ImageItem imageItem = (ImageItem) obj;
        return imageItem.locked ? false : true;
    }
}
