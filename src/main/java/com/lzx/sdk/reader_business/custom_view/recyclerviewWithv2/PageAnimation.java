package com.lzx.sdk.reader_business.custom_view.recyclerviewWithv2;

import android.graphics.Canvas;
import android.view.MotionEvent;

/**
 * A page-turn animation that ReadAnimView drives. The view hands every touch to onTouchEvent and
 * onTouch, draws through drawCurl and draw, asks isBusy and isActive whether a turn is under
 * way, and stops one with stopAnimation, cancelReset and onReset; each animation overrides the
 * names it uses. onAnimationEnd is heard when a turn has ended.
 */
public interface PageAnimation {
    void computeScroll();

    default void onTouchEvent(MotionEvent event) {
    }

    void setSize(int width, int height);

    default void drawCurl(Canvas canvas) {
    }

    default void onReset() {
    }

    default void stopAnimation() {
    }

    default boolean isBusy() {
        return false;
    }

    default void onTouch(MotionEvent event) {
    }

    default void draw(Canvas canvas) {
    }

    default void onAnimationEnd() {
    }

    default boolean isActive() {
        return false;
    }

    default void cancelReset() {
    }
}
