/*
 * Drives a horizontal slide page turn on a ReadAnimView: touches pick a direction, drawing moves
 * the page bitmaps with the finger, and a Scroller finishes or reverts the slide. onTouch sorts a
 * press into the middle third (a center click), the left half or the right half. It takes the
 * direction from the first drag over 1px or from the tapped half, then asks the view to prepare
 * that flip. On lift, touchUp uses recent X samples to decide whether the turn is cancelled and
 * starts a 300ms scroll. computeScroll feeds the scroller position into currentX, which draw
 * reads, and at the end posts AnimEndRunnable to apply the turn; touches are ignored until that
 * runnable or cancelReset clears animating.
 */
package com.lzx.sdk.reader_business.custom_view.recyclerviewWithv2;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import com.lzx.sdk.reader_business.utils.LzxLog;

import java.util.LinkedList;
import java.util.List;

public class SlidePageAnimation implements PageAnimation {
    //自身大小
    int viewWidth = 1;
    /**
     * Both stay 1 until setSize passes the real view size; setSize also rebuilds centerRect from
     * them.
     */
    int viewHeight = 1;
    private ReadAnimView animView;

    /**
     * Set in touchUp; when true, the end runnable only redraws and turns no page.
     */
    private boolean cancelled = false;//取消翻页
    /**
     * animating is set by touchUp and blocks onTouch until the end runnable or cancelReset clears
     * it; touching covers a gesture in progress; isActive reports either.
     */
    private boolean animating = false;
    private boolean touching = false;

    private int touchZone = -1; //触摸区域
    private static final int CENTER = 1;
    private static final int MOVE_PRE = 2;
    private static final int MOVE_NEXT = 3;

    // 翻页方向
    private static final int DIRECTION_NONE = 0;
    private static final int DIRECTION_NEXT = 1;
    private static final int DIRECTION_PREVIOUS = 2;

    private Paint paint;

    private float downX = 0f;
    private Scroller scroller;

    private int direction = DIRECTION_NONE;
    /**
     * X samples from the current drag, skipping a repeat of the last value and keeping only the
     * newest maxHistory; the first-to-last difference is the inertia used at lift.
     */
    private List<Float> touchHistory = new LinkedList<>();
    private final int maxHistory = 5;


    private final AnimEndRunnable resetRunnable;

    private final int shadowWidth;

    private RectF centerRect;
    private Path clipPath;
    private Path nextClipPath;
    private boolean moved = false;
    /**
     * -1 until a drag or lift sets it, and draw skips while it is -1; after that it holds the
     * finger X, then the scroller X.
     */
    private float currentX = -1;

    /**
     * 参数赋值，并初始化画笔
     */
    public SlidePageAnimation(ReadAnimView animView) {
        this.animView = animView;
        scroller = new Scroller(animView.getContext(), new LinearInterpolator());
        resetRunnable = new AnimEndRunnable();

        centerRect = new RectF();
        clipPath = new Path();
        nextClipPath = new Path();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadowWidth = 20;

    }

