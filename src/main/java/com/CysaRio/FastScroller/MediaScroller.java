/*
 * Keeps its own scrolled distance by adding up every dy the list reports, and maps it linearly
 * onto the handle's track, so the handle's y and the list offset express one ratio. A touch on the
 * handle column sets dragging, which keeps scroll callbacks from moving the handle and turns
 * finger y into a scrollBy instead. Two main-thread handlers time the handle's fade and the
 * bubble's fade apart. attachRecyclerView must run before any touch is taken, and setContentHeight
 * switches isScrollable from the layout listener's flag to a height comparison.
 */
package com.CysaRio.FastScroller;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.scroll.listeners.ClearLabelTask;
import app.scroll.listeners.MediaScrollerLayoutListener;
import app.scroll.listeners.OnPositionChangeListener;

/**
 * Fast-scroll handle with a date bubble, laid over a RecyclerView. MediaScrollerLayoutListener
 * estimates the content height from the laid-out rows until the list's owner gives its own
 * (setContentHeight, then updateScroller); scrolling moves the handle, and dragging the handle
 * scrolls the list while the position listener writes the bubble's text.
 */
public class MediaScroller extends FrameLayout {
    public RecyclerView recyclerView;
    public OnPositionChangeListener listener;
    public TextView bubbleText;
    public View handle;
    /**
     * Separate handlers let showHandle clear a pending handle fade without cancelling the
     * bubble's, and the other way round.
     */
    public final Handler bubbleHandler = new Handler(Looper.getMainLooper());
    public final Handler handleHandler = new Handler(Looper.getMainLooper());
    // Estimated height of the whole list, the scroller's own height and the list's scrolled
    // distance, all in px.
    public int contentHeight;
    public int viewHeight;
    public int scrollOffset;
    public boolean scrollable;
    // Set once the owner gives the content height: the layout listener's estimate is then off.
    public boolean disabled;
    public boolean dragging;

    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            // dy is added during a drag too, so the offset stays true when the next scrollBy is
            // worked out from it.
            scrollOffset += dy;
            // While dragging, the touch places the handle, so scroll callbacks leave it alone.
            if (!dragging) {
                updateScroller();
                if (isScrollable()) {
                    showHandle();
                    hideHandleLater();
                }
            }
        }
    };

    public MediaScroller(Context context) {
        this(context, null);
    }

    public MediaScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The handle's width also sets the bubble's end margin below, keeping the bubble just
        // beside the handle column.
        int width = dp(24);

        GradientDrawable handleShape = new GradientDrawable();
        handleShape.setColor(Color.parseColor("#FF6F00"));
        handleShape.setCornerRadius(dp(12));
        handle = new View(context);
        handle.setBackground(handleShape);
        handle.setAlpha(0f);
        addView(handle, new LayoutParams(width, dp(48), Gravity.END | Gravity.TOP));

        GradientDrawable bubbleShape = new GradientDrawable();
        bubbleShape.setColor(Color.parseColor("#1565C0"));
        bubbleShape.setCornerRadius(dp(16));
        bubbleText = new TextView(context);
        bubbleText.setBackground(bubbleShape);
        bubbleText.setTextColor(Color.WHITE);
        bubbleText.setPadding(dp(12), dp(6), dp(12), dp(6));
        bubbleText.setAlpha(0f);
        LayoutParams bubbleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP);
        // With a density of 2, 24dp is 48px, so the bubble's end margin is 48 + 16 = 64px.
        bubbleParams.setMarginEnd(width + dp(8));
        addView(bubbleText, bubbleParams);
    }

    public int dp(int value) {
        // The cast truncates: 24dp at a density of 2.625 is 63px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Follows the given list from now on; the listener gets the first visible position while the
     * handle is dragged.
     */
    public void attachRecyclerView(RecyclerView recyclerView, OnPositionChangeListener listener) {
        if (this.recyclerView != null) {
            // The old list's scroll listener is removed, so a second attach doesn't add dy from
            // two lists.
            this.recyclerView.removeOnScrollListener(scrollListener);
        }
        this.recyclerView = recyclerView;
        this.listener = listener;
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new MediaScrollerLayoutListener(this));
    }

    public void setContentHeight(int contentHeight) {
        this.contentHeight = contentHeight;
        disabled = true;
    }

    // The list is taller than the scroller: by the owner's height once given, else as the layout
    // listener found.
    public boolean isScrollable() {
        return disabled ? contentHeight > viewHeight : scrollable;
    }

    /**
     * Puts the handle where the scrolled distance lies within the content height, and the bubble
     * beside it.
     */
    public void updateScroller() {
        int range = contentHeight - viewHeight;
        // Example: content 5000, view 1000 and scrolled 2000 give range 4000 and ratio 0.5; with a
        // 120px handle it sits at 0.5 × 880 = 440. A range of 0 or less puts the handle at the
        // top.
        float ratio = range > 0 ? Math.max(0f, Math.min(1f, scrollOffset / (float) range)) : 0f;
        placeHandle(ratio * (viewHeight - handle.getHeight()));
    }

    public void placeHandle(float y) {
        handle.setTranslationY(y);
        // The bubble is centred on the handle, then clamped so it stays inside the scroller's
        // height.
        float bubbleY = y + (handle.getHeight() - bubbleText.getHeight()) / 2f;
        bubbleText.setTranslationY(Math.max(0f, Math.min(viewHeight - bubbleText.getHeight(), bubbleY)));
    }

    public void showHandle() {
        // Cancels a pending fade, so a handle shown again doesn't vanish on an older timer.
        handleHandler.removeCallbacksAndMessages(null);
        handle.animate().cancel();
        handle.setAlpha(1f);
    }

    public void hideHandleLater() {
        handleHandler.removeCallbacksAndMessages(null);
        // The handle waits 1500 ms, then fades out over 300 ms; each new call restarts the wait.
        handleHandler.postDelayed(() -> handle.animate().alpha(0f).setDuration(300), 1500);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewHeight = h;
        // viewHeight feeds every track calculation, so the handle is placed again on each resize.
        updateScroller();
    }

    /**
     * Only a touch on the handle's column, with a list taller than the screen, is taken; any other
     * touch goes on to the list below.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false on the down event means this view gets no further events of that
                // gesture, so the list handles it all.
                if (recyclerView == null || !isScrollable() || event.getX() < handle.getLeft()) {
                    return false;
                }
                dragging = true;
                showHandle();
                bubbleHandler.removeCallbacksAndMessages(null);
                bubbleText.animate().cancel();
                bubbleText.setAlpha(1f);
                // fall through: the list jumps to the touched place at once
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    float track = viewHeight - handle.getHeight();
                    // Centres the handle under the finger, clamped to the track.
                    float y = Math.max(0f, Math.min(track, event.getY() - handle.getHeight() / 2f));
                    // Example: a track of 880 with y 440 gives target 0.5 × 4000 = 2000, and
                    // scrollBy moves only the difference from scrollOffset.
                    int target = track > 0 ? (int) (y / track * (contentHeight - viewHeight)) : 0;
                    recyclerView.scrollBy(0, target - scrollOffset);
                    placeHandle(y);
                    // The list must use a LinearLayoutManager or a subclass such as
                    // GridLayoutManager, or this cast fails.
                    int position = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    if (listener != null && position != RecyclerView.NO_POSITION) {
                        listener.onPositionChanged(position);
                    }
                }
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // The bubble stays 1000 ms after release before LabelFader fades it.
                    bubbleHandler.postDelayed(new LabelFader(this), 1000);
                    hideHandleLater();
                }
                // Up and cancel are always consumed, even when no drag was in progress.
                return true;
            default:
                // Other actions are taken only during a drag.
                return dragging;
        }
    }

    /**
     * Fades the bubble out; ClearLabelTask then clears its text.
     */
    public static class LabelFader implements Runnable {
        public final MediaScroller scroller;

        public LabelFader(MediaScroller scroller) {
            this.scroller = scroller;
        }

        @Override
        public void run() {
            // Fades over 300 ms; the end action passes this fader on to ClearLabelTask.
            scroller.bubbleText.animate().alpha(0f).setDuration(300).withEndAction(new ClearLabelTask(this));
        }
    }
}
