/*
 * Carries the crop view's eight views as final fields; nothing here inflates or finds views, so
 * the builder passes each one in constructor order.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.theartofdev.edmodo.cropper.CropImageView;

/**
 * Views of view_crop_image, looked up by OpenCropListener.
 */
public final class CropDialogViews {
    public final LinearLayout rootView;
    public final CropImageView cropImageView;
    public final ImageView imageBack;
    public final ImageView imageDone;
    public final LinearLayout cropBack;
    public final LinearLayout cropSave;
    public final View lyView;
    public final LinearLayout topView;

    /**
     * Arguments are stored in order. rootView, cropBack, cropSave and topView are all
     * LinearLayouts, so a swap among them still compiles.
     */
    public CropDialogViews(LinearLayout rootView, CropImageView cropImageView, ImageView imageBack,
            ImageView imageDone, LinearLayout cropBack, LinearLayout cropSave, View lyView, LinearLayout topView) {
        this.rootView = rootView;
        this.cropImageView = cropImageView;
        this.imageBack = imageBack;
        this.imageDone = imageDone;
        this.cropBack = cropBack;
        this.cropSave = cropSave;
        this.lyView = lyView;
        this.topView = topView;
    }
}
