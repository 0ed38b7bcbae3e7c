/*
 * Holds the views of one album row as final fields; it neither inflates nor looks anything up, so
 * the code that builds a row passes all six views.
 */
package app.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

/**
 * Views of single_album: one album row with its cover, name and item count.
 */
public final class AlbumItemBinding {
    public final LinearLayout rootView;
    public final CardView cardView;
    public final LinearLayout layout;
    public final TextView name;
    public final TextView size;
    public final ImageView thumbnail;

    /**
     * Stores each argument as given; a null one is kept and fails only when its field is used.
     */
    public AlbumItemBinding(LinearLayout rootView, CardView cardView, LinearLayout layout, TextView name, TextView size, ImageView thumbnail) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.layout = layout;
        this.name = name;
        this.size = size;
        this.thumbnail = thumbnail;
    }
}
