/*
 * Plain holder for the image-editing screen's views: the caller looks up every view itself and
 * passes it to the constructor, which stores each in a final public field that readers then use
 * directly.
 */
package app.gallery.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Views of activity_image_editing, looked up by ActivityImageEditing.
 */
public final class ActivityImageEditingBinding {
    public final LinearLayout rootView;
    public final ImageView imageBack;
    public final ImageView imageMore;
    public final ImageView imagePreview;
    public final LinearLayout lyBottomView;
    public final LinearLayout lyCropImg;
    public final LinearLayout lyEditBack;
    public final LinearLayout lyEditSave;
    public final LinearLayout lyFilterImg;
    public final LinearLayout lyHorizontalImg;
    public final LinearLayout lyLeftImg;
    public final LinearLayout lyRightImg;
    public final LinearLayout lyVerticalImg;
    public final View lyView;
    public final LinearLayout rlyTopView;

    /**
     * Arguments are stored in the order given and nothing is checked, so a null argument leaves a
     * null field. The preview image arrives as imgEditPreview and is kept in imagePreview, and
     * lyView is the one plain View among them.
     */
    public ActivityImageEditingBinding(LinearLayout rootView, ImageView imageBack, ImageView imageMore,
            ImageView imgEditPreview, LinearLayout lyBottomView, LinearLayout lyCropImg, LinearLayout lyEditBack,
            LinearLayout lyEditSave, LinearLayout lyFilterImg, LinearLayout lyHorizontalImg, LinearLayout lyLeftImg,
            LinearLayout lyRightImg, LinearLayout lyVerticalImg, View lyView, LinearLayout rlyTopView) {
        this.rootView = rootView;
        this.imageBack = imageBack;
        this.imageMore = imageMore;
        this.imagePreview = imgEditPreview;
        this.lyBottomView = lyBottomView;
        this.lyCropImg = lyCropImg;
        this.lyEditBack = lyEditBack;
        this.lyEditSave = lyEditSave;
        this.lyFilterImg = lyFilterImg;
        this.lyHorizontalImg = lyHorizontalImg;
        this.lyLeftImg = lyLeftImg;
        this.lyRightImg = lyRightImg;
        this.lyVerticalImg = lyVerticalImg;
        this.lyView = lyView;
        this.rlyTopView = rlyTopView;
    }
}
