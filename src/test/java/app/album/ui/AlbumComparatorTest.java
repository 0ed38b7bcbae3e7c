/*
 * Checks AlbumComparator's sort bits on three albums whose name, height, createdAt and modifiedAt
 * fields each give a different order. Bit 1 sorts by name, 2 by height, 4 by createdAt and 0x10 by
 * modifiedAt, and bit 8 reverses the result. For example, sorted(4) orders by dates 10, 20, 30:
 * Alpha, gamma, beta.
 */
package app.album.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import app.media.EditParams;

public class AlbumComparatorTest {

    static EditParams album(String name, int count, long date, long bytes) {
        EditParams album = new EditParams();
        album.path = name;
        album.height = count;
        album.createdAt = date;
        album.modifiedAt = bytes;
        return album;
    }

    static List<String> sorted(int sortType) {
        // The loaded order beta, Alpha, gamma matches none of the keys, so a result equal to it
        // can only come from the comparator leaving the order alone.
        List<EditParams> albums = new ArrayList<>(List.of(album("beta", 1, 30, 200), album("Alpha", 3, 10, 100), album("gamma", 2, 20, 300)));
        albums.sort(new AlbumComparator(null, sortType));
        List<String> names = new ArrayList<>();
        for (EditParams album : albums) {
            names.add(album.path);
        }
        return names;
    }

    @Test
    public void sortsByTheFirstKeyBitAndReversesWithBit8() {
        assertEquals(List.of("Alpha", "beta", "gamma"), sorted(1));
        assertEquals(List.of("beta", "gamma", "Alpha"), sorted(2));
        assertEquals(List.of("Alpha", "gamma", "beta"), sorted(4));
        assertEquals(List.of("Alpha", "beta", "gamma"), sorted(0x10));
        assertEquals(List.of("gamma", "beta", "Alpha"), sorted(1 | 8));
        assertEquals(List.of("Alpha", "gamma", "beta"), sorted(2 | 8));
        assertEquals(List.of("beta", "gamma", "Alpha"), sorted(4 | 8));
        assertEquals(List.of("gamma", "beta", "Alpha"), sorted(0x10 | 8));
        // The name bit wins over the others; with no key bit the loaded order stays.
        assertEquals(List.of("Alpha", "beta", "gamma"), sorted(1 | 2 | 4));
        assertEquals(List.of("beta", "Alpha", "gamma"), sorted(8));
    }
}
