package com.lzx.sdk.reader_business.custom_view.recyclerviewWithv2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Lies over the pages of a ReadViewGroup in the curl and slide modes: takes the touches, lets the
 * page animation draw the current page and its neighbour as pictures while a turn is under way,
 * and moves the group's page when the turn completes. Directions: 1 next, 2 previous.
 */
public class ReadAnimView extends View {
    private final AnimHelper animHelper = new AnimHelper();
    private ReadViewGroup group;
    private PageAnimation animation;
    private int backgroundColor = Color.WHITE;
    private Bitmap currentBitmap;
    private Bitmap nextBitmap;
    private Bitmap previousBitmap;

    public ReadAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setGroup(ReadViewGroup group) {
        this.group = group;
    }

    void setAnimation(PageAnimation animation) {
        this.animation = animation;
        if (animation != null && getWidth() > 0) {
            animation.setSize(getWidth(), getHeight());
        }
    }

    void setPageBackgroundColor(int color) {
        backgroundColor = color;
    }

    boolean isBusy() {
        return animation != null && (animation.isBusy() || animation.isActive());
    }

    void stop() {
        if (animation != null) {
            animation.stopAnimation();
            animation.cancelReset();
            animation.onReset();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (animation != null) {
            animation.setSize(w, h);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (animation == null) {
            return false;
        }
        animation.onTouchEvent(event);
        animation.onTouch(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (animation != null) {
            animation.computeScroll();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (isBusy()) {
            animation.drawCurl(canvas);
            animation.draw(canvas);
        }
    }

    public AnimHelper getAnimHelper() {
        return animHelper;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public Bitmap getCurrentBitmap() {
        return currentBitmap;
    }

    public Bitmap getNextBitmap() {
        return nextBitmap;
    }

    public Bitmap getPreviousBitmap() {
        return previousBitmap;
    }

    public void onCenterClick() {
        group.clickMenu();
    }

    public void onFlipFinished() {
        finishTurn();
    }

    /**
     * Pictures the current page and the one in the given direction; a missing page stays null,
     * which the animations read as nothing to turn to.
     */
    public void prepareFlip(int direction) {
        int position = group.getCurrentPosition();
        currentBitmap = group.renderPage(position);
        nextBitmap = direction == 1 ? group.renderPage(position + 1) : null;
        previousBitmap = direction == 2 ? group.renderPage(position - 1) : null;
    }

    public void turnNextPage() {
        group.turnPage(true);
    }

    public void turnPreviousPage() {
        group.turnPage(false);
    }

    private void finishTurn() {
        animation.onAnimationEnd();
        post(new Runnable() {
            @Override
            public void run() {
                group.runPendingTask();
            }
        });
        invalidate();
    }
}
