/*
 * Sorts three items by addedAt with the date comparator. Group type 2 gives oldest first, and
 * adding bit 0x400 gives newest first. The titles start out of order (b, a, c), so neither result
 * can be the input order.
 */
package app.album.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import app.media.ImageItem;

public class MediaDateComparatorTest {

    static List<String> sorted(int groupType) {
        List<ImageItem> items = new ArrayList<>();
        for (String name : List.of("b:20", "a:10", "c:30")) {
            ImageItem item = new ImageItem();
            item.title = name.split(":")[0];
            item.addedAt = Long.parseLong(name.split(":")[1]);
            items.add(item);
        }
        items.sort(new MediaDateComparator(null, groupType));
        List<String> titles = new ArrayList<>();
        for (ImageItem item : items) {
            titles.add(item.title);
        }
        return titles;
    }

    @Test
    public void sortsByDateAscendingOrNewestFirstWithBit0x400() {
        assertEquals(List.of("a", "b", "c"), sorted(2));
        assertEquals(List.of("c", "b", "a"), sorted(2 | 0x400));
    }
}
