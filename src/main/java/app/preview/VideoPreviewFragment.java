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
import android.util.Log;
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

import d.h.b.c.a1;
import d.h.b.c.a2;
import d.h.b.c.b2.d1;
import d.h.b.c.b2.e1;
import d.h.b.c.f0;
import d.h.b.c.i1;
import d.h.b.c.k1;
import d.h.b.c.p2.e0;
import d.h.b.c.p2.h0;
import d.h.b.c.r0;
import d.h.b.c.t0;
import d.h.b.c.u0;
import d.h.b.c.v1;
import d.h.b.c.w1;
import d.h.b.c.x1;
import d.h.b.c.z1;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;

/**
 * Plays one video inside the preview pager. The player is created lazily on the first play. It is
 * attached to the TextureView once both exist, and it is released in onDestroy unless the activity
 * is only changing configuration.
 */
public class VideoPreviewFragment extends BaseFragment implements TextureView.SurfaceTextureListener, SeekBar.OnSeekBarChangeListener {
    public static final int STATE_IDLE = 0;
    public int screenWidth, screenHeight;
    public AudioManager audioManager;
    public LinearLayout currentControlLayout;
    public Handler hideHandler;
    public VideoPreviewBinding binding;
    public ImageItem media;
    public w1 player;
    public boolean isPlaying = false;
    /**
     * Starts at 1x1 so updateVideoAspect gets a ratio of 1, and never divides by zero, before the
     * first size callback arrives.
     */
    public Point videoSize = new Point(1, 1);
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public boolean is_loop_video = false, is_auto_play_ideo = false, tap_to_change = false, player_control_gesture = true;
    public boolean isReady = false, playOnReady = false, isTrackingTouch = false, isPrepared = false, isViewCreated = false,
            isControlsShown = false;
    /**
     * Stored in milliseconds. 0 means nothing to restore, so the ready handler never seeks to an
     * explicit 0 ms.
     */
    public long savedPosition = 0;
    /**
     * 0 means the duration is not known yet. The ready handler uses it as a first-ready flag, so
     * it must stay 0 until then.
     */
    public int durationSeconds = 0;
    public int currentSeconds = 0;
    /**
     * In whole seconds. 0 means no seek is pending.
     */
    public int pendingSeekSeconds = 0;
    public boolean isVisibleToUser = false;
    public boolean isControlsLocked = false;

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        if (userVisibleHint != isVisible)
            userVisibleHint = isVisible;
        // Pauses only on a visible-to-hidden change. isVisibleToUser must still hold the old value
        // here, which is why it is assigned afterwards.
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
        // While the overlay is up, the seek bar listener is detached and the play button is not
        // clickable, so touches do not seek or toggle playback.
        this.isControlsLocked = isVisible;

