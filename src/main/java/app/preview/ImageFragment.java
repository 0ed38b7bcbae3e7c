/*
 * Builds one preview page from the ImageItem in its arguments. A still image loads through Glide
 * into a zoomable view that hands horizontal drags to the pager, while a GIF replaces that view
 * with one inflated from a stub and driven by pausePlayback. Full-screen state lives in a static
 * flag on ActivityMediaPreview that every page shares: a tap flips it and has the activity redraw,
 * and each new page reads it through setOverlayVisible.
 */
package app.preview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.CysaRio.Preview.ActivityMediaPreview;
import com.bumptech.glide.Glide;

import app.databinding.ImagePreviewBinding;
import app.media.ImageItem;
import common.media.utils.MediaUtils;
import pl.droidsonroids.gif.GifTextureView;
import pl.droidsonroids.gif.InputSource;

/**
 * Shows one image of the preview pager; a GIF (rating 4) plays in player.mediaView instead.
 */
public class ImageFragment extends OverlayFragment {
    public ImagePreviewBinding player;
    public ImageItem media;
    public boolean isPlaying = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        player = ImagePreviewBinding.inflate(inflater, container);
        // The page must be created with an ImageItem stored under "media"; with no arguments, or
        // with another type under that key, this line fails.
        media = (ImageItem) getArguments().getSerializable("media");
        // The host must be ActivityMediaPreview, since its pager and its full-screen methods are
        // used below.
        ActivityMediaPreview activity = (ActivityMediaPreview) getActivity();

        player.btnNext.setOnClickListener(new NextClickListener(this));
        player.btnPrevious.setOnClickListener(new ToggleClickListener(this));
        player.btnPlay.setOnClickListener(new PlayClickListener(this));
        // A tap on the image toggles full screen, like a tap on a video.
        player.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityMediaPreview.isFullScreen = !ActivityMediaPreview.isFullScreen;
                activity.toggleFullScreen();
                activity.updateFullScreenUi();
            }
        });
        // Horizontal drags on an unzoomed image turn the page.
        player.imageView.getController().enableScrollInViewPager(activity.binding.contentView);

        if (media.rating == 4) {
            player.imageView.setVisibility(View.GONE);
            // A ViewStub can be inflated only once, which holds here because every onCreateView
            // builds a fresh binding; the result is kept in player.mediaView.
            player.mediaView = (GifTextureView) player.gifStub.inflate();
            player.mediaView.setOnClickListener(new PreviousClickListener(this));
            // isPlaying is false at this point, so this call makes it true, hides the play button
            // and hands the GIF's file source to DataSourceSetter.
            pausePlayback();
        } else {
            // media.subtitle serves as the file path, both here and as the GIF's file source.
            Glide.with(this).load(media.subtitle).into(player.imageView);
        }
        setOverlayVisible(ActivityMediaPreview.isFullScreen);
        return player.getRoot();
    }

    /**
     * Pauses a playing GIF and plays a paused one; it starts paused, so the first call starts it.
     * The play button shows while it is paused.
     */
    public void pausePlayback() {
        isPlaying = !isPlaying;
        player.btnPlay.setVisibility(isPlaying ? View.GONE : View.VISIBLE);
        // The source is set through MediaUtils.runInBackground: the file while playing, and null
        // once paused.
        MediaUtils.runInBackground(new DataSourceSetter(this, isPlaying ? new InputSource.FileSource(media.subtitle) : null));
    }

    @Override
    public void setOverlayVisible(boolean visible) {
        // Full screen hides the page's step buttons.
        int visibility = visible ? View.GONE : View.VISIBLE;
        player.btnPrevious.setVisibility(visibility);
        player.btnNext.setVisibility(visibility);
    }
}
