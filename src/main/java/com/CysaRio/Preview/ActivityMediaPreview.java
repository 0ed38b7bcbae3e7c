/*
 * Shows one media list in a ViewPager, one page per item, with a top bar for back, delete and
 * edit. onCreate picks the source list from the intent, drops header rows and finds the starting
 * page, and LayoutListener builds the pages once the pager is measured. mediaList and currentIndex
 * are shared with the helper classes: the page listener keeps currentIndex in step, and
 * updateMediaList swaps both after a delete, closing the screen when the list runs empty.
 * Full-screen mode lives in the static isFullScreen and is applied to the system bars and the page
 * overlays.
 */
package com.CysaRio.Preview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.CysaRio.Activities.MainActivity;
import com.CysaRio.Editor.ActivityImageEditing;
import com.CysaRio.R;

import app.constants.AppConstants;
import app.databinding.AlertDialogBinding;
import app.databinding.DialogTitleBinding;
import app.databinding.MediaPreviewBinding;
import app.media.ImageItem;
import app.preview.CancelListener;
import app.preview.CaptionUpdater;
import app.preview.DeleteClickListener;
import app.preview.HiddenItemFilter;
import app.preview.LayoutListener;
import app.preview.OverlayFragment;
import app.preview.PreviewPagerAdapter;
import app.preview.RefreshRunnable;
import app.preview.UiVisibilityListener;
import app.preview.VisibleItemFilter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.stream.Collectors;

/**
 * Pages through the list that "type" names (0 the album, 1 the images tab, 2 the videos tab),
 * starting at the item whose path is "media"; the top bar goes back, deletes and edits.
 */
public class ActivityMediaPreview extends AppCompatActivity {
    /**
     * Static, so the next preview opens in the same mode.
     */
    public static boolean isFullScreen = false;

    public MediaPreviewBinding binding;
    public TextView titleView;
    public PreviewPagerAdapter adapter;
    public ArrayList<ImageItem> mediaList;
    /**
     * Position of the shown item in mediaList; getCurrentMedia returns null when it runs past the
     * end.
     */
    public int currentIndex = 0;
    /**
     * Paths hidden from the pager, such as files with a delete in progress.
     */
    public HashSet<String> excludedPaths = new HashSet<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MediaPreviewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        titleView = binding.title;

        int type = getIntent().getIntExtra("type", 0);
        ArrayList<ImageItem> source = type == 1 ? MainActivity.videoItems : type == 2 ? MainActivity.audioItems : MainActivity.filteredItems;
        // Header items carry no media.
        mediaList = (ArrayList<ImageItem>) source.stream().filter(HiddenItemFilter.INSTANCE).collect(Collectors.toList());
        String path = getIntent().getStringExtra("media");
        // The loop has no break, so if several rows share the path the last one wins; with no
        // match, or a null path, the screen opens on the first item.
        for (int i = 0; i < mediaList.size(); i++) {
            if (mediaList.get(i).subtitle.equals(path)) {
                currentIndex = i;
            }
        }

