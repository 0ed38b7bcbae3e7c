/*
 * Carries the video page's twenty views as final fields; nothing here inflates or finds them, so
 * the builder passes each view in constructor order. They cover the play buttons, the time labels
 * with the AppCompatSeekBar for position, brightness and volume panels each with a BoxedVertical
 * bar and a label, forward and rewind areas, a GestureFrameLayout, the TextureView and the
 * thumbnail ImageView.
 */
package app.databinding;

import android.view.TextureView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;

import abak.tr.com.boxedverticalseekbar.BoxedVertical;
import com.alexvasilkov.gestures.views.GestureFrameLayout;

/**
 * Views of fragment_video_preview, looked up by VideoPreviewFragment.onCreateView.
 */
public final class VideoPreviewBinding {
    public final RelativeLayout root;
    public final ImageView btnPlayPause;
    public final AppCompatImageView btnPlayOutline;
    public final TextView currentTime;
    public final TextView duration;
    public final GestureFrameLayout gestureFrame;
    public final RelativeLayout lyBottom;
    public final LinearLayout lyBrightness;
    public final LinearLayout lyBrightnessControl;
    public final LinearLayout forwardLayout;
    public final LinearLayout rewindLayout;
    public final LinearLayout lyVolume;
    public final LinearLayout lyVolumeControl;
    public final BoxedVertical seekbarBrightness;
    public final AppCompatSeekBar seekbarVideo;
    public final BoxedVertical seekbarVolume;
    /**
     * A TextureView has its SurfaceTexture only once it is attached to a window and the surface is
     * available, so anything drawn into it has to wait for that.
     */
    public final TextureView textureView;
    public final TextView txtBrightness;
    public final TextView txtVolume;
    public final ImageView videoThumb;

    /**
     * Stored in order with no checks. Six LinearLayouts, four TextViews and two each of
     * RelativeLayout, ImageView and BoxedVertical share types, so a swap within a group still
     * compiles. btnPlayOutline needs an AppCompatImageView, though an AppCompatImageView would
     * also fit an ImageView slot.
     */
    public VideoPreviewBinding(RelativeLayout root, ImageView btnPlayPause, AppCompatImageView btnPlayOutline, TextView currentTime, TextView duration, GestureFrameLayout gestureFrame, RelativeLayout lyBottom, LinearLayout lyBrightness, LinearLayout lyBrightnessControl, LinearLayout forwardLayout, LinearLayout rewindLayout, LinearLayout lyVolume, LinearLayout lyVolumeControl, BoxedVertical seekbarBrightness, AppCompatSeekBar seekbarVideo, BoxedVertical seekbarVolume, TextureView textureView, TextView txtBrightness, TextView txtVolume, ImageView videoThumb) {
        this.root = root;
        this.btnPlayPause = btnPlayPause;
        this.btnPlayOutline = btnPlayOutline;
        this.currentTime = currentTime;
        this.duration = duration;
        this.gestureFrame = gestureFrame;
        this.lyBottom = lyBottom;
        this.lyBrightness = lyBrightness;
        this.lyBrightnessControl = lyBrightnessControl;
        this.forwardLayout = forwardLayout;
        this.rewindLayout = rewindLayout;
        this.lyVolume = lyVolume;
        this.lyVolumeControl = lyVolumeControl;
        this.seekbarBrightness = seekbarBrightness;
        this.seekbarVideo = seekbarVideo;
        this.seekbarVolume = seekbarVolume;
        this.textureView = textureView;
        this.txtBrightness = txtBrightness;
        this.txtVolume = txtVolume;
        this.videoThumb = videoThumb;
    }
}