    /**
     * 触屏监听
     */
    @Override
    public void onTouch(MotionEvent event) {
        // A new gesture cannot change direction or currentX while the slide runs.
        if (animating) return;
        // Both are relative to the view, as is centerRect, which is built from the view size.
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchHistory.clear();
                downX = x;
                moved = false;
                touching = true;
                currentX = -1;
                touchZone = -1;
                direction = DIRECTION_NONE;

                // 判断触摸区域
                if (x > centerRect.left && y > centerRect.top && x < centerRect.right && y < centerRect.bottom) {
                    touchZone = CENTER;
                } else if (x < viewWidth / 2f) {
                    touchZone = MOVE_PRE;
                } else {
                    touchZone = MOVE_NEXT;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                touching = true;
                float deltaX = x - downX;
                // Horizontal movement over 1px that starts in the center zone turns it into a
                // drag zone, so a direction can still be picked.
                if (Math.abs(deltaX) > 1 && touchZone == CENTER) {
                    touchZone = MOVE_PRE;
                }
                // 位移超过1像素判定为拖拽
                if (Math.abs(deltaX) > 1 && direction == DIRECTION_NONE && isNeutral(touchZone)) {
                    if (deltaX > 1) {
                        direction = DIRECTION_PREVIOUS;
                    } else {
                        direction = DIRECTION_NEXT;
                    }
                    animView.prepareFlip(direction);
                    moved = hasPageFor(direction);
                }
                if (moved) {
                    // 当前触摸点 与上一次添加的触摸点不相同则追加
                    if (touchHistory.size() == 0 || x != touchHistory.get(touchHistory.size() - 1)) {
                        touchHistory.add(x);
                    }
                    // Keeps the list at 5 by dropping the oldest sample.
                    if (touchHistory.size() > maxHistory) {
                        touchHistory.remove(0);
                    }
                    currentX = x;
                    invalidateView();
                }
                break;

            // Cancel only clears touching; moved, direction and the history stay until the next
            // press resets them.
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                break;
            case MotionEvent.ACTION_UP:
                currentX = x;
                if (moved) {
                    if (touchHistory.size() > 0) {
                        int latest = touchHistory.size() - 1;
                        // Net movement over the last few samples; e.g. [600, 590, 580] gives -20.
                        // For next, anything under 10 (leftward, or a rightward drift under 10px)
                        // completes the turn; for previous, any leftward amount cancels it.
                        float deltaInertiaX = touchHistory.get(latest) - touchHistory.get(0);
                        if (direction == DIRECTION_NEXT) {
                            touchUp(deltaInertiaX < 10f, true);
                        } else if (direction == DIRECTION_PREVIOUS) {
                            touchUp((deltaInertiaX < 0f), true);
                        }
                    } else {
                        touchUp(false, false);
                    }
                } else {
                    // Without a drag, a press and a lift both inside the center rect make a center
                    // click; a press that began outside it is a tap that turns toward the half
                    // where the finger lifted.
                    if (touchZone == CENTER) {

                        if (x > centerRect.left && x < centerRect.right && y > centerRect.top && y < centerRect.bottom) {
                            animView.onCenterClick();
                        }
                    } else if (touchZone != -1) {
                        if (x >= viewWidth / 2f) {
                            direction = DIRECTION_NEXT;
                            animView.prepareFlip(direction);
                            if (hasPageFor(direction)) {
                                touchUp(true, false);
                            }
                        } else {
                            direction = DIRECTION_PREVIOUS;
                            animView.prepareFlip(direction);
                            if (hasPageFor(direction)) {
                                touchUp(false, false);
                            }
                        }
                    }
                }
                touchHistory.clear();
                touching = false;
                break;
        }
    }

    private boolean isNeutral(int touchZone) {
        // True only for the two side zones; center and unset zones cannot start a drag.
        return touchZone != CENTER && touchZone != -1;
    }


    /**
     * 手指松开
     */
    private void touchUp(boolean lastFingerLeftSlop, boolean hasMoved) {
        LzxLog.iSimple("touchUp lastFingerLeftSlop=%s hasMoved=%s", lastFingerLeftSlop, hasMoved);
        animating = true;
        // The flag means the slide ends leftward: for next that completes the turn, for previous
        // it cancels it, and the other two combinations are the reverse.
        cancelled = (direction == DIRECTION_PREVIOUS && lastFingerLeftSlop) || (direction == DIRECTION_NEXT && !lastFingerLeftSlop);
        final int start = (int) currentX, distanceX;
        // The end X is picked so draw shows a whole page. Leftward after a drag ends at downX -
        // viewWidth, making draw's dx equal viewWidth: width 1080, downX 900, currentX 600 gives
        // -780 and ends at -180. Rightward ends at viewWidth, where next's dx and previous's
        // offset are 0.
        if (hasMoved) {
            if (lastFingerLeftSlop) {
                distanceX = (int) -(viewWidth - (downX - currentX));
            } else {
                distanceX = viewWidth - (int) currentX;
            }
        } else {
            if (lastFingerLeftSlop) {
                // A tap slides one full width left of the lift point; since the lift is near
                // downX, dx ends close to viewWidth.
                distanceX = -viewWidth;
            } else {
                distanceX = viewWidth - (int) currentX;
            }
        }
        // A linear 300ms scroll along X only; computeScroll reads it each frame.
        scroller.startScroll(start, 0, distanceX, 0, 300);
        invalidateView();
    }


