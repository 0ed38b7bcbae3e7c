/*
 * Opens a full-screen filter dialog for the activity's preview bitmap. On click it inflates the
 * filter layout, looks up ten views and packs them into a FilterDialogViews holder, throwing if
 * any view is missing. It then sizes the tab bar, passes the preview to the activity's
 * setScaledImage for the GPUImageView and asks the activity to build the tabs from the holder. The
 * holder's cancel button closes the dialog unchanged. Its save button hands the holder to
 * ApplyFilterListener, which captures the filtered image as the new preview.
 */
package app.editor.ui;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.CysaRio.Editor.ActivityImageEditing;
import com.CysaRio.R;
import com.google.android.material.tabs.TabLayout;

import app.databinding.FilterDialogViews;

import common.media.utils.MediaUtils;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class OpenFilterListener implements View.OnClickListener {

    /**
     * The editing screen that supplies the preview bitmap, the tab setup and the dp conversion,
     * and which receives the result.
     */
    public final ActivityImageEditing activity;

    public OpenFilterListener(ActivityImageEditing activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final Dialog dialog = new Dialog(activity, R.style.AppTheme);
        View rootView = activity.getLayoutInflater().inflate(R.layout.view_image_filter, null, false);

        // Bind every view; the id of the first missing one is reported below
        int missingId = R.id.coordinator_layout;
        // Each null check guards the next lookup; when one fails, control drops past every nested
        // block to the throw, with missingId naming that view, for example tabFilter if only the
        // tab bar is absent.
        LinearLayout coordinatorLayout = (LinearLayout) rootView.findViewById(R.id.coordinator_layout);
        if (coordinatorLayout != null) {
            missingId = R.id.image_Back;
            ImageView imageBack = (ImageView) rootView.findViewById(R.id.image_Back);
            if (imageBack != null) {
                missingId = R.id.imageFilter;
                GPUImageView imageFilter = (GPUImageView) rootView.findViewById(R.id.imageFilter);
                if (imageFilter != null) {
                    missingId = R.id.image_finalsave;
                    ImageView imageFinalSave = (ImageView) rootView.findViewById(R.id.image_finalsave);
                    if (imageFinalSave != null) {
                        missingId = R.id.ly_crop_save;
                        LinearLayout cropSave = (LinearLayout) rootView.findViewById(R.id.ly_crop_save);
                        if (cropSave != null) {
                            missingId = R.id.ly_filter_cancle;
                            LinearLayout filterCancel = (LinearLayout) rootView.findViewById(R.id.ly_filter_cancle);
                            if (filterCancel != null) {
                                missingId = R.id.ly_view;
                                View lyView = rootView.findViewById(R.id.ly_view);
                                if (lyView != null) {
                                    missingId = R.id.lyfilterActionBar;
                                    LinearLayout filterActionBar = (LinearLayout) rootView.findViewById(R.id.lyfilterActionBar);
                                    if (filterActionBar != null) {
                                        missingId = R.id.rlFilterView;
                                        RelativeLayout filterView = (RelativeLayout) rootView.findViewById(R.id.rlFilterView);
                                        if (filterView != null) {
                                            missingId = R.id.tabFilter;
                                            TabLayout tabFilter = (TabLayout) rootView.findViewById(R.id.tabFilter);
                                            if (tabFilter != null) {
                                                // The inflated root must be a RelativeLayout,
                                                // otherwise this cast throws.
                                                RelativeLayout root = (RelativeLayout) rootView;
                                                FilterDialogViews viewsHolder = new FilterDialogViews(root, coordinatorLayout,
                                                        imageBack, imageFilter, imageFinalSave, cropSave, filterCancel,
                                                        lyView, filterActionBar, filterView, tabFilter);
                                                dialog.setContentView(root);
                                                // Color 0 is fully transparent, so only the layout's
                                                // own background shows.
                                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                                                // Being cancelable lets the back key close the
                                                // dialog, which leaves the preview unchanged just as
                                                // the cancel button does.
                                                dialog.setCancelable(true);

                                                // These three steps share one catch: if any of them
                                                // throws, the later ones are skipped, the trace is
                                                // printed and the dialog still opens.
                                                try {
                                                    // The layout params are changed before the dialog is
                                                    // shown, so the first layout pass already uses the
                                                    // 100 dp height as converted by the activity's
                                                    // dpToPx.
                                                    tabFilter.getLayoutParams().height = activity.dpToPx(100.0F);
                                                    activity.setScaledImage(imageFilter, activity.previewBitmap, MediaUtils.defaultScale);
                                                    // setupTabs receives the whole holder, so it can
                                                    // reach the GPU view and the tab bar bound above.
                                                    activity.setupTabs(viewsHolder);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                                // cancel and save
                                                viewsHolder.cancelButton.setOnClickListener(new CancelDialogListener(activity, dialog));
                                                // The apply listener captures from the holder's GPU
                                                // view, the same view loaded with the preview above.
                                                viewsHolder.saveButton.setOnClickListener(new ApplyFilterListener(
                                                        activity, viewsHolder, dialog
                                                ));

                                                dialog.show();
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
        // getResourceName turns the numeric id into its full resource name for the message.
        String message = "Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }
}
