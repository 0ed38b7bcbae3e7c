/*
 * Checks two item filters used as stream predicates. HiddenItemFilter.INSTANCE drops header items
 * and keeps the rest. VisibleItemFilter also drops items whose subtitle path is in the preview's
 * excludedPaths. The preview activity is created with new rather than through Robolectric, and
 * only its excludedPaths collection is used.
 */
package app.preview;

import static org.junit.Assert.assertEquals;

import com.CysaRio.Preview.ActivityMediaPreview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import app.media.ImageItem;

@RunWith(RobolectricTestRunner.class)
public class ItemFilterTest {

    static ImageItem item(String path) {
        ImageItem item = new ImageItem();
        item.subtitle = path;
        return item;
    }

    @Test
    public void headersAndExcludedPathsAreLeftOut() {
        // The one-argument constructor with a title string makes a header item.
        ImageItem header = new ImageItem("13 September 2020");
        ImageItem kept = item("/m/a.jpg");
        ImageItem deleting = item("/m/b.jpg");
        List<ImageItem> items = Arrays.asList(header, kept, deleting);
        assertEquals(Arrays.asList(kept, deleting), items.stream().filter(HiddenItemFilter.INSTANCE).collect(Collectors.toList()));

        ActivityMediaPreview preview = new ActivityMediaPreview();
        // With b.jpg excluded, only kept remains, and the header is dropped as before.
        preview.excludedPaths.add("/m/b.jpg");
        assertEquals(Arrays.asList(kept), items.stream().filter(new VisibleItemFilter(preview)).collect(Collectors.toList()));
    }
}
