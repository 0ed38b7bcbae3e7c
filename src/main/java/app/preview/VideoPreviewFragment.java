/*
 * Plays one video from an ImageItem with an ExoPlayer instance drawn on a TextureView. It adds a
 * seek bar counted in whole seconds and two edge strips that change brightness and volume.
 * onCreateView binds the views, reads preferences and screen metrics and registers the listeners,
 * while the player itself is built on demand by initializePlayer. The player listener finishes
 * setup on READY: it reads the duration, starts the once-a-second progress loop and replays a
 * saved or pending seek. The listener, the seek-bar callbacks and the lifecycle methods coordinate
 * through shared flags (isReady, isPlaying, playOnReady, isPrepared) and through savedPosition,
 * which pausing fills and the next READY restores.
 */
package app.preview;

import abak.tr.com.boxedverticalseekbar.BoxedVertical;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;

import app.databinding.VideoPreviewBinding;
import app.media.ImageItem;
import common.media.utils.MediaUtils;
import com.CysaRio.Preview.ActivityMediaPreview;
import com.CysaRio.R;
import com.alexvasilkov.gestures.views.GestureFrameLayout;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.video.VideoSize;

import java.io.File;

/**
 * Plays one video inside the preview pager. The player is created lazily on the first play. It is
 * attached to the TextureView once both exist, and it is released in onDestroy unless a retained
 * fragment outlives a configuration change.
 */
