/*
 * Wraps one preview page. inflate builds it for the given parent without attaching it, the
 * constructor finds the fixed views once, and mediaView is left for the caller to assign.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.CysaRio.R;
import com.alexvasilkov.gestures.views.GestureImageView;

import pl.droidsonroids.gif.GifTextureView;

/**
 * Views of fragment_image_preview: the still image, the GIF view (inflated from gifStub for a GIF
 * only) and the page's buttons.
 */
public final class ImagePreviewBinding {
    public final FrameLayout rootView;
    public final GestureImageView imageView;
    public final ViewStub gifStub;
    /**
     * Not final and never set here, so it stays null until a caller assigns it.
     */
    public GifTextureView mediaView;
    public final TextView btnPrevious;
    public final TextView btnNext;
    public final TextView btnPlay;

    public ImagePreviewBinding(View view) {
        rootView = (FrameLayout) view;
        imageView = view.findViewById(R.id.preview_image);
        // A ViewStub can be inflated once: inflate replaces it in the hierarchy, and a second call
        // throws IllegalStateException because the stub no longer has a parent.
        gifStub = view.findViewById(R.id.preview_gif_stub);
        btnPrevious = view.findViewById(R.id.preview_previous);
        btnNext = view.findViewById(R.id.preview_next);
        btnPlay = view.findViewById(R.id.preview_play);
    }

    public static ImagePreviewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Passing the parent with attachToRoot false gives the root layout params from that parent
        // without adding it.
        return new ImagePreviewBinding(inflater.inflate(R.layout.fragment_image_preview, parent, false));
    }

    public FrameLayout getRoot() {
        return rootView;
    }
}
