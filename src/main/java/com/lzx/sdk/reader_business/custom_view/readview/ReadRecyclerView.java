/*
 * A RecyclerView whose layout, scrolling and page settling are handed to a ReadLayoutManger3D that
 * it creates itself. Move events record raw X positions, and on lift the sign of the last move
 * step tells the layout manager which way to settle; fling is turned off. A listener hears every
 * move and every lift, and setCanTouch(false) makes the view refuse all touches.
 */
package com.lzx.sdk.reader_business.custom_view.readview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 3D书籍翻页模式的阅读器
 */
public class ReadRecyclerView extends RecyclerView {


    /**
     * Installed as this view's layout manager in the constructor; flip mode, position scrolls, the
     * stop-scroll listener and the lift decision all go to it.
     */
    private ReadLayoutManger3D layoutManager;

    private OnFingerTouchMoveListener touchListener;

    private boolean canTouch = true;

    /**
     * The two latest raw X values from move events; their difference at lift gives the direction
     * of the last step.
     */
    private float currentRawX = 0;
    private float previousRawX = 0;


    public ReadRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReadRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        layoutManager = new ReadLayoutManger3D(context);
        setHasFixedSize(true);
        setLayoutManager(layoutManager);
    }

    public void setBookFilpMode(int mode) {
        layoutManager.setFlipMode(mode);
    }

    public void setOnFingerTouchMoveListener(OnFingerTouchMoveListener listener) {
        touchListener = listener;
    }


    public void setCanTouch(boolean canTouch) {
        this.canTouch = canTouch;
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        // Reports no fling, so a fast swipe starts no RecyclerView fling and the page settles only
        // through onFingerUp.
        return false;
    }

    @Override
    public void scrollToPosition(int position) {
        layoutManager.scrollToPosition(position);
    }

    @Override
    public void smoothScrollToPosition(int position) {
        layoutManager.smoothScrollToPosition(position);
    }

    public void setOnStopScroll(ReadLayoutManger3D.OnStopScrollListener listener) {
        layoutManager.setOnStopScrollListener(listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (canTouch) {
            switch (e.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Cleared at touch-down so the previous gesture's last positions do not count
                    // as movement.
                    currentRawX = 0;
                    previousRawX = 0;
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // Negative when the last step went left. After a single move previousRawX is
                    // still 0, so gap is that raw X; with no move both are 0 and gap is 0, which
                    // counts as not leftward.
                    float gap = currentRawX - previousRawX;

                    layoutManager.onFingerUp(gap < 0);
                    currentRawX = 0;
                    if (touchListener != null) {
                        touchListener.onMoveEnd();
                    }
                    break;

                case MotionEvent.ACTION_MOVE:
                    previousRawX = currentRawX;
                    currentRawX = e.getRawX();
                    if (touchListener != null) {
                        touchListener.onMoveStart();
                    }
                    break;
            }
            return super.onTouchEvent(e);
        } else {
            // The event is not consumed and never reaches the super handler, so nothing scrolls
            // while touch is off.
            return false;
        }
    }

    public interface OnFingerTouchMoveListener {
        void onMoveStart();//开始移动

        void onMoveEnd();//结束移动
    }

}