public class VideoPreviewFragment extends OverlayFragment implements TextureView.SurfaceTextureListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Size of the app's display area from getMetrics, which leaves out system bars. Aspect
     * fitting, the edge-strip widths and touch zones are all computed from these two values.
     */
    public int screenWidth, screenHeight;
    public AudioManager audioManager;
    public LinearLayout currentControlLayout;
    public Handler hideHandler;
    public VideoPreviewBinding binding;
    public ImageItem media;
    public SimpleExoPlayer player;
    public boolean isPlaying = false;
    /**
     * Starts at 1x1 so updateVideoAspect divides by a nonzero height before the player reports a
     * real size.
     */
    public Point videoSize = new Point(1, 1);
    /**
     * Runs the self-reposting progress runnable on the main thread; releasePlayer clears it with
     * removeCallbacksAndMessages(null), which ends that loop.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public boolean is_loop_video = false, is_auto_play_ideo = false, tap_to_change = false, player_control_gesture = true;
    /**
     * isReady follows the player's first READY since creation, playOnReady asks the READY handler
     * to start playback, isPrepared marks that the first READY has been handled, and
     * isTrackingTouch stops the progress loop from moving the seek bar while the user drags it.
     */
    public boolean isReady = false, playOnReady = false, isTrackingTouch = false, isPrepared = false, isViewCreated = false,
            isControlsShown = false;
    /**
     * Playback position in milliseconds, written when pausing or seeking while paused, and
     * consumed and reset to 0 by the next READY that starts playback.
     */
    public long savedPosition = 0;
    /**
     * Seek-bar units are whole seconds; durationSeconds stays 0 until the first READY and is the
     * seek bar's maximum afterwards.
     */
    public int durationSeconds = 0;
    public int currentSeconds = 0;
    /**
     * A seek, in seconds, requested before the player finished its first preparation; the READY
     * handler applies it once and clears it.
     */
    public int pendingSeekSeconds = 0;
    public boolean isVisibleToUser = false;
    public boolean isControlsLocked = false;

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        // Keeps the inherited userVisibleHint in step with the pager's visibility before the local
        // flag is updated.
        if (userVisibleHint != isVisible)
            userVisibleHint = isVisible;
        // Pauses only on a visible-to-hidden transition, comparing the previous isVisibleToUser
        // with the new value, so repeated hidden notifications do nothing.
        if (isVisibleToUser && !isVisible) {
            pausePlayback();
        }
        isVisibleToUser = isVisible;

        // LOAD VIDEO WHEN USER SWIPES TO THIS PAGE
        if (isViewCreated && isVisible && is_auto_play_ideo) {
            startPlayback();
        }
    }

    @Override
    public void setOverlayVisible(boolean isVisible) {
        // A visible overlay locks the controls: seek-bar drags are detached, the play/pause button
        // stops taking clicks and the bottom bar fades to transparent. Hiding the overlay undoes
        // each step.
        this.isControlsLocked = isVisible;

        if (isVisible) {
            binding.seekbarVideo.setOnSeekBarChangeListener(null);
        } else {
            binding.lyBottom.setVisibility(View.VISIBLE);
            binding.seekbarVideo.setOnSeekBarChangeListener(this);
        }
        binding.btnPlayPause.setClickable(!isVisible);
        binding.lyBottom.animate().alpha(isControlsLocked ? 0f : 1f).start();
    }

    public void updateControlsMargin() {
        // getRealMetrics reports the whole screen while getMetrics below leaves out system
        // decorations, so any difference between the two means a navigation bar takes space.
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int realHeight = metrics.heightPixels;
        int realWidth = metrics.widthPixels;

        DisplayMetrics metrics2 = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics2);
        int displayHeight = metrics2.heightPixels;
        int displayWidth = metrics2.widthPixels;

        boolean hasNavigationBar = (realWidth - displayWidth > 0) || (realHeight - displayHeight > 0);
        if (!hasNavigationBar)
            return;

        // In landscape the bar is on the side, so the left and right margins both get its height.
        // In portrait only the bottom margin does. For example, a 126 px bar in portrait gives
        // margins (0, 0, 0, 126).
        int bottomMargin = 0, rightMargin = 0;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            rightMargin += getNavigationBarHeight();
        else
            bottomMargin += getNavigationBarHeight();

        RelativeLayout.LayoutParams bottomLayoutParams = (RelativeLayout.LayoutParams) binding.lyBottom.getLayoutParams();
        bottomLayoutParams.setMargins(rightMargin, 0, rightMargin, bottomMargin);

        // Re-applies visibility so the margin change takes effect while keeping the bar hidden
        // when the controls are locked.
        if (!isControlsLocked)
            binding.lyBottom.setVisibility(View.VISIBLE);
        else
            binding.lyBottom.setVisibility(View.GONE);
    }

    // Releases the player together with its internal components and resets the progress views
    public final void releasePlayer() {
        // Pausing first stores the position in savedPosition and clears the keep-screen-on flag
        // before the player goes away.
        pausePlayback();
        // Cleared so that after a rebuild startPlayback does not mark isPlaying until the new
        // player reports READY.
        isReady = false;
        if (player != null) {
            player.release();
            player = null;
        }

        // The binding only exists after onCreateView, so progress views and the progress loop are
        // reset only when the view was created.
        if (isViewCreated) {
            binding.currentTime.setText(MediaUtils.formatTime(0));
            binding.seekbarVideo.setProgress(0);
            mainHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Returns 0 for the left edge strip, 1 for the right edge strip and 2 for the middle. With y
     * set, touches in the top or bottom third also count as middle. Example: width 1080 gives
     * strips at x ≤ 154 and x ≥ 926; height 1920 makes y < 640 or y > 1280 fall into zone 2.
     */
    public int getTouchZone(MotionEvent touch, boolean y) {
        if (y) {
            float offset = screenHeight / 3;
            if (touch.getRawY() < offset || touch.getRawY() > screenHeight - offset)
                return 2;
        }
        if (touch.getRawX() <= screenWidth / 7)
            return 0;
        else if (touch.getRawX() >= screenWidth - screenWidth / 7)
            return 1;
        else
            return 2;
    }

    public int getNavigationBarHeight() {
        Resources resources = getContext().getResources();
        // Looks up the platform's navigation_bar_height dimension by name. A missing resource
        // gives id 0, which makes this return 0.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0)
            return resources.getDimensionPixelSize(resourceId);
        return 0;
    }

    public void pausePlayback() {
        // With no player there is nothing to pause and savedPosition is left as it was.
        if (player == null)
            return;
        isPlaying = false;
        // At the end of the media playWhenReady is left unchanged, though the icon and saved
        // position are still updated below.
        if (!isPlaybackEnded())
            player.setPlayWhenReady(false);

        // The view or activity may already be gone during teardown; requireActivity throws once
        // detached, and the catch absorbs it.
        try {
            binding.btnPlayPause.setImageResource(R.drawable.img_play);
            savedPosition = player.getCurrentPosition();
            requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startPlayback() {
        // The first call only builds and prepares the player; because initializePlayer sets
        // playOnReady, the READY handler calls startPlayback again to actually start.
        if (player == null) {
            initializePlayer();
            return;
        }
        if (binding.videoThumb.getVisibility() == View.VISIBLE) {
            binding.videoThumb.setVisibility(View.GONE);
            initializePlayer();
        }
        boolean hasStartedPlaying = true;
        // Playing from the end restarts from 0. In that case the pause icon is set only when
        // looping is off, so a loop restart leaves the icon as it is.
        if (isPlaybackEnded()) {
            seekToSecond(0);
            hasStartedPlaying = false;
        }
        if (hasStartedPlaying == true || is_loop_video == false)
            binding.btnPlayPause.setImageResource(R.drawable.img_pause);
        // On the first real play the large outlined play button is swapped for the smaller
        // play/pause control, and this happens only once per fragment.
        if (!isControlsShown) {
            binding.btnPlayOutline.setVisibility(View.GONE);
            binding.btnPlayPause.setVisibility(View.VISIBLE);
        }
        isControlsShown = true;
        // Before READY isPlaying stays false, so the READY handler's playOnReady && !isPlaying
        // check can still run its restore-and-start step.
        if (isReady)
            isPlaying = true;
        player.setPlayWhenReady(true);
        // Keeps the screen on while playing; pausePlayback clears the same flag.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Moves volume in steps of 3 percent, clamped to 0..100, and maps the percentage onto the
     * music stream's range with integer division. Example: 50 up gives 53; with a stream maximum
     * of 15 that is 53*15/100 = 7.
     */
    public void adjustVolume(boolean increase) {
        int currentVolume = binding.seekbarVolume.getValue();
        currentVolume = increase ? currentVolume + 3 : currentVolume - 3;
        currentVolume = Math.max(0, currentVolume);
        currentVolume = Math.min(100, currentVolume);

        binding.seekbarVolume.setValue(currentVolume);
        binding.txtVolume.setText(currentVolume + "%");
        int calculated = (currentVolume * audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)) / 100;
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, calculated, 0);
        showControlLayout(binding.lyVolume);
    }

    /**
     * Moves brightness in steps of 5 on a 0..255 scale and applies it only to this window's
     * screenBrightness, leaving the system setting alone. Example: 128 up gives 133, shown as
     * round(133/255*100) = 52%.
     */
    @SuppressLint("SetTextI18n")
    public void adjustBrightness(boolean increase) {
        int currentBrightness = binding.seekbarBrightness.getValue();
        currentBrightness = increase ? currentBrightness + 5 : currentBrightness - 5;
        currentBrightness = Math.max(0, currentBrightness);
        currentBrightness = Math.min(255, currentBrightness);

        binding.seekbarBrightness.setValue(currentBrightness);
        binding.txtBrightness.setText(Math.round((currentBrightness / 255f) * 100) + "%");

        try {
            WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
            float brightnessFloat = currentBrightness / 255f;
            // The value is already clamped to 0..255 above, so these bounds only keep the float
            // within 0..1.
            brightnessFloat = Math.max(0f, brightnessFloat);
            brightnessFloat = Math.min(1f, brightnessFloat);
            layoutParams.screenBrightness = brightnessFloat;
            getActivity().getWindow().setAttributes(layoutParams);
            showControlLayout(binding.lyBrightness);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void startProgressUpdates() {
        // Progress is counted in seconds, so the seek bar's maximum is the duration in seconds.
        binding.seekbarVideo.setMax(durationSeconds);
        binding.duration.setText(MediaUtils.formatTime(durationSeconds));

        if (getActivity() != null)
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Each tick skips the update while paused, dragging or without a player, but
                    // it always reposts itself. The loop therefore runs every second until
                    // mainHandler's callbacks are removed.
                    if (player != null && !isTrackingTouch && isPlaying) {
                        currentSeconds = (int) (player.getCurrentPosition() / 1000);
                        binding.seekbarVideo.setProgress(currentSeconds);
                        binding.currentTime.setText(MediaUtils.formatTime(currentSeconds));
                    }
                    mainHandler.postDelayed(this, 1000);
                }
            });
    }

    public void initializePlayer() {
        if (getActivity() == null)
            return;
        if (player != null) {
            return;
        }

        // Builds the player from the fragment's context; the guards above make this run only while
        // attached and only when no player exists.
        player = new SimpleExoPlayer.Builder(getContext()).build();

        // The false argument tells ExoPlayer not to manage audio focus for this player.
        player.setAudioAttributes(AudioAttributes.DEFAULT, false);
        if (is_loop_video) {
            player.setRepeatMode(Player.REPEAT_MODE_ONE);
        }

        String playableVideoUrl = media.subtitle;
        Uri fileUri;
        if (playableVideoUrl.startsWith("content://")) {
            fileUri = Uri.parse(playableVideoUrl);
        } else {
            fileUri = Uri.fromFile(new File(playableVideoUrl));
        }

        // Makes the first READY start playback, which completes the startPlayback call that only
        // created the player.
        playOnReady = true;
        player.setMediaItem(MediaItem.fromUri(fileUri));

        // Prepare the player when it is still idle
        player.prepare();

        // Attaches the surface now if the TextureView already has one; otherwise
        // onSurfaceTextureAvailable attaches it later.
        if (binding.textureView.getSurfaceTexture() != null) {
            Surface surface = new Surface(binding.textureView.getSurfaceTexture());
            player.setVideoSurface(surface);
        }

        Player.Listener listener = new Player.Listener() {
            @Override
            public void onVideoSizeChanged(VideoSize size) {
                videoSize.x = size.width;
                // Scales the height by the pixel aspect ratio so non-square pixels display
                // correctly. Example: 720x480 with a ratio of 1.5 becomes 720x320.
                videoSize.y = (int) (size.height / size.pixelWidthHeightRatio);
                updateVideoAspect();
            }

            @Override
            public void onPlaybackStateChanged(int playbackState) {
                // 3: ready, 4: ended
                if (playbackState == Player.STATE_READY) {
                    // Runs while durationSeconds is still 0, normally the first READY. The cast
                    // binds before the division, so a duration of 95400 ms gives 95. Seeking to
                    // currentSeconds here restores any position recorded before the duration was
                    // known.
                    if (durationSeconds == 0) {
                        durationSeconds = (int) player.getDuration() / 1000;
                        startProgressUpdates();
                        seekToSecond(currentSeconds);
                        if (isVisibleToUser && is_auto_play_ideo)
                            startPlayback();
                    }

                    // A seek made from the seek bar before the first READY is replayed now that
                    // the player can seek.
                    if (pendingSeekSeconds != 0 && !isPrepared) {
                        seekToSecond(pendingSeekSeconds);
                        pendingSeekSeconds = 0;
                    }

                    // Set before the start below so that startPlayback marks isPlaying true.
                    isReady = true;

                    // Starts playback only when something asked for it with playOnReady, restoring
                    // savedPosition first. Later READY states after seeks or buffering do nothing
                    // here because playOnReady is cleared below.
                    if (playOnReady && !isPlaying) {
                        if (savedPosition != 0) {
                            player.seekTo(player.getCurrentWindowIndex(), savedPosition);
                            savedPosition = 0;
                        }
                        startPlayback();
                    }

                    isPrepared = true;
                    playOnReady = false;
                } else if (playbackState == Player.STATE_ENDED) {
                    // Ignored once the fragment is detached or the player has been released, since
                    // the views and player would no longer be valid.
                    if (isAdded() && player != null) {
                        currentSeconds = (int) player.getDuration() / 1000;
                        if (is_loop_video) {
                            // Looping goes through startPlayback, which sees the ended position
                            // and seeks back to 0. Otherwise the bar is pinned at its maximum and
                            // playback is paused.
                            startPlayback();
                        } else {
                            binding.seekbarVideo.setProgress(binding.seekbarVideo.getMax());
                            binding.currentTime.setText(MediaUtils.formatTime(durationSeconds));
                            pausePlayback();
                        }
                    }
                }
            }

            @Override
            public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
                // Reason 0: automatic transition to the next item
                if (reason == Player.DISCONTINUITY_REASON_AUTO_TRANSITION) {
                    binding.seekbarVideo.setProgress(0);
                    binding.currentTime.setText(MediaUtils.formatTime(0));
                }
            }
        };

        player.addListener(listener);
    }

    public final void seekToSecond(int second) {
        if (player != null) {
            // Seconds are converted to milliseconds for the player, while the seek bar and time
            // label keep whole seconds.
            player.seekTo(player.getCurrentWindowIndex(), second * 1000L);
            binding.seekbarVideo.setProgress(second);
            binding.currentTime.setText(MediaUtils.formatTime(second));
            // While paused, the seeked position is saved so the next READY-driven start resumes
            // there rather than at the old position.
            if (!isPlaying)
                savedPosition = player.getCurrentPosition();
        }
    }

    public void updateVideoAspect() {
        if (getActivity() == null || binding == null)
            return;
        // Fits the video inside the screen without cropping by comparing aspect ratios. Example:
        // 1920x1080 video (1.78) on a 1080x2280 screen (0.47) is wider, so the view becomes 1080
        // wide and 1080/1.78 = 607 tall.
        float videoRatio = videoSize.x / (float) videoSize.y;
        float screenRatio = screenWidth / (float) screenHeight;

        if (videoRatio > screenRatio) {
            binding.textureView.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, (int) (screenWidth / videoRatio)));
        } else {
            binding.textureView.setLayoutParams(new FrameLayout.LayoutParams((int) (screenHeight * videoRatio), screenHeight));
        }
    }

    public void updateScreenSize() {
        DisplayMetrics metrics = new DisplayMetrics();
        // Uses getMetrics, not getRealMetrics, so the sizes exclude system bars;
        // onConfigurationChanged calls this again after rotation.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    /**
     * Only one indicator is visible at a time: the previous one is hidden at once. Each call
     * cancels the pending hide and schedules a new fade after 1000 ms, so repeated adjustments
     * keep the indicator up. Needs hideHandler, which onCreateView creates.
     */
    public final void showControlLayout(LinearLayout layout) {
        if (currentControlLayout != null)
            currentControlLayout.setAlpha(0.0f);

        currentControlLayout = layout;
        currentControlLayout.setAlpha(1.0f);
        hideHandler.removeCallbacksAndMessages(null);
        hideHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                currentControlLayout.animate().alpha(0.0f).start();
            }
        }, 1000);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_preview, container, false);

        // Holds the ID currently being looked up, so the exception at the end names the first view
        // missing from the layout.
        int __ = R.id.btn_play_pause;
        ImageView btnPlayPause = view.findViewById(R.id.btn_play_pause);
        if (btnPlayPause != null) {
            __ = R.id.btn_playoutline;
            AppCompatImageView btnPlayoutline = view.findViewById(R.id.btn_playoutline);
            if (btnPlayoutline != null) {
                __ = R.id.current_time;
                TextView currentTime = view.findViewById(R.id.current_time);
                if (currentTime != null) {
                    __ = R.id.duration;
                    TextView duration = view.findViewById(R.id.duration);
                    if (duration != null) {
                        __ = R.id.gesture_frame;
                        GestureFrameLayout gestureFrame = view.findViewById(R.id.gesture_frame);
                        if (gestureFrame != null) {
                            __ = R.id.ly_bottom;
                            RelativeLayout lyBottom = view.findViewById(R.id.ly_bottom);
                            if (lyBottom != null) {
                                __ = R.id.ly_brightness;
                                LinearLayout lyBrightness = view.findViewById(R.id.ly_brightness);
                                if (lyBrightness != null) {
                                    __ = R.id.ly_brightness_control;
                                    LinearLayout lyBrightnessControl = view.findViewById(R.id.ly_brightness_control);
                                    if (lyBrightnessControl != null) {
                                        __ = R.id.ly_forword;
                                        LinearLayout lyForword = view.findViewById(R.id.ly_forword);
                                        if (lyForword != null) {
                                            __ = R.id.ly_reply;
                                            LinearLayout lyReply = view.findViewById(R.id.ly_reply);
                                            if (lyReply != null) {
                                                __ = R.id.ly_volume;
                                                LinearLayout lyVolume = view.findViewById(R.id.ly_volume);
                                                if (lyVolume != null) {
                                                    __ = R.id.ly_volume_control;
                                                    LinearLayout lyVolumeControl = view.findViewById(R.id.ly_volume_control);
                                                    if (lyVolumeControl != null) {
                                                        __ = R.id.seekbar_brightness;
                                                        BoxedVertical seekbarBrightness = view.findViewById(R.id.seekbar_brightness);
                                                        if (seekbarBrightness != null) {
                                                            __ = R.id.seekbar_video;
                                                            AppCompatSeekBar seekbarVideo = view.findViewById(R.id.seekbar_video);
                                                            if (seekbarVideo != null) {
                                                                __ = R.id.seekbar_volume;
                                                                BoxedVertical seekbarVolume = view.findViewById(R.id.seekbar_volume);
                                                                if (seekbarVolume != null) {
                                                                    __ = R.id.textureview;
                                                                    TextureView textureview = view.findViewById(R.id.textureview);
                                                                    if (textureview != null) {
                                                                        __ = R.id.txt_brightness;
                                                                        TextView txtBrightness = view.findViewById(R.id.txt_brightness);
                                                                        if (txtBrightness != null) {
                                                                            __ = R.id.txt_volumn;
                                                                            TextView txtVolumn = view.findViewById(R.id.txt_volumn);
                                                                            if (txtVolumn != null) {
                                                                                __ = R.id.video_thumb;
                                                                                ImageView videoThumb = view.findViewById(R.id.video_thumb);
                                                                                if (videoThumb != null) {
                                                                                    // The binding is built only once every lookup above
                                                                                    // has found its view; any null lookup skips to the
                                                                                    // throw at the end.
                                                                                    binding = new VideoPreviewBinding((RelativeLayout) view, btnPlayPause, btnPlayoutline, currentTime, duration, gestureFrame, lyBottom, lyBrightness, lyBrightnessControl, lyForword, lyReply, lyVolume, lyVolumeControl, seekbarBrightness, seekbarVideo, seekbarVolume, textureview, txtBrightness, txtVolumn, videoThumb);

                                                                                    // Without arguments, or with initialize_fragment
                                                                                    // false, the bare view is returned with no media,
                                                                                    // listeners or surface listener set up.
                                                                                    if (getArguments() != null && getArguments().getBoolean("initialize_fragment", true)) {
                                                                                        media = (ImageItem) getArguments().getSerializable("media");
                                                                                    } else {
                                                                                        return binding.root;
                                                                                    }

                                                                                    // Double taps are handled by the custom gesture
                                                                                    // detector on this frame, so the frame's own
                                                                                    // double-tap zoom is turned off.
                                                                                    binding.gestureFrame.getController().getSettings().setDoubleTapEnabled(false);
                                                                                    binding.videoThumb.setOnClickListener(new HideClickListener(this));
                                                                                    binding.btnPlayOutline.setOnClickListener(new ShowClickListener(this));
                                                                                    binding.btnPlayPause.setOnClickListener(new PauseClickListener(this));
                                                                                    binding.seekbarVideo.setOnSeekBarChangeListener(this);

                                                                                    binding.seekbarVideo.setOnClickListener(null);
                                                                                    GestureDetector doubleTapGestureDetector = new GestureDetector(getContext(), new DoubleTapGestureListener(this));
                                                                                    binding.gestureFrame.setOnTouchListener(new GestureReturnTouchListener(doubleTapGestureDetector));
                                                                                    GestureDetector scrollTapGestureDetector = new GestureDetector(getContext(), new ScrollGestureListener(this));
                                                                                    binding.lyBrightnessControl.setOnTouchListener(new TouchListener(scrollTapGestureDetector));
                                                                                    GestureDetector seekTapGestureDetector = new GestureDetector(getContext(), new ScrollSeekGestureListener(this));
                                                                                    binding.lyVolumeControl.setOnTouchListener(new GestureTouchListener(seekTapGestureDetector));

                                                                                    Glide.with(getContext())
                                                                                            .load(media.subtitle)
                                                                                            .into(binding.videoThumb);

                                                                                    // Starts with the controls locked when the activity
                                                                                    // is already fullscreen, matching what
                                                                                    // setOverlayVisible does later.
                                                                                    if (getActivity() != null)
                                                                                        isControlsLocked = (getActivity().getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) == View.SYSTEM_UI_FLAG_FULLSCREEN;

                                                                                    // Order matters: preferences and screen size must be
                                                                                    // loaded before the margin, strip widths and aspect
                                                                                    // are computed from them. isViewCreated is set
                                                                                    // before visibility changes can autoplay.
                                                                                    loadPreferences();
                                                                                    updateScreenSize();
                                                                                    updateControlsMargin();
                                                                                    updateSeekBarWidths();
                                                                                    isViewCreated = true;
                                                                                    updateVideoAspect();

                                                                                    MediaUtils.runInBackground(new ProgressTicker(this));

                                                                                    // Created before any gesture can call
                                                                                    // showControlLayout, which posts to it.
                                                                                    hideHandler = new Handler(Looper.getMainLooper());

                                                                                    audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
                                                                                    // Converts the current music-stream volume to a
                                                                                    // percentage. Example: 7 of 15 gives round(46.67) =
                                                                                    // 47.
                                                                                    int volume = Math.round(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / (float) audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 100);
                                                                                    binding.seekbarVolume.setValue(volume);
                                                                                    binding.txtVolume.setText(volume + "%");

                                                                                    try {
                                                                                        // The system brightness setting ranges 0..255, so
                                                                                        // the slider uses the same scale as
                                                                                        // adjustBrightness. If the setting is missing, the
                                                                                        // slider keeps its default value.
                                                                                        binding.seekbarBrightness.setMax(255);
                                                                                        int brightness = Settings.System.getInt(getActivity().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
                                                                                        binding.seekbarBrightness.setValue(brightness);
                                                                                        binding.txtBrightness.setText(Math.round(brightness / 255f * 100) + "%");
                                                                                    } catch (Settings.SettingNotFoundException e) {
                                                                                        e.printStackTrace();
                                                                                    }

                                                                                    // Registered last so that surface callbacks only
                                                                                    // arrive once media, preferences and flags are set.
                                                                                    binding.textureView.setSurfaceTextureListener(this);

                                                                                    return binding.root;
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
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the message names that view's resource.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(__)));
    }

    public void updateSeekBarWidths() {
        // Each gesture strip takes one seventh of the width, the same edge width getTouchZone
        // uses. For example, 1080 px gives 154 px strips.
        binding.lyBrightnessControl.getLayoutParams().width = screenWidth / 7;
        binding.lyVolumeControl.getLayoutParams().width = screenWidth / 7;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // The player is kept across a configuration change only by a retained fragment; any
            // other is replaced by a new one, with a player of its own.
            // requireActivity can throw here once detached, which the catch absorbs.
            if (!getRetainInstance() || !requireActivity().isChangingConfigurations())
                releasePlayer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadPreferences() {
        // LOAD PREFERENCIES ABOUT PLAYER CONTROLS
        is_loop_video = MediaUtils.getBooleanPref(getContext(), "is_loop_video", false);
        // AUTOMATICALY PLAY VIDEO
        is_auto_play_ideo = MediaUtils.getBooleanPref(getContext(), "is_auto_play_ideo", false);
        // CHANGE VIDEO ON TAP GESTURE
        tap_to_change = MediaUtils.getBooleanPref(getContext(), "tap_to_change", false);
        // TOGGLE PLAYER CONTROLS VISIBILITY
        player_control_gesture = MediaUtils.getBooleanPref(getContext(), "player_control_gesture", true);
    }

    public void seekRelative(boolean forward) {
        // With no player yet, a seek gesture only triggers player creation and does not seek.
        if (player == null) {
            startPlayback();
            return;
        }
        // Jumps 10 seconds, rounds to the nearest second and clamps to 0..duration. Example: 5400
        // ms back gives -4600, rounded to -5 and clamped to 0; 57600 ms forward on a 60 s clip
        // gives 68, clamped to 60.
        long currentPosition = player.getCurrentPosition();
        currentPosition = forward ? currentPosition + 10000 : currentPosition - 10000;
        long seconds = Math.round(currentPosition / 1000f);
        int duration = (int) player.getDuration() / 1000;
        int newPosition = (int) Math.max(Math.min(duration, seconds), 0);
        seekToSecond(newPosition);
        // UNPAUSE IF PAUSED
        if (!isPlaying)
            onGestureRemote_play();
    }

    /**
     * Requires a non-null player. A position of 0 never counts as ended, so a fresh player is not
     * treated as finished.
     */
    public final boolean isPlaybackEnded() {
        long currentPositionMs = player.getCurrentPosition();
        return currentPositionMs != 0 && currentPositionMs >= player.getDuration();
    }

    /**
     * Toggles between pause and play, and does nothing when the fragment is detached.
     */
    public final void onGestureRemote_play() {
        if (getActivity() != null && isAdded()) {
            if (isPlaying)
                pausePlayback();
            else
                startPlayback();
        }
    }

    public final void toggleOrientation() {
        // Fullscreen state lives in a static field on ActivityMediaPreview, so it is shared by
        // every page. It is flipped before the activity applies it and refreshes its UI.
        ActivityMediaPreview activity = (ActivityMediaPreview) getActivity();
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        ActivityMediaPreview.isFullScreen = !ActivityMediaPreview.isFullScreen;
        activity.toggleFullScreen();
        activity.updateFullScreenUi();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops playback and saves the position whenever the fragment leaves the foreground.
        pausePlayback();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Screen size is refreshed first because the aspect, margin and strip-width calculations
        // below all read it.
        updateScreenSize();
        updateVideoAspect();
        updateControlsMargin();
        updateSeekBarWidths();
        // Resets the gesture frame's controller after the next layout, once the new dimensions are
        // in place.
        binding.gestureFrame.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener());
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags seek; the progress loop's own setProgress calls arrive with fromUser
        // false and are ignored.
        if (fromUser) {
            if (player != null) {
                // Before the first READY the target is also kept in pendingSeekSeconds, so the
                // READY handler can apply it again.
                if (!isPrepared) {
                    pendingSeekSeconds = progress;
                }
                seekToSecond(progress);
            }
            if (player == null) {
                // With no player, the target is kept in milliseconds (42 s becomes 42000) and
                // startPlayback creates the player, whose READY handler seeks there.
                savedPosition = progress * 1000L;
                startPlayback();
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (player == null)
            return;

        // Holds playback during the drag and stops the progress loop from moving the thumb under
        // the finger.
        player.setPlayWhenReady(false);
        isTrackingTouch = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (player == null)
            return;
        // Resumes if the video was playing; otherwise releasing the thumb starts playback.
        if (isPlaying)
            player.setPlayWhenReady(true);
        else
            startPlayback();
        isTrackingTouch = false;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Handles the case where the player was created before the texture; the reverse order is
        // handled in initializePlayer.
        if (player != null) {
            Surface videoSurface = new Surface(binding.textureView.getSurfaceTexture());
            player.setVideoSurface(videoSurface);
        }
        if (is_auto_play_ideo && isVisibleToUser) {
            startPlayback();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning false tells the TextureView not to release the SurfaceTexture itself.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Preferences are read again on every resume, so changes made while the page was away take
        // effect here.
        loadPreferences();
        updateControlsMargin();

        if (player_control_gesture) {
            binding.lyBrightnessControl.setVisibility(View.VISIBLE);
            binding.lyVolumeControl.setVisibility(View.VISIBLE);
        } else {
            binding.lyBrightnessControl.setVisibility(View.GONE);
            binding.lyVolumeControl.setVisibility(View.GONE);
        }
    }

    /**
     * One-shot listener: removes itself on the first layout, then resets the controller's state.
     */
    class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        @Override
        public void onGlobalLayout() {
            // Removed before acting so the reset runs only on the first layout after the
            // configuration change, not on every later layout pass.
            binding.gestureFrame.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            binding.gestureFrame.getController().resetState();
        }
    }
}