    @Override
    public void draw(Canvas canvas) {
        // Nothing is drawn before a drag or tap sets currentX, or when a bitmap the direction
        // needs is missing.
        if (currentX == -1) {
            return;
        }
        if (direction != DIRECTION_NEXT && direction != DIRECTION_PREVIOUS) return;
        if (direction == DIRECTION_NEXT && (animView.getCurrentBitmap() == null || animView.getNextBitmap() == null))
            return;
        if (direction == DIRECTION_PREVIOUS && animView.getPreviousBitmap() == null) return;

        if (direction == DIRECTION_NEXT) {
            // E.g. width 1080, downX 900, currentX 600 gives dx 300: the current page is drawn
            // 300px left and clipped to 0..780, the next page fills 780..1080, and the shadow
            // starts at 780. The clamp at 0 keeps a drag back past downX from pushing the page
            // right.
            float dx = Math.max(0f, downX - currentX);
            // 当前页绘制 裁剪分成两部分，右边比这条竖线更靠右的区域裁减掉
            canvas.save();
            canvas.clipPath(getCurrentClipPath());
            canvas.drawBitmap(animView.getCurrentBitmap(), -dx, 0f, paint);
            canvas.restore();

            // 下一页绘制 即下一页跟随拖动部分的变化而变化
            canvas.save();
            canvas.clipPath(getNextClipPath());
            canvas.drawBitmap(animView.getNextBitmap(), 0f, 0f, paint);
            canvas.restore();

            // 绘制阴影
            drawShadow((int) (viewWidth - dx), canvas);
        } else {
            // 上一页从左侧跟随手指滑入，偏移量为手指右侧剩余的宽度
            float offset = viewWidth - currentX;
            canvas.save();
            // 这里是为了限制绘制的范围，注意clipPath配合canvas.save和canvas.restore使用
            canvas.clipPath(getPreviousClipPath());
            canvas.drawBitmap(animView.getPreviousBitmap(), -offset, 0f, paint);
            canvas.restore();
            drawShadow((int) currentX, canvas);
        }
    }

    @Override
    public void onAnimationEnd() {

    }

    /**
     * 画阴影 在当前页和下一页的交界处绘制渐变阴影
     *
     * @param left   阴影左边x轴坐标
     * @param canvas 当前页的保存的画布
     */
    private void drawShadow(int left, Canvas canvas) {
        GradientDrawable drawable = animView.getAnimHelper().getShadowDrawable();
        // The strip is shadowWidth px wide starting at left and runs the full height; the drawable
        // is fetched from the view's anim helper on every draw.
        drawable.setBounds(left, 0, left + shadowWidth, viewHeight);
        drawable.draw(canvas);
    }

    /**
     * 当前页所剩余可见区域（除了下一页覆盖的区域，剩余的区域需要被裁减）
     */
    private Path getCurrentClipPath() {
        clipPath.reset();
        // This is draw's edge viewWidth - dx without the clamp at 0, and min keeps it inside the
        // view when the finger is right of downX. A lineTo with no moveTo starts at (0,0), so the
        // path is the rect from 0 to the edge.
        float dx = viewWidth - (downX - currentX);
        clipPath.lineTo(Math.min(viewWidth, dx), 0);
        clipPath.lineTo(Math.min(viewWidth, dx), viewHeight);
        clipPath.lineTo(0, viewHeight);
        clipPath.close();
        return clipPath;
    }