        if (isVisible) {
            binding.seekbarVideo.setOnSeekBarChangeListener(null);
        } else {
            binding.lyBottom.setVisibility(View.VISIBLE);
            binding.seekbarVideo.setOnSeekBarChangeListener(this);
        }
        binding.btnPlayPause.setClickable(!isVisible);
        // Hides the bottom bar by alpha only, so it keeps its layout space.
        binding.lyBottom.animate().alpha(isControlsLocked ? 0f : 1f).start();
    }

    public void updateControlsMargin() {
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int realHeight = metrics.heightPixels;
        int realWidth = metrics.widthPixels;

        DisplayMetrics metrics2 = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics2);
        int displayHeight = metrics2.heightPixels;
        int displayWidth = metrics2.widthPixels;

        // The real display size includes the navigation bar, but getMetrics reports only the app
        // area. Any difference means a bar takes space. For example, 2400 real against 2274 usable
        // gives a difference of 126.
        boolean hasNavigationBar = (realWidth - displayWidth > 0) || (realHeight - displayHeight > 0);
        // Without a navigation bar, the margins and the bar's visibility are left untouched.
        if (!hasNavigationBar)
            return;

        int bottomMargin = 0, rightMargin = 0;
        // The margin comes from the system navigation_bar_height dimension, not from the measured
        // difference.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            rightMargin += getNavigationBarHeight();
        else
            bottomMargin += getNavigationBarHeight();

        RelativeLayout.LayoutParams bottomLayoutParams = (RelativeLayout.LayoutParams) binding.lyBottom.getLayoutParams();
        // setMargins takes left, top, right, bottom, so in landscape both sides get the margin.
        bottomLayoutParams.setMargins(rightMargin, 0, rightMargin, bottomMargin);

        if (!isControlsLocked)
            binding.lyBottom.setVisibility(View.VISIBLE);
        else
            binding.lyBottom.setVisibility(View.GONE);
    }

    // Releases the player together with its internal components and resets the progress views
    public final void releasePlayer() {
        // Pauses first, while the player still exists, so the position is saved into savedPosition
        // and keep-screen-on is cleared.
        pausePlayback();
        isReady = false;
        if (player != null) {
            player.u(false);
            player.w();
            if (h0.a < 21) {
                if (player.t_2 != null) {
                    player.t_2.release();
                    player.t_2 = null;
                }
            }
            player.n.a(false);

            x1 streamVolumeManager = player.p;
            x1.c_2 receiver = streamVolumeManager.e;

            if (receiver != null) {
                try {
                    streamVolumeManager.a.unregisterReceiver(receiver);
                } catch (RuntimeException e) {
                    d.h.b.c.p2.r.c("StreamVolumeManager", "Error unregistering stream volume receiver", e);
                }
                streamVolumeManager.e = null;
            }

            z1 wakeLockManager = player.q_2;
            wakeLockManager.d = false;
            wakeLockManager.a();

            a2 wifiLockManager = player.r_2;
            wifiLockManager.d = false;
            wifiLockManager.a();

            f0 audioFocusManager = player.o_2;
            audioFocusManager.c = null;
            audioFocusManager.a();

            r0 internalPlayer = player.e;
            Objects.requireNonNull(internalPlayer);
            String systemHeaderformatted = Integer.toHexString(System.identityHashCode(internalPlayer));
            String versionString = h0.e;
            HashSet<String> loggers = u0.a;
            String loggerName;
            synchronized (u0.class) {
                loggerName = u0.b;
            }
            StringBuilder sb = new StringBuilder(loggerName.length() + versionString.length() + systemHeaderformatted.length() + 36);
            sb.append("Release ");
            sb.append(systemHeaderformatted);
            sb.append(" [");
            sb.append("ExoPlayerLib/2.14.1");
            sb.append("] [");
            sb.append(versionString);
            sb.append("] [");
            sb.append(loggerName);
            sb.append("]");
            Log.i("ExoPlayerImpl", sb.toString());
            t0 playbackInfoUpdateListener = internalPlayer.h;
            boolean shouldContinueWaitingForCondition = false;
            synchronized (playbackInfoUpdateListener) {
                if (playbackInfoUpdateListener.K || !playbackInfoUpdateListener.t.isAlive()) {
                    shouldContinueWaitingForCondition = true;
                } else {
                    ((e0) playbackInfoUpdateListener.s).d(7);
                    long releaseTimeoutMs = playbackInfoUpdateListener.G;
                    synchronized (playbackInfoUpdateListener) {
                        long deadlineMs = playbackInfoUpdateListener.B.a() + releaseTimeoutMs;
                        boolean hasReleased;
                        boolean wasInterrupted = false;
                        // Waits in slices until K turns true or the time budget runs out. After
                        // each wake the remaining time is recomputed from the fixed deadline, so
                        // early or spurious wakeups never stretch the total wait.
                        while (true) {
                            hasReleased = Boolean.valueOf(playbackInfoUpdateListener.K).booleanValue();
                            if (hasReleased || releaseTimeoutMs <= 0) {
                                break;
                            }
                            try {
                                playbackInfoUpdateListener.B.d();
                                playbackInfoUpdateListener.wait(releaseTimeoutMs);
                            } catch (InterruptedException e) {
                                wasInterrupted = true;
                            }
                            releaseTimeoutMs = deadlineMs - playbackInfoUpdateListener.B.a();
                        }
                        // Re-raises the interrupt after the wait so callers further up still see
                        // it.
                        if (wasInterrupted) {
                            Thread.currentThread().interrupt();
                        }
                    }
                    shouldContinueWaitingForCondition = playbackInfoUpdateListener.K;
                }
            }
            // Listeners get event 11 only when K was still false after the wait. This branch is
            // skipped if K was already set or the thread had stopped.
            if (!shouldContinueWaitingForCondition) {
                d.h.b.c.p2.q listenerSet = internalPlayer.i;
                listenerSet.b(11, d.h.b.c.r.a);
                listenerSet.a();
            }

            internalPlayer.i.c();
            ((e0) internalPlayer.f).b.removeCallbacksAndMessages(null);
            d1 internalAnalytics = internalPlayer.o;
            if (internalAnalytics != null) {
                internalPlayer.q.e(internalAnalytics);
            }
            i1 playbackInfo = internalPlayer.B.f(1);
            internalPlayer.B = playbackInfo;
            i1 playbackInfo2 = playbackInfo.a(playbackInfo.c);
            internalPlayer.B = playbackInfo2;
            playbackInfo2.r_2 = playbackInfo2.t;
            internalPlayer.B.s = 0;
            d1 analyticsCollector = player.m;
            e1.a_2 eventTime = analyticsCollector.f0();
            analyticsCollector.e.put(1036, eventTime);
            d.h.b.c.p2.q analyticsListeners = analyticsCollector.f;
            d.h.b.c.b2.a0 releasedEvent = new d.h.b.c.b2.a0(eventTime);
            e0 analyticsHandler = (e0) analyticsListeners.b;
            Objects.requireNonNull(analyticsHandler);
            e0.b_2 releaseMessage = e0.c();
            releaseMessage.a = analyticsHandler.b.obtainMessage(1, 1036, 0, releasedEvent);
            releaseMessage.b();
            player.o();

            Surface surface = player.v;
            if (surface != null) {
                surface.release();
                player.v = null;
            }

            if (player.G) {
                Objects.requireNonNull(null);
                throw null;
            }
            player.D = Collections.emptyList();
            // The field is cleared last, so every other method treats the player as gone only
            // after teardown is finished. The next startPlayback builds a fresh one.
            player = null;
        }

        if (isViewCreated) {
            binding.currentTime.setText(MediaUtils.formatTime(0));
            binding.seekbarVideo.setProgress(0);
            // Stops the self-reposting progress loop, which would otherwise keep running once a
            // second after release.
            mainHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Returns 0 for the left edge strip, 1 for the right strip and 2 elsewhere, using raw screen
     * coordinates. With width 1080 the strip is 1080/7 = 154, so x ≤ 154 gives 0 and x ≥ 926 gives
     * 1. With y set, the top and bottom thirds always give 2. For height 2340 that means rawY
     * below 780 or above 1560.
     */
    public int getTouchZone(MotionEvent touch, boolean y) {
        if (y) {
            // screenHeight / 3 is integer division, done before the widening to float.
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
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource is missing, so 0 is returned as the height.
        if (resourceId > 0)
            return resources.getDimensionPixelSize(resourceId);
        return 0;
    }

    /**
     * Does nothing without a player. The saved position lets a later restart or recreated player
     * resume from the same point.
     */
    public void pausePlayback() {
        if (player == null)
            return;
        isPlaying = false;
        // The call on the player is skipped once playback has reached the end.
        if (!isPlaybackEnded())
            player.s(false);

        // requireActivity throws once the fragment is detached, for example when called from
        // onDestroy. The catch keeps that from ending the pause.
        try {
            binding.btnPlayPause.setImageResource(R.drawable.img_play);
            savedPosition = player.getCurrentPosition();
            requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The first call only creates the player and returns. Playback then starts from the ready
     * callback, because initializePlayer sets playOnReady.
     */
    public void startPlayback() {
        if (player == null) {
            initializePlayer();
            return;
        }
        if (binding.videoThumb.getVisibility() == View.VISIBLE) {
            binding.videoThumb.setVisibility(View.GONE);
            initializePlayer();
        }
        boolean hasStartedPlaying = true;
        // At the end, playback is rewound to 0 before playing again.
        if (isPlaybackEnded()) {
            seekToSecond(0);
            hasStartedPlaying = false;
        }
        // After a rewind, the pause icon is set only when looping is off.
        if (hasStartedPlaying == true || is_loop_video == false)
            binding.btnPlayPause.setImageResource(R.drawable.img_pause);
        if (!isControlsShown) {
            binding.btnPlayOutline.setVisibility(View.GONE);
            binding.btnPlayPause.setVisibility(View.VISIBLE);
        }
        isControlsShown = true;
        // isPlaying turns true only once the player is ready. The progress loop therefore idles
        // until then, and the ready handler calls this method again.
        if (isReady)
            isPlaying = true;
        player.s(true);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Steps by 3 percent, clamped to 0..100, then maps to a stream index with integer division.
     * For example, 50% of a maximum of 15 gives 750 / 100 = 7.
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
     * Steps by 5 on a 0..255 scale, clamped. Only this window's brightness is overridden; the
     * system setting is not written. For example, 128 shows as 50% and sets 0.502.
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
            brightnessFloat = Math.max(0f, brightnessFloat);
            brightnessFloat = Math.min(1f, brightnessFloat);
            layoutParams.screenBrightness = brightnessFloat;
            getActivity().getWindow().setAttributes(layoutParams);
            showControlLayout(binding.lyBrightness);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The runnable reposts itself every second until releasePlayer removes the handler's
     * callbacks. Each call starts another loop, so the ready handler calls this only while
     * durationSeconds is 0.
     */
    public final void startProgressUpdates() {
        binding.seekbarVideo.setMax(durationSeconds);
        binding.duration.setText(MediaUtils.formatTime(durationSeconds));

        if (getActivity() != null)
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (player != null && !isTrackingTouch && isPlaying) {
                        // Truncates to whole seconds, so 4999 ms shows as 4.
                        currentSeconds = (int) (player.getCurrentPosition() / 1000);
                        binding.seekbarVideo.setProgress(currentSeconds);
                        binding.currentTime.setText(MediaUtils.formatTime(currentSeconds));
                    }
                    mainHandler.postDelayed(this, 1000);
                }
            });
    }

    /**
     * Does nothing without an activity or when a player already exists.
     */
    public void initializePlayer() {
        if (getActivity() == null)
            return;
        if (player != null) {
            return;
        }

        w1.b_2 builder = new w1.b_2(getContext());
        d.h.b.c.n2.h_2.e(!builder.q_2);
        builder.q_2 = true;
        w1 exoPlayer = new w1(builder);

        player = exoPlayer;

        v1 audioAttributes = v1.b;
        player.w();
        r0 internalPlayer = player.e;
        Objects.requireNonNull(internalPlayer);
        if (audioAttributes == null)
            audioAttributes = v1.c;
        if (!internalPlayer.x.equals(audioAttributes)) {
            internalPlayer.x = audioAttributes;
            e0.b_2 m = (e0.b_2) ((e0) internalPlayer.h.s).b(5, audioAttributes);
            m.b();
        }
        // Looping is applied only while the player is built. A later change to the preference
        // affects only the ended-state handling.
        if (is_loop_video) {
            player.w();
            r0 internalPlayer2 = player.e;
            if (internalPlayer2.s != 1) {
                internalPlayer2.s = 1;
                e0 handler = (e0) internalPlayer2.h.s;
                Objects.requireNonNull(handler);
                e0.b_2 m2 = e0.c();
                m2.a = handler.b.obtainMessage(11, 1, 0);
                m2.b();
                internalPlayer2.i.b(9, new d.h.b.c.e_2(1));
                internalPlayer2.v();
                internalPlayer2.i.a();
            }
        }

        String playableVideoUrl = media.subtitle;
        Uri fileUri;
        if (playableVideoUrl.startsWith("content://")) {
            fileUri = Uri.parse(playableVideoUrl);
        } else {
            fileUri = Uri.fromFile(new File(playableVideoUrl));
        }

        // Makes the ready handler start playback once the media is ready.
        playOnReady = true;
        a1.c_2 mediaItemBuilder = new a1.c_2();
        mediaItemBuilder.b = fileUri;
        a1 mediaItem = mediaItemBuilder.a();

        player.r(Collections.singletonList(mediaItem), true);

        // Prepare the player when it is still idle
        player.w();
        boolean playWhenReady = player.l();
        f0 audioFocusManager = player.o_2;
        int playerCommand = audioFocusManager.e(playWhenReady, 2);
        player.v(playWhenReady, playerCommand, w1.m(playWhenReady, playerCommand));
        r0 preparingPlayer = player.e;
        i1 playbackInfo = preparingPlayer.B;
        if (playbackInfo.f == 1) {
            i1 clearedInfo = playbackInfo.e(null);
            i1 preparedInfo = clearedInfo.f(clearedInfo.b.q() ? 4 : 2);
            preparingPlayer.t++;
            ((e0.b_2) ((e0) preparingPlayer.h.s).a(0)).b();
            preparingPlayer.w(preparedInfo, 1, 1, false, false, 5, -9223372036854775807L, -1);
        }

        // The surface is attached here only if the texture already exists. Otherwise
        // onSurfaceTextureAvailable attaches it.
        if (binding.textureView.getSurfaceTexture() != null) {
            Surface surface = new Surface(binding.textureView.getSurfaceTexture());
            player.w();
            player.o();
            player.t(surface);
            player.n(-1, -1);
        }

        k1.d_2 listener = new k1.d_2() {
            @Override
            public void d(d.h.b.c.q2.y size) {
                videoSize.x = size.b;
                videoSize.y = (int) (size.c / size.e);
                updateVideoAspect();
            }

            @Override
            public void t(int playbackState) {
                // 3: ready, 4: ended
                if (playbackState == 3) {
                    // Runs once, on the first ready state. The cast binds before the division, so
                    // 125400 ms becomes 125 s.
                    if (durationSeconds == 0) {
                        durationSeconds = (int) player.k() / 1000;
                        startProgressUpdates();
                        // Re-applies the last shown second, so a rebuilt player resumes near where
                        // the bar was.
                        seekToSecond(currentSeconds);
                        if (isVisibleToUser && is_auto_play_ideo)
                            startPlayback();
                    }

                    // A pending seek is honoured only before the first ready state has completed.
                    if (pendingSeekSeconds != 0 && !isPrepared) {
                        seekToSecond(pendingSeekSeconds);
                        pendingSeekSeconds = 0;
                    }

                    isReady = true;

                    if (playOnReady && !isPlaying) {
                        // Restores the position saved by pausePlayback or by a seek bar drag made
                        // before the player existed. The value is cleared so it is applied only
                        // once.
                        if (savedPosition != 0) {
                            player.p(player.e(), savedPosition);
                            savedPosition = 0;
                        }
                        startPlayback();
                    }

                    isPrepared = true;
                    playOnReady = false;
                } else if (playbackState == 4) {
                    // The fragment may already be detached when this callback arrives.
                    if (isAdded() && player != null) {
                        currentSeconds = (int) player.k() / 1000;
                        if (is_loop_video) {
                            // startPlayback sees the ended position and rewinds to 0.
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
            public void e(k1.e_2 oldPosition, k1.e_2 newPosition, int reason) {
                // Reason 0: automatic transition to the next item
                if (reason == 0) {
                    binding.seekbarVideo.setProgress(0);
                    binding.currentTime.setText(MediaUtils.formatTime(0));
                }
            }
        };

        player.i.add(listener);
        player.h.add(listener);
        player.j.add(listener);
        player.k.add(listener);
        player.l.add(listener);
        player.e.i(listener);
    }

    /**
     * Takes whole seconds and passes milliseconds to the player. While paused, the new position is
     * also saved so that a restart resumes there.
     */
    public final void seekToSecond(int second) {
        if (player != null) {
            player.p(player.e(), second * 1000L);
            binding.seekbarVideo.setProgress(second);
            binding.currentTime.setText(MediaUtils.formatTime(second));
            if (!isPlaying)
                savedPosition = player.getCurrentPosition();
        }
    }

    /**
     * Fits the video inside the screen. For example, a 1920x1080 video (ratio 1.78) on a 1080x2340
     * screen (ratio 0.46) is wider, so it gets 1080 x 607.
     */
    public void updateVideoAspect() {
        if (getActivity() == null || binding == null)
            return;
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
        // getMetrics gives the app-usable size, excluding the navigation bar.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    /**
     * Only one panel is shown at a time, and the previous one is hidden at once. Clearing pending
     * callbacks restarts the 1 s hide timer, so repeated steps keep the panel visible. hideHandler
     * exists only after onCreateView has run.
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

        // Tracks the id being looked up, so the exception at the end names the first missing view.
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
                                                                                    binding = new VideoPreviewBinding((RelativeLayout) view, btnPlayPause, btnPlayoutline, currentTime, duration, gestureFrame, lyBottom, lyBrightness, lyBrightnessControl, lyForword, lyReply, lyVolume, lyVolumeControl, seekbarBrightness, seekbarVideo, seekbarVolume, textureview, txtBrightness, txtVolumn, videoThumb);

                                                                                    // With initialize_fragment false, the bare view is
                                                                                    // returned with no media, listeners or surface
                                                                                    // listener set up.
                                                                                    if (getArguments() == null || getArguments().getBoolean("initialize_fragment", true)) {
                                                                                        media = (ImageItem) getArguments().getSerializable("media");
                                                                                    } else {
                                                                                        return binding.root;
                                                                                    }

                                                                                    binding.gestureFrame.getController().S.w = false;
                                                                                    binding.videoThumb.setOnClickListener(new VideoThumbClickListener(this));
                                                                                    binding.btnPlayOutline.setOnClickListener(new PlayOutlineClickListener(this));
                                                                                    binding.btnPlayPause.setOnClickListener(new PlayPauseClickListener(this));
                                                                                    binding.seekbarVideo.setOnSeekBarChangeListener(this);

                                                                                    binding.seekbarVideo.setOnClickListener(null);
                                                                                    GestureDetector doubleTapGestureDetector = new GestureDetector(getContext(), new DoubleTapGestureListener(this));
                                                                                    binding.gestureFrame.setOnTouchListener(new GestureReturnTouchListener(doubleTapGestureDetector));
                                                                                    GestureDetector scrollTapGestureDetector = new GestureDetector(getContext(), new ScrollGestureListener(this));
                                                                                    binding.lyBrightnessControl.setOnTouchListener(new TouchListener(scrollTapGestureDetector));
                                                                                    GestureDetector seekTapGestureDetector = new GestureDetector(getContext(), new ScrollSeekGestureListener(this));
                                                                                    binding.lyVolumeControl.setOnTouchListener(new GestureTouchListener(seekTapGestureDetector));

                                                                                    d.e.a.c_2.e(getContext())
                                                                                            .o(media.subtitle)
                                                                                            .J(binding.videoThumb);

                                                                                    // The locked state starts from whether the window is
                                                                                    // in fullscreen UI mode.
                                                                                    if (getActivity() != null)
                                                                                        isControlsLocked = (getActivity().getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) == View.SYSTEM_UI_FLAG_FULLSCREEN;

                                                                                    loadPreferences();
                                                                                    // The screen size must be read first, because the
                                                                                    // margin, strip width and aspect steps that follow
                                                                                    // use it.
                                                                                    updateScreenSize();
                                                                                    updateControlsMargin();
                                                                                    updateSeekBarWidths();
                                                                                    isViewCreated = true;
                                                                                    updateVideoAspect();

                                                                                    MediaUtils.runOnLayout(new PreviewStartTask(this));

                                                                                    hideHandler = new Handler(Looper.getMainLooper());

                                                                                    audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
                                                                                    // Converts the stream index to percent. For example,
                                                                                    // 7 of 15 gives 47%.
                                                                                    int volume = Math.round(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / (float) audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 100);
                                                                                    binding.seekbarVolume.setValue(volume);
                                                                                    binding.txtVolume.setText(volume + "%");

                                                                                    try {
                                                                                        binding.seekbarBrightness.setMax(255);
                                                                                        // The system brightness is on a 0..255 scale. If the
                                                                                        // setting is missing, the bar keeps its default
                                                                                        // value.
                                                                                        int brightness = Settings.System.getInt(getActivity().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
                                                                                        binding.seekbarBrightness.setValue(brightness);
                                                                                        binding.txtBrightness.setText(Math.round(brightness / 255f * 100) + "%");
                                                                                    } catch (Settings.SettingNotFoundException e) {
                                                                                        e.printStackTrace();
                                                                                    }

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
        // Reached only when a view lookup above returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(__)));
    }

    public void updateSeekBarWidths() {
        // One seventh of the width, matching the edge strips in getTouchZone.
        binding.lyBrightnessControl.getLayoutParams().width = screenWidth / 7;
        binding.lyVolumeControl.getLayoutParams().width = screenWidth / 7;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // The player is kept while the activity is recreated for a configuration change.
            // requireActivity can throw here once detached, which the catch absorbs.
            if (!requireActivity().isChangingConfigurations())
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

    /**
     * Moves by 10 s, rounds to the nearest second and clamps to 0..duration. For example, 95.4 s
     * back gives 85.4, so 85. Without a player, this starts playback instead of seeking.
     */
    public void seekRelative(boolean forward) {
        if (player == null) {
            startPlayback();
            return;
        }
        long currentPosition = player.getCurrentPosition();
        currentPosition = forward ? currentPosition + 10000 : currentPosition - 10000;
        long seconds = Math.round(currentPosition / 1000f);
        int duration = (int) player.k() / 1000;
        int newPosition = (int) Math.max(Math.min(duration, seconds), 0);
        seekToSecond(newPosition);
        // UNPAUSE IF PAUSED
        if (!isPlaying)
            onGestureRemote_play();
    }

    /**
     * Position 0 never counts as ended, so a fresh player with an unknown or zero length is not
     * rewound. The player must be non-null here.
     */
    public final boolean isPlaybackEnded() {
        player.w();
        long currentPositionMs = player.e.f();
        return currentPositionMs != 0 && currentPositionMs >= player.k();
    }

    public final void onGestureRemote_play() {
        if (getActivity() != null && isAdded()) {
            if (isPlaying)
                pausePlayback();
            else
                startPlayback();
        }
    }

    public final void toggleOrientation() {
        ActivityMediaPreview activity = (ActivityMediaPreview) getActivity();
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        // The static flag is flipped before the activity reads it in the two calls below.
        ActivityMediaPreview.isFullScreen = !ActivityMediaPreview.isFullScreen;
        activity.toggleFullScreen();
        activity.updateFullScreenUi();
    }

    @Override
    public void onPause() {
        super.onPause();
        pausePlayback();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateScreenSize();
        updateVideoAspect();
        updateControlsMargin();
        updateSeekBarWidths();
        // Runs once after the next layout pass, then removes itself (see LayoutListener).
        binding.gestureFrame.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener());
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags act. Without a player, the target is kept in milliseconds and playback
        // starts, and the ready handler seeks there.
        if (fromUser) {
            if (player != null) {
                if (isPrepared) {
                    pendingSeekSeconds = progress;
                }
                seekToSecond(progress);
            }
            if (player == null) {
                savedPosition = progress * 1000L;
                startPlayback();
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (player == null)
            return;

        // Playback is held while dragging, and isTrackingTouch stops the progress loop from
        // overwriting the thumb.
        player.s(false);
        isTrackingTouch = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (player == null)
            return;
        // If playback was stopped before the drag, releasing the thumb starts it.
        if (isPlaying)
            player.s(true);
        else
            startPlayback();
        isTrackingTouch = false;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (player != null) {
            Surface videoSurface = new Surface(binding.textureView.getSurfaceTexture());
            player.w();
            player.o();
            player.t(videoSurface);
            player.n(-1, -1);
        }
        // Auto-play waits for both the surface and page visibility.
        if (is_auto_play_ideo && isVisibleToUser) {
            startPlayback();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Preferences are reloaded so settings changed on another screen apply when returning.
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
     * One-shot listener: removes itself on the first layout, then calls r on the controller.
     */
    class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        @Override
        public void onGlobalLayout() {
            binding.gestureFrame.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            binding.gestureFrame.getController().r();
        }
    }
}