        binding.contentView.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Swipes and setCurrentItem calls both land here, which keeps the caption, the
                // edit button and delete on the page actually shown.
                currentIndex = position;
                showCurrentMedia();
            }
        });
        // The pages are built once the pager has its size.
        binding.contentView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this));
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new UiVisibilityListener(this));
        // This runs before any page exists, so updateFullScreenUi only sets the top bar here,
        // because adapter is still null.
        toggleFullScreen();
        updateFullScreenUi();

        binding.btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        binding.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDeleteDialog();
            }
        });
        binding.btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageItem media = getCurrentMedia();
                if (media != null) {
                    // The editor receives the file path, which is the item's subtitle.
                    startActivity(new Intent(ActivityMediaPreview.this, ActivityImageEditing.class).putExtra("img_path", media.subtitle));
                }
            }
        });
    }

    /**
     * Pages through list less its excluded paths, at currentIndex (held within the list), or
     * closes the screen when nothing is left. deleted makes the lists behind reload their media.
     */
    public static void updateMediaList(ActivityMediaPreview activity, ArrayList<ImageItem> list, boolean deleted) {
        if (deleted) {
            AppConstants.reloadMedia = true;
        }
        activity.mediaList = (ArrayList<ImageItem>) list.stream().filter(new VisibleItemFilter(activity)).collect(Collectors.toList());
        if (activity.mediaList.isEmpty()) {
            activity.finish();
            return;
        }
        // The position is kept but clamped to the new end: with five items, index 4 and the last
        // item removed, four remain and the index becomes min(4, 3) = 3.
        activity.currentIndex = Math.min(activity.currentIndex, activity.mediaList.size() - 1);
        // A new adapter drops the pages of the old list.
        activity.adapter = new PreviewPagerAdapter(activity.getSupportFragmentManager(), activity.mediaList);
        activity.binding.contentView.setAdapter(activity.adapter);
        // false jumps straight to the page without the slide animation.
        activity.binding.contentView.setCurrentItem(activity.currentIndex, false);
        activity.showCurrentMedia();
    }

    public void showCurrentMedia() {
        // CaptionUpdater fills the caption for currentIndex; call this only while currentIndex
        // lies inside mediaList, as the edit-button line reads the current item.
        new CaptionUpdater(this).run();
        // Only an image can be edited.
        binding.btnEdit.setVisibility(getCurrentMedia().rating == 2 ? View.GONE : View.VISIBLE);
    }

    public ImageItem getCurrentMedia() {
        // The bound check makes an index past the end yield null rather than an exception.
        return currentIndex < mediaList.size() ? mediaList.get(currentIndex) : null;
    }

    public void showNextMedia() {
        // ViewPager clamps the target to its page range, so on the last page this stays put; when
        // the page does change, onPageSelected updates currentIndex.
        binding.contentView.setCurrentItem(currentIndex + 1);
    }

    public void showPreviousMedia() {
        // The same clamping applies on the first page.
        binding.contentView.setCurrentItem(currentIndex - 1);
    }

    /**
     * Applies isFullScreen to the system bars.
     */
    public void toggleFullScreen() {
        if (isFullScreen) {
            // IMMERSIVE keeps the bars hidden until the user swipes from an edge, and the system
            // then reports that change to UiVisibilityListener.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    /**
     * Applies isFullScreen to the top bar and to the pages' controls.
     */
    public void updateFullScreenUi() {
        binding.toolbar.setVisibility(isFullScreen ? View.GONE : View.VISIBLE);
        if (adapter != null) {
            // Only pages the adapter has created are in fragments, and pages whose view does not
            // exist yet are skipped.
            for (Object page : adapter.fragments.values()) {
                if (((OverlayFragment) page).getView() != null) {
                    ((OverlayFragment) page).setOverlayVisible(isFullScreen);
                }
            }
        }
    }

    public void showDeleteDialog() {
        AlertDialogBinding alertDialogBinding = AlertDialogBinding.inflate(getLayoutInflater());
        DialogTitleBinding dialogTitleBinding = DialogTitleBinding.inflate(getLayoutInflater());
        dialogTitleBinding.titleText.setText(R.string.dialog_dlt_title);
        // Quantity 1 picks the singular message, since this dialog always deletes one item.
        alertDialogBinding.message.setText(getResources().getQuantityString(R.plurals.note_deletedialog, 1));
        new AlertDialog.Builder(this, R.style.style_AlertDialog)
                .setPositiveButton(R.string.delete, new DeleteClickListener(this))
                .setNegativeButton(R.string.cancle, new CancelListener(this))
                .setCustomTitle(dialogTitleBinding.getRoot())
                .setView(alertDialogBinding.getRoot())
                .create()
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // From API 30 DeleteClickListener asks MediaStore to delete; 1231 brings its answer.
        if (requestCode == 1231 && resultCode == Activity.RESULT_OK) {
            // The item still at currentIndex is the one just deleted; its path is excluded before
            // the rebuild so the filter leaves it out.
            excludedPaths.add(getCurrentMedia().subtitle);
            // Posting makes the rebuild run on the pager's message queue after this result
            // callback has returned.
            binding.contentView.post(new RefreshRunnable(this, mediaList));
        }
    }
}
