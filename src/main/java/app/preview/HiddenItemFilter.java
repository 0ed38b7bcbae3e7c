/*
 * Shared, stateless predicate that keeps ImageItems whose locked flag is false; any other argument
 * type fails the cast.
 */
package app.preview;

import app.media.ImageItem;

import java.util.function.Predicate;

public final class HiddenItemFilter implements Predicate {
    public static final HiddenItemFilter INSTANCE = new HiddenItemFilter();

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        ImageItem imageItem = (ImageItem) obj;

        return !imageItem.locked;
    }
}
