/*
 * A serializable record of one image entry: text fields, a uri, flags, timestamps, size and
 * duration. It also has a helper that rounds a time down to the start of its day or month.
 */
package app.media;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Locale;

public class ImageItem implements Serializable {

    public String title;

    public String subtitle;
    public String uri;
    public int rating;
    public String tag;



    public boolean selected = false;
    public boolean locked = false;
    public boolean visible = false;
    public long addedAt = 0L;
    public long modifiedAt = 0L;
    public long sizeBytes = 0L;
    public long durationMs = 0L;


    public int sortOrder;


    public ImageItem() {
    }

    /**
     * Works in the default time zone: 14:35:20.500 becomes 00:00:00.000 of the same day, and with
     * monthStart the day is also set to 1; the result is the millisecond count as a decimal
     * string.
     */
    public final String startOfDayMillis(long rawMillis, boolean monthStart) {
        Calendar c = Calendar.getInstance(Locale.ENGLISH);
        c.setTimeInMillis(rawMillis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        if (monthStart) {
            c.set(Calendar.DAY_OF_MONTH, 1);
        }
        return String.valueOf(c.getTimeInMillis());
    }

    /**
     * The one text value serves as both title and uri, and the item starts locked.
     */
    public ImageItem(String title){
        this.title=title;

        this.uri=title;
        locked=true;

    }
    /**
     * Copies each argument into its field; sortOrder is left at 0, and moodTag is not stored.
     */
    public ImageItem(String title,String subtitle,
                     boolean selected,
                     boolean locked,
                     boolean visible,
                     long addedAt, long modifiedAt, long durationMs,
                     String uri, long sizeBytes,  int rating, String tag,
                      String moodTag) {

        this.title = title;

        this.subtitle=subtitle;
        this.selected = selected;
        this.locked = locked;
        this.visible = visible;
        this.addedAt = addedAt;
        this.modifiedAt = modifiedAt;
        this.durationMs = durationMs;
        this.uri = uri;
        this.sizeBytes = sizeBytes;

        this.rating=rating;
        this.tag=tag;
     }
}
