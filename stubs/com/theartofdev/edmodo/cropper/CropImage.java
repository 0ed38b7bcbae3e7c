// Stand-in for Android-Image-Cropper's CropImage (com.theartofdev.edmodo.cropper): only the activity result class.
package com.theartofdev.edmodo.cropper;

import android.net.Uri;

public final class CropImage {

    /** What the crop activity returns under "CROP_IMAGE_EXTRA_RESULT". */
    public static class ActivityResult extends CropImageView.CropResult {

        /**
         * Unlike the library's ActivityResult, not Parcelable here.
         */
        public ActivityResult(Uri uri, Exception error) {
            super(uri, error);
        }
    }
}
