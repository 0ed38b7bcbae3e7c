/*
 * Opens a full-screen crop dialog for the activity's current preview. On click it inflates the
 * crop layout, looks up each view it needs and packs them into a CropDialogViews holder; if any
 * lookup fails, it throws instead of showing a partial dialog. The back container closes the
 * dialog with no change. The save container hands the holder to CropSaveListener, which writes the
 * cropped bitmap back to the activity's preview.
 */
package app.editor.ui;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.CysaRio.Editor.ActivityImageEditing;
import com.CysaRio.R;
import com.theartofdev.edmodo.cropper.CropImageView;

import app.databinding.CropDialogViews;

/**
 * Listener that opens the crop dialog, sets up the CropImageView,
 * and wires its save/cancel callbacks to update the activity’s preview.
 */
public class OpenCropListener implements View.OnClickListener {
    /**
     * The editing screen whose previewBitmap feeds the crop view and which receives the cropped
     * result.
     */
    public final ActivityImageEditing activity;

    public OpenCropListener(ActivityImageEditing activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // 1) Inflate the dialog view and bind every view; the id of the first missing one is reported below
        Dialog dialog = new Dialog(activity, R.style.AppTheme);
        View rootView = activity.getLayoutInflater().inflate(R.layout.view_crop_image, null, false);
        // missingId moves forward before each lookup, so when a lookup returns null it already
        // names that view; for example, if image_done is absent, the message names image_done.
        int missingId = R.id.cropImageView;
        CropImageView cropImageView = (CropImageView) rootView.findViewById(R.id.cropImageView);
        if (cropImageView != null) {
            missingId = R.id.image_Back;
            ImageView imageBack = (ImageView) rootView.findViewById(R.id.image_Back);
            if (imageBack != null) {
                missingId = R.id.image_done;
                ImageView imageDone = (ImageView) rootView.findViewById(R.id.image_done);
                if (imageDone != null) {
                    missingId = R.id.ly_crop_back;
                    LinearLayout cropBack = (LinearLayout) rootView.findViewById(R.id.ly_crop_back);
                    if (cropBack != null) {
                        missingId = R.id.ly_crop_save;
                        LinearLayout cropSave = (LinearLayout) rootView.findViewById(R.id.ly_crop_save);
                        if (cropSave != null) {
                            missingId = R.id.ly_view;
                            View lyView = rootView.findViewById(R.id.ly_view);
                            if (lyView != null) {
                                missingId = R.id.rly_top_view;
                                LinearLayout topView = (LinearLayout) rootView.findViewById(R.id.rly_top_view);
                                if (topView != null) {
                                    // The layout root must be a LinearLayout; any other root type
                                    // fails this cast.
                                    LinearLayout root = (LinearLayout) rootView;
                                    CropDialogViews holder = new CropDialogViews(root, cropImageView, imageBack,
                                            imageDone, cropBack, cropSave, lyView, topView);
                                    dialog.setContentView(root);
                                    // Color 0 is fully transparent, so the dialog window draws no
                                    // background of its own around the layout.
                                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                                    dialog.setCancelable(true);

                                    // 2) Initialize crop view with the current preview
                                    cropImageView.setImageBitmap(activity.previewBitmap);

                                    // 3) Wire cancel and save buttons
                                    cropBack.setOnClickListener(new DismissDialogListener(activity, dialog));
                                    // Only the two containers get listeners; imageBack and
                                    // imageDone are looked up and held in the holder but get no
                                    // listener here.
                                    cropSave.setOnClickListener(new CropSaveListener(activity, holder, dialog));

                                    // 4) Show the dialog
                                    dialog.show();
                                    // Returning here skips the throw, which is reached only when
                                    // some lookup returned null.
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        String message = "Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }
}
