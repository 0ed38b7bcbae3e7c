/*
 * Shows one image file for editing. onCreate binds the layout views and decodes the file named by
 * the "img_path" extra into the preview. It also records the display width in
 * MediaUtils.screenWidth and attaches click listeners for back, save, filter, crop, rotate and
 * flip. Helpers build a row of filter tabs whose selection applies a filter to a GPUImageView,
 * scale a bitmap into such a view, and show a crop result in the preview; any progress dialog
 * still showing is closed in onDestroy.
 */
package com.CysaRio.Editor;

import common.media.utils.MediaUtils;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.CysaRio.R;
import com.google.android.material.tabs.TabLayout;
import com.theartofdev.edmodo.cropper.CropImageView;

import app.gallery.databinding.ActivityImageEditingBinding;
import app.databinding.FilterDialogViews;
import app.editor.ui.BackPressListener;
import app.editor.ui.SaveImageListener;
import app.editor.ui.OpenFilterListener;
import app.editor.ui.OpenCropListener;
import app.editor.ui.RotateLeftListener;
import app.editor.ui.RotateRightListener;
import app.editor.ui.FlipHorizontalListener;
import app.editor.ui.FlipVerticalListener;
import app.gallery.editor.filters.ImageFilter;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;
import java.io.FileInputStream;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class ActivityImageEditing extends AppCompatActivity {
    /**
     * Filled from the launching intent and must be non-null by the time onCreate builds File
     * objects from it.
     */
    public String imagePath=null;

    /**
     * May be null; dismissProgressDialog checks for that before closing it.
     */
    public ProgressDialog progressDialog;
    public ActivityImageEditingBinding binding;
    /**
     * Set in onCreate to the decoded bitmap, or null if decoding failed; previewBitmap starts as
     * the same object.
     */
    public Bitmap originalBitmap;
    public Bitmap previewBitmap;


    public static final int DEFAULT_TAB_INDEX = 0;

    /**
     * Tab i shows filterIcons[i] and selects the filter MediaUtils.getFilter returns for index i,
     * so the icon order must match that index order. The 18 entries give 18 tabs.
     */
    public int[] filterIcons = {
            R.drawable.idealfilter1,
            R.drawable.idealfilter2,
            R.drawable.idealfilter3,
            R.drawable.idealfilter4,
            R.drawable.idealfilter5,
            R.drawable.idealfilter6,
            R.drawable.idealfilter7,
            R.drawable.idealfilter8,
            R.drawable.idealfilter9,
            R.drawable.idealfilter10,
            R.drawable.idealfilter11,
            R.drawable.idealfilter12,
            R.drawable.idealfilter13,
            R.drawable.idealfilter14,
            R.drawable.idealfilter15,
            R.drawable.idealfilter16,
            R.drawable.idealfilter17,
            R.drawable.idealfilter18
    };

    public void dismissProgressDialog() {
        // Does nothing when no dialog exists or it is already hidden, so it can be called more
        // than once.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Attached to the filter tab row; it holds the GPUImageView that the chosen filter is applied
     * to.
     */
    public class FilterTabListener implements TabLayout.OnTabSelectedListener {
        public GPUImageView gpuImageView;

        public FilterTabListener(GPUImageView gpuImageView) {
            this.gpuImageView = gpuImageView;
        }

        /**
         * Reselecting the current tab does nothing, so the filter is not applied again.
         */
        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        // Applies the filter that belongs to the selected tab
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            final GPUImageView imageView = gpuImageView;
            // The tab position is the filter index; for example, the third tab gives index 2.
            final int selectedIndex = tab.getPosition();
            try {
                ImageFilter filter = MediaUtils.getFilter(ActivityImageEditing.this, selectedIndex);
                // A null filter leaves the view's current filter in place. Any error from the
                // lookup or from setting the filter is only printed, so a bad index does not end
                // the activity.
                if (filter != null) {
                    imageView.setFilter(filter);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Rounds up, so the result is never below the exact pixel value. For example, density 2.75 and
     * 50 dp give 137.5, which is returned as 138.
     */
    public int dpToPx(float dp) {
        return (int) Math.ceil((double) (getResources().getDisplayMetrics().density * dp));
    }

    public final void setupTabs(FilterDialogViews filterDialogViews) {
        // The 4 by 4 constructor size is overwritten on the next lines with 50 dp each way. This
        // one params object is then set on every tab's layout and on every tab's image.
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(4, 4);
        param.height = dpToPx(50.0f);
        param.width = dpToPx(50.0f);
        for (int i = 0; i < filterIcons.length; i++) {
            TabLayout.Tab tab = filterDialogViews.tabLayout.newTab();

            // Each tab inflates its own custom_tab_style view, and an ImageView holding the filter
            // icon is added into its "tab" RelativeLayout.
            final View customView = View.inflate(this,
                    R.layout.custom_tab_style, null); // Create Custom Tab View
            RelativeLayout rly = customView.findViewById(R.id.tab); // Get layout Object from custom view
            rly.setLayoutParams(param); // Set Layout
            ImageView imgView = new ImageView(this);
            rly.addView(imgView);

            imgView.setLayoutParams(param);
            imgView.setImageResource(filterIcons[i]);

            tab.setCustomView(customView); // add the View to tab
            // Only the first tab added is selected, because the count is zero just once.
            boolean isEmpty = filterDialogViews.tabLayout.getTabCount() == 0; // Add Tab in TabLayout
            filterDialogViews.tabLayout.addTab(tab, isEmpty);
        }
        TabLayout tabLayout = filterDialogViews.tabLayout;
        // The listener is added after all tabs exist, so the selection made while adding the first
        // tab applies no filter. A filter appears only once the user picks a tab.
        FilterTabListener listener = new FilterTabListener(filterDialogViews.gpuImageView);
        tabLayout.addOnTabSelectedListener(listener);

    }

    /**
     * Landscape or square images take 80% of MediaUtils.screenWidth, set to the display width in onCreate,
     * with height following the aspect ratio; portrait images keep ivHeight and derive the width.
     * Both bitmap sides must be nonzero.
     */
    public final void setScaledImage(GPUImageView imgEdit, Bitmap originalBitmap, int ivHeight) {

        int ivWidth;
        // For example, with screenWidth 1080, a 2000 x 1000 bitmap gets width 864 and height 1000
        // * 864 / 2000 = 432.
        if (originalBitmap.getWidth() >= originalBitmap.getHeight()) {
            ivWidth = (MediaUtils.screenWidth * 8) / 10;
            ivHeight = (originalBitmap.getHeight() * ivWidth) / originalBitmap.getWidth();
        } else {
            // For example, a 1000 x 2000 bitmap with ivHeight 600 gets width 1000 * 600 / 2000 =
            // 300; integer division drops any fraction.
            ivWidth = (originalBitmap.getWidth() * ivHeight) / originalBitmap.getHeight();
        }

        Bitmap secondBitmap = Bitmap.createScaledBitmap(originalBitmap, ivWidth, ivHeight, true);
        // The view's own layout params are resized to the scaled bitmap's size.
        imgEdit.getLayoutParams().width = ivWidth;
        imgEdit.getLayoutParams().height = ivHeight;
        imgEdit.setImage(secondBitmap);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only request code 203 is handled; results for any other request code are dropped without
        // calling super.
        CropImageView.CropResult result = null;
        if (requestCode == 203) {
            if (intent != null) {
                // The crop result arrives as a parcelable extra; with no intent, it stays null.
                result = (CropImage.ActivityResult) intent.getParcelableExtra("CROP_IMAGE_EXTRA_RESULT");
            }
            if (resultCode == Activity.RESULT_OK) {
                // The cropped image's URI replaces the preview; originalBitmap and previewBitmap
                // are not changed.
                Uri value = result.getUri();
                binding.imagePreview.setImageURI(value);
            } else if (resultCode == 204) {
                // The crop failed: the preview keeps its image and the user is told.
                Exception error = result != null ? result.getError() : null;
                Toast.makeText(this, "Something went wrong. Please try again!", Toast.LENGTH_LONG).show();
            } else {
                // Other result codes, such as a cancel, go to the superclass.
                super.onActivityResult(requestCode, resultCode, intent);
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is inflated without a parent and becomes the content only after every
        // required view has been found.
        View contentView = getLayoutInflater().inflate(R.layout.activity_image_editing, null, false);
        // i always holds the ID being looked up, so if a lookup fails, the exception at the end
        // names that view. For example, a layout without ly_crop_img gives a message ending in
        // ly_crop_img.
        int i = R.id.image_Back;
        ImageView imageBack = (ImageView)contentView.findViewById(R.id.image_Back);
        if (imageBack != null) {
            i = R.id.image_more;
            ImageView imageMore = (ImageView)contentView.findViewById(R.id.image_more);
            if (imageMore != null) {
                i = R.id.img_edit_preview;
                ImageView imgEditPreview = (ImageView)contentView.findViewById(R.id.img_edit_preview);
                if (imgEditPreview != null) {
                    i = R.id.ly_bottom_view;
                    LinearLayout lyBottomView = (LinearLayout)contentView.findViewById(R.id.ly_bottom_view);
                    if (lyBottomView != null) {
                        i = R.id.ly_crop_img;
                        LinearLayout lyCropImg = (LinearLayout)contentView.findViewById(R.id.ly_crop_img);
                        if (lyCropImg != null) {
                            i = R.id.ly_edit_back;
                            LinearLayout lyEditBack = (LinearLayout)contentView.findViewById(R.id.ly_edit_back);
                            if (lyEditBack != null) {
                                i = R.id.ly_edit_save;
                                LinearLayout lyEditSave = (LinearLayout)contentView.findViewById(R.id.ly_edit_save);
                                if (lyEditSave != null) {
                                    i = R.id.ly_filter_img;
                                    LinearLayout lyFilterImg = (LinearLayout)contentView.findViewById(R.id.ly_filter_img);
                                    if (lyFilterImg != null) {
                                        i = R.id.ly_horizontal_img;
                                        LinearLayout lyHorizontalImg = (LinearLayout)contentView.findViewById(R.id.ly_horizontal_img);
                                        if (lyHorizontalImg != null) {
                                            i = R.id.ly_left_img;
                                            LinearLayout lyLeftImg = (LinearLayout)contentView.findViewById(R.id.ly_left_img);
                                            if (lyLeftImg != null) {
                                                i = R.id.ly_right_img;
                                                LinearLayout lyRightImg = (LinearLayout)contentView.findViewById(R.id.ly_right_img);
                                                if (lyRightImg != null) {
                                                    i = R.id.ly_vertical_img;
                                                    LinearLayout lyVerticalImg = (LinearLayout)contentView.findViewById(R.id.ly_vertical_img);
                                                    if (lyVerticalImg != null) {
                                                        i = R.id.ly_view;
                                                        View lyView = contentView.findViewById(R.id.ly_view);
                                                        if (lyView != null) {
                                                            i = R.id.rly_top_view;
                                                            LinearLayout rlyTopView = (LinearLayout)contentView.findViewById(R.id.rly_top_view);
                                                            if (rlyTopView != null) {
                                                                // The root must be a LinearLayout, or this cast
                                                                // fails.
                                                                LinearLayout rootView = (LinearLayout)contentView;
                                                                this.binding = new ActivityImageEditingBinding(rootView, imageBack, imageMore, imgEditPreview, lyBottomView, lyCropImg, lyEditBack, lyEditSave, lyFilterImg, lyHorizontalImg, lyLeftImg, lyRightImg, lyVerticalImg, lyView, rlyTopView);
                                                                setContentView(rootView);
                                                                // Without an "img_path" extra, imagePath is null and
                                                                // new File throws NullPointerException.
                                                                imagePath = getIntent().getStringExtra("img_path");
                                                                File myFile = new File(imagePath);
                                                                // The file's name and parent directory are saved
                                                                // only when the file exists; otherwise, earlier
                                                                // saved values stay as they are.
                                                                if (myFile.exists()) {
                                                                    MediaUtils.saveString(this, "edit_file_name",myFile.getName());
                                                                    MediaUtils.saveString(this, "edit_file_parent",myFile.getParent());

                                                                }

                                                                Bitmap scaledBitmap = null;
                                                                try {
                                                                    File f = new File(imagePath);
                                                                    BitmapFactory.Options options = new BitmapFactory.Options();
                                                                    // Decoding asks for ARGB_8888, which uses four bytes
                                                                    // per pixel.
                                                                    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                                                                    FileInputStream in = new FileInputStream(f);
                                                                    // decodeStream returns null for data it cannot
                                                                    // decode, and a missing file throws from
                                                                    // FileInputStream into the catch. In both cases the
                                                                    // bitmaps set below are null.
                                                                    Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
                                                                    in.close();
                                                                    scaledBitmap = bitmap;
                                                                    this.binding.imagePreview.setImageBitmap(bitmap);

                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                                // Both fields point to the same bitmap object at
                                                                // first.
                                                                this.originalBitmap = scaledBitmap;
                                                                this.previewBitmap = scaledBitmap;
                                                                DisplayMetrics GetMetrics = new DisplayMetrics();
                                                                getWindowManager().getDefaultDisplay().getMetrics(GetMetrics);
                                                                // setScaledImage reads this static width, so it must
                                                                // run after this point.
                                                                MediaUtils.screenWidth = GetMetrics.widthPixels;

                                                                // Each listener is given this activity and is
                                                                // attached only after the image and the screen width
                                                                // are set.
                                                                this.binding.lyEditBack.setOnClickListener(new BackPressListener(this));
                                                                this.binding.lyEditSave.setOnClickListener(new SaveImageListener(this));
                                                                this.binding.lyFilterImg.setOnClickListener(new OpenFilterListener(this));
                                                                this.binding.lyCropImg.setOnClickListener(new OpenCropListener(this));
                                                                this.binding.lyLeftImg.setOnClickListener(new RotateLeftListener(this));
                                                                this.binding.lyRightImg.setOnClickListener(new RotateRightListener(this));
                                                                this.binding.lyHorizontalImg.setOnClickListener(new FlipHorizontalListener(this));
                                                                this.binding.lyVerticalImg.setOnClickListener(new FlipVerticalListener(this));

                                                                // Returning here skips the exception below, which is
                                                                // reached only when a required view is missing.
                                                                return;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full resource name, including the package and the id type, for
        // the view ID held in i.
        throw new NullPointerException("Missing required view with ID: ".concat(contentView.getResources().getResourceName(i)));
    }


    @Override
    public void onDestroy() {
        // Any dialog still showing is closed before super.onDestroy runs, so none is left attached
        // to the destroyed activity.
        dismissProgressDialog();
        super.onDestroy();
    }
}
