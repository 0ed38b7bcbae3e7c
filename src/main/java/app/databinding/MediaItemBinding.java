/*
 * Holds one grid cell's four views as final fields; it finds nothing itself, so the code that
 * builds a cell passes each view.
 */
package app.databinding;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.CysaRio.MyViews.SquareImageView;

/**
 * Views of single_media: one grid cell with its thumbnail, selection mark and video badge.
 */
public final class MediaItemBinding {
    public final RelativeLayout rootView;
    public final ImageView select;
    public final SquareImageView thumbnail;
    public final ImageView video;

    /**
     * select and video are both ImageViews, so swapping those two arguments still compiles.
     */
    public MediaItemBinding(RelativeLayout rootView, ImageView select, SquareImageView thumbnail, ImageView video) {
        this.rootView = rootView;
        this.select = select;
        this.thumbnail = thumbnail;
        this.video = video;
    }
}
