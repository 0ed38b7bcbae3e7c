/*
 * Callback that hands over an ImageItem together with its int index.
 */
package app.callback;

import app.media.ImageItem;

public interface ItemCallback {
    void onItem(int index, ImageItem item);
}
