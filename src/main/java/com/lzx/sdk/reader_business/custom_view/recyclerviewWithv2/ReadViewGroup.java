/*
 * Stacks a ReadRecyclerView and, above it, a ReadAnimView, both filling the frame, and keeps
 * currentPosition as the page taken to be shown. Page changes come from two places: the recycler's
 * stop callback after a scroll, and turnPage, which taps and the anim view call. Each reports the
 * new position to positionListener. A task set by setDataPendIntentTask runs at the first
 * runPendingTask call that finds the animation and the recycler both idle.
 */
package com.lzx.sdk.reader_business.custom_view.recyclerviewWithv2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lzx.sdk.reader_business.adapter.chapter.ReadingPageAdapter;
import com.lzx.sdk.reader_business.custom_view.readview.ReadLayoutManger3D;
import com.lzx.sdk.reader_business.custom_view.readview.ReadRecyclerView;

/**
 * The reading page's pages, one a screen, in one of three flip modes: 1 scrolls them under the
 * finger, 2 slides the page off, 3 curls it. A tap in the middle third opens the menu; a tap on
 * the left or right half turns back or on. Every settled page is reported with its position.
 */
public class ReadViewGroup extends FrameLayout {
    private final ReadRecyclerView recyclerView;
    private final ReadAnimView animView;
    private final GestureDetector tapDetector;
    private ReadingPageAdapter adapter;
    private OnClickMenuListener menuListener;
    private OnPositionChangedListener positionListener;
    /**
     * Holds at most one task: a second setDataPendIntentTask before the first has run replaces it.
     */
    private Runnable pendingTask;
    private int flipMode = ReadLayoutManger3D.FLIP_MODE_SCROLL;
    /**
     * Starts at 0 and is changed by jumpToPage, turnPage and the recycler's stop callback; it is
     * kept across flip-mode changes.
     */
    private int currentPosition;
    private int itemBackgroundColor = Color.WHITE;

    public interface OnClickMenuListener {
        void onClickMenu();
    }

    public interface OnPositionChangedListener {
        void onChanged(boolean mForward, int curPos);
    }

    public ReadViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Added first, so the anim view added after it is drawn on top and is offered touches
        // before it.
        recyclerView = new ReadRecyclerView(context, null);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        animView = new ReadAnimView(context, null);
        animView.setGroup(this);
        addView(animView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        recyclerView.setOnStopScroll(new ReadLayoutManger3D.OnStopScrollListener() {
            @Override
            public void onStop(boolean forward, int position) {
                // A settle on the same page is not reported, but the pending task is still tried.
                if (position != currentPosition) {
                    currentPosition = position;
                    if (positionListener != null) {
                        positionListener.onChanged(forward, position);
                    }
                }
                runPendingTask();
            }
        });
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // For a 1080 by 1920 view the menu box is x 360..720, y 640..1280. A tap at x 540,
                // y 100 misses it and turns forward, since 540 is not below half the width.
                if (e.getX() > getWidth() / 3f && e.getX() < getWidth() * 2 / 3f
                        && e.getY() > getHeight() / 3f && e.getY() < getHeight() * 2 / 3f) {
                    clickMenu();
                } else {
                    turnPage(e.getX() >= getWidth() / 2f);
                }
                return true;
            }
        });
        setFlipMode(flipMode);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Taps are read only in mode 1. The detector only watches, and super still passes every
        // event on, so drags reach the recycler.
        if (flipMode == ReadLayoutManger3D.FLIP_MODE_SCROLL) {
            tapDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setAdapter(ReadingPageAdapter adapter) {
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
    }

    public boolean isIdle() {
        return !animView.isBusy() && recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE;
    }

    public void jumpToPage(int position) {
        // Any turn under way is stopped and reset before the jump; positionListener is not told of
        // a jump.
        animView.stop();
        currentPosition = position;
        recyclerView.scrollToPosition(position);
    }

    /**
     * Runs once the page turn under way has settled.
     */
    public void setDataPendIntentTask(Runnable task) {
        pendingTask = task;
    }

    public void setFlipMode(int mode) {
        flipMode = mode;
        recyclerView.setBookFilpMode(mode);
        animView.stop();
        // Mode 3 gets a curl animation, mode 2 a slide, and any other mode none.
        animView.setAnimation(mode == 3 ? new PageCurlAnimator(animView)
                : mode == 2 ? new SlidePageAnimation(animView) : null);
        animView.setVisibility(mode == ReadLayoutManger3D.FLIP_MODE_SCROLL ? GONE : VISIBLE);
        recyclerView.scrollToPosition(currentPosition);
    }

    public void setOnClickMenuListener(OnClickMenuListener listener) {
        menuListener = listener;
    }

    public void setOnPositionChangedListener(OnPositionChangedListener listener) {
        positionListener = listener;
    }

    public void setItemViewBackgroundColor(int color) {
        itemBackgroundColor = color;
        animView.setPageBackgroundColor(color);
        setBackgroundColor(color);
    }

    int getCurrentPosition() {
        return currentPosition;
    }

    void clickMenu() {
        if (menuListener != null) {
            menuListener.onClickMenu();
        }
    }

    void turnPage(boolean forward) {
        int position = currentPosition + (forward ? 1 : -1);
        // Back from page 0 gives -1, and forward from the last of 10 pages gives 10, which is not
        // below size 10; both do nothing.
        if (adapter == null || position < 0 || position >= adapter.getData().size()) {
            return;
        }
        currentPosition = position;
        recyclerView.scrollToPosition(position);
        if (positionListener != null) {
            positionListener.onChanged(forward, position);
        }
    }

    void runPendingTask() {
        // Cleared before running, so a task that sets a new pending task keeps it for a later
        // call.
        Runnable task = pendingTask;
        if (task != null && isIdle()) {
            pendingTask = null;
            task.run();
        }
    }

    /**
     * The page at a position drawn as it shows, or null where there is none.
     */
    Bitmap renderPage(int position) {
        if (adapter == null || position < 0 || position >= adapter.getData().size()
                || getWidth() == 0 || getHeight() == 0) {
            return null;
        }
        // A fresh holder is made and bound for each call, so the views the recycler shows are left
        // as they are.
        BaseViewHolder holder = adapter.createViewHolder(recyclerView, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        View page = holder.itemView;
        page.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
        page.layout(0, 0, getWidth(), getHeight());
        // A new full-size bitmap each call: ARGB_8888 takes 4 bytes a pixel, about 8.3 MB for 1080
        // by 1920.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(itemBackgroundColor);
        page.draw(canvas);
        return bitmap;
    }
}
