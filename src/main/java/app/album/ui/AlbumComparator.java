/*
 * Orders album records (EditParams) by one key chosen from the flag bits. The first set bit wins,
 * in this order: 1 compares the path ignoring case, 2 the height, 4 createdAt and 0x10 modifiedAt.
 * Bit 8 reverses the result afterwards. With none of the key bits set, every pair compares equal.
 */
package app.album.ui;

import app.media.EditParams;

import java.util.Comparator;

public class AlbumComparator implements Comparator
{
    public final int sortFlags;

    public AlbumComparator(AlbumFragment  outerClass, int flags)
    {
        sortFlags = flags;
    }

    @Override
    public int compare(Object o1, Object o2)
    {
        EditParams item1, item2;
        item1 = (EditParams) o1;
        item2 = (EditParams) o2;
        int result = 0;

        boolean byName = (sortFlags & 1)    != 0;
        boolean byHeight = (sortFlags & 2)      != 0;
        boolean byCreateDate = (sortFlags & 4) != 0;
        boolean byModifiedDate = (sortFlags & 0x10) != 0;

        if (byName)
        {
            result = item1.path.toLowerCase().compareTo(item2.path.toLowerCase());
        }
        else if (byHeight)
        {
            // Signum turns the difference into -1, 0 or 1; for example, heights 3 and 7 give -1.
            long difference = item1.height - item2.height;
            result = Long.signum(difference);
        }
        else if (byCreateDate)
        {
            result = Long.compare(item1.createdAt, item2.createdAt);
        }
        else if (byModifiedDate)
        {
            result = Long.compare(item1.modifiedAt, item2.modifiedAt);
        }

        boolean sortDesc = (sortFlags & 8)   != 0;
        if (sortDesc)
        {
            // Negating after the key is chosen reverses any key; for example, flags 4 | 8 = 12 put
            // the largest createdAt first.
            result = result * -1;
        }

        return result;
    }
}
