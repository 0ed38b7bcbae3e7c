/*
 * Carries the filter view's eleven views as final fields; it finds nothing itself, so the builder
 * passes each view in constructor order.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.material.tabs.TabLayout;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

/**
 * Views of view_image_filter, looked up by OpenFilterListener.
 */
public final class FilterDialogViews {
    public final RelativeLayout rootView;
    public final LinearLayout coordinatorLayout;
    public final ImageView imageBack;
    public final GPUImageView gpuImageView;
    public final ImageView imageFinalSave;
    public final LinearLayout saveButton;
    public final LinearLayout cancelButton;
    public final View lyView;
    public final LinearLayout filterActionBar;
    public final RelativeLayout filterView;
    public final TabLayout tabLayout;

    /**
     * Four parameters are stored under other names: imageFilter in gpuImageView, cropSave in
     * saveButton, filterCancel in cancelButton and tabFilter in tabLayout. coordinatorLayout,
     * cropSave, filterCancel and filterActionBar are all LinearLayouts, so a swap among them still
     * compiles.
     */
    public FilterDialogViews(RelativeLayout rootView, LinearLayout coordinatorLayout, ImageView imageBack,
            GPUImageView imageFilter, ImageView imageFinalSave, LinearLayout cropSave, LinearLayout filterCancel,
            View lyView, LinearLayout filterActionBar, RelativeLayout filterView, TabLayout tabFilter) {
        this.rootView = rootView;
        this.coordinatorLayout = coordinatorLayout;
        this.imageBack = imageBack;
        this.gpuImageView = imageFilter;
        this.imageFinalSave = imageFinalSave;
        this.saveButton = cropSave;
        this.cancelButton = filterCancel;
        this.lyView = lyView;
        this.filterActionBar = filterActionBar;
        this.filterView = filterView;
        this.tabLayout = tabFilter;
    }
}