    /**
     * 下一页可见区域（根据当前页跟随手势的偏移）
     */
    private Path getNextClipPath() {
        nextClipPath.reset();
        // The complement of the current-page clip: from the same edge to the right side of the
        // view.
        float dx = viewWidth - (downX - currentX);

        nextClipPath.moveTo(Math.min(viewWidth, dx), 0);
        nextClipPath.lineTo(viewWidth, 0);
        nextClipPath.lineTo(viewWidth, viewHeight);
        nextClipPath.lineTo(Math.min(viewWidth, dx), viewHeight);
        nextClipPath.close();
        return nextClipPath;
    }

    /**
     * 上一页可见区域
     * 用于设置画布的剪裁区域
     */
    private Path getPreviousClipPath() {
        // Reuses clipPath, which also backs the current-page clip; each getter resets it, so a
        // returned path holds only until the next getter call.
        clipPath.reset();
        //Rect(0, 0, currentX, viewHeight)
        clipPath.lineTo(currentX, 0);
        clipPath.lineTo(currentX, viewHeight);
        clipPath.lineTo(0, viewHeight);
        clipPath.close();
        return clipPath;
    }

    /**
     * 判断是否存在该方向的页面
     */
    private boolean hasPageFor(int direction) {
        // Next needs both the current and next bitmaps, since draw paints both; previous needs
        // only its own.
        if (direction == DIRECTION_NEXT && animView.getNextBitmap() != null && animView.getCurrentBitmap() != null) {
            return true;
        } else if (direction == DIRECTION_PREVIOUS && animView.getPreviousBitmap() != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 当前是否在翻页
     */
    @Override
    public boolean isActive() {
        return touching || animating;
    }

    /**
     * 取消重置
     */
    @Override
    public void cancelReset() {
        // Drops a pending end-of-animation callback, so its page turn is not applied, and stops
        // the scroll, so touches are taken again.
        animView.removeCallbacks(resetRunnable);
        scroller.forceFinished(true);
        animating = false;
    }

    /**
     * 设置宽度和高度
     */
    @Override
    public void setSize(int width, int height) {
        viewWidth = width;
        viewHeight = height;
        // E.g. 1080x1920 gives a center zone of x 360..720 and y 640..1280.
        centerRect.left = width / 3f;
        centerRect.top = height / 3f;
        centerRect.right = width * 2 / 3f;
        centerRect.bottom = height * 2 / 3f;
    }



    /**
     * 请求重新绘制
     */
    private void invalidateView() {
        animView.postInvalidate();
    }


    /**
     * 这里是等待滚动结果
     */
    @Override
    public void computeScroll() {
        // Each frame moves currentX to the scroller's X and redraws. At the final position the
        // scroller is stopped and the end runnable is posted, not run, so cancelReset can still
        // remove it.
        if (scroller.computeScrollOffset()) {
            int x = scroller.getCurrX(), y = scroller.getCurrY();
            currentX = x;
            invalidateView();
            if (x == scroller.getFinalX() && y == scroller.getFinalY()) {
                scroller.forceFinished(true);
                animView.post(resetRunnable);
            }
        }
    }

    /**
     * 滑动动画结束
     */
    protected class AnimEndRunnable implements Runnable {
        @Override
        public void run() {
            // Clears animating before turning the page, so touches are taken again; when cancelled
            // only the redraw follows. direction stays as it is until the next press.
            animView.onFlipFinished();
            animating = false;
            if (!cancelled) {
                if (direction == DIRECTION_NEXT) {
                    animView.turnNextPage();
                } else if (direction == DIRECTION_PREVIOUS) {
                    animView.turnPreviousPage();
                }
            }
            invalidateView();
        }
    }


}
