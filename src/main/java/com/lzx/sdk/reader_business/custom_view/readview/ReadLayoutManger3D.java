package com.lzx.sdk.reader_business.custom_view.readview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Lays pages side by side, one a screen. In the scroll flip mode (1) a drag moves them, and on
 * release the page settles on the one the finger moved towards; in the animated modes the pages
 * stay put and are moved only by position.
 */
public class ReadLayoutManger3D extends LinearLayoutManager {
    public static final int FLIP_MODE_SCROLL = 1;

    public interface OnStopScrollListener {
        void onStop(boolean forward, int position);
    }

    private int flipMode = FLIP_MODE_SCROLL;
    private RecyclerView recyclerView;
    private OnStopScrollListener listener;
    private boolean forward = true;

    public ReadLayoutManger3D(Context context) {
        super(context, HORIZONTAL, false);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
    }

    @Override
    public boolean canScrollHorizontally() {
        return flipMode == FLIP_MODE_SCROLL;
    }

    /**
     * A page partly moved off the screen goes on to the next one when the finger last moved
     * left, and back otherwise.
     */
    public void onFingerUp(boolean forward) {
        int first = findFirstVisibleItemPosition();
        View firstView = findViewByPosition(first);
        if (firstView == null) {
            return;
        }
        if (firstView.getLeft() == 0) {
            this.forward = forward;
            reportStop();
            return;
        }
        final int target = forward ? first + 1 : first;
        // The RecyclerView's own handling of the release, which follows this call, stops every
        // scroll; the settling scroll starts after it.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                smoothScrollToPosition(target);
            }
        });
    }

    public void setFlipMode(int mode) {
        flipMode = mode;
    }

    public void setOnStopScrollListener(OnStopScrollListener listener) {
        this.listener = listener;
    }

    public void smoothScrollToPosition(int position) {
        if (recyclerView == null || position < 0 || position >= getItemCount()) {
            return;
        }
        forward = position > findFirstVisibleItemPosition();
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected int getHorizontalSnapPreference() {
                return SNAP_TO_START;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            reportStop();
        }
    }

    private void reportStop() {
        int position = findFirstCompletelyVisibleItemPosition();
        if (listener != null && position != RecyclerView.NO_POSITION) {
            listener.onStop(forward, position);
        }
    }
}
