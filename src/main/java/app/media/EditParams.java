/*
 * A serializable record of an edited image's path, name, format, timestamps and pixel size; it
 * holds no logic.
 */
package app.media;

import java.io.Serializable;

public class EditParams implements Serializable {
    public String path;
    public String name;
    public String format;
    public long createdAt;
    public long modifiedAt;

    public int width;
    public int height;
}
