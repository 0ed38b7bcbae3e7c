/*
 * Orders ImageItems by addedAt, oldest first, or newest first when bit 0x400 of the flags is set.
 * AlbumFragment.loadAlbums sorts each album with it before reading the first and last items.
 */
package app.album.ui;

import app.media.ImageItem;

import java.util.Comparator;

public class MediaDateComparator implements Comparator
{
    public final int sortFlags;

    public MediaDateComparator(AlbumFragment  outerClass, int flags)
    {
        sortFlags = flags;
    }

    @Override
    public int compare(Object o1, Object o2)
    {
        ImageItem m1, m2;
        m1 = (ImageItem)o1;
        m2 = (ImageItem)o2;
        int retVal = Long.compare(m1.addedAt, m2.addedAt);
        boolean sortDesc = (sortFlags & 0x400)   != 0;
        if (sortDesc)
        {
            retVal = retVal * -1;
        }
        return retVal;
    }
}
