/*
 * Predicate that keeps ImageItems that are not locked and whose path is not in the activity's
 * excludedPaths, so an item whose delete is under way drops out.
 */
package app.preview;

import com.CysaRio.Preview.ActivityMediaPreview;

import app.media.ImageItem;

import java.util.Objects;
import java.util.function.Predicate;

public final class VisibleItemFilter implements Predicate {
    public final ActivityMediaPreview activity;

    public VisibleItemFilter(ActivityMediaPreview activity) {
        this.activity = activity;
    }

    @Override
    public final boolean test(Object obj) {
        ActivityMediaPreview activityMediaPreview = this.activity;
        ImageItem imageItem = (ImageItem) obj;
        Objects.requireNonNull(activityMediaPreview);
        return !imageItem.locked && !activityMediaPreview.excludedPaths.contains(imageItem.subtitle);
    }
}
