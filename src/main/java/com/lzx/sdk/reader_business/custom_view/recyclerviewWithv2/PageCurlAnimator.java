/*
 * Drives a corner page-curl turn on a ReadAnimView. Touch events pick a lifted corner and a turn
 * direction, a Scroller animates the fold tip after release, and drawCurl paints the curl each
 * frame. onTouchEvent and computeScroll both feed updateTouchPoint, which sets touchPoint;
 * computeCurlPoints then derives every fold point from touchPoint and startPoint into shared
 * fields that the path builders and shadow painters only read. A turn is set up in order:
 * setStartPoint, view.prepareFlip, canStartFlip, then updateTouchPoint or startFlip. When the
 * scroll ends, computeScroll turns the page unless it was a roll-back, and FinishRunnable clears
 * isAnimating.
 */
package com.lzx.sdk.reader_business.custom_view.recyclerviewWithv2;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.List;

public class PageCurlAnimator implements PageAnimation {

    // 触摸区域：1上，2下，3左，4右，5无效，6中心
    private int touchZone = 5;
    private ReadAnimView view;
    int viewWidth = 1;

    int viewHeight = 1;
    /**
     * Set by startFlip when the scroll returns the page to where it started; computeScroll then
     * skips turning the page.
     */
    private boolean isScrollingBack = false;
    Paint debugTextPaint;
    /**
     * True from startFlip until FinishRunnable runs or stopAnimation is called; while set,
     * onTouchEvent drops every event and canStartFlip refuses.
     */
    private boolean isAnimating = false;
    /**
     * Set on down and move, cleared on up and cancel; with isAnimating it decides isBusy.
     */
    private boolean isTouching = false;
    // 翻页方向：0无，1前翻，2后翻
    private int flipDirection = 0;

    /**
     * Current fold tip; (-1,-1) is the idle marker that setSize writes and drawCurl checks before
     * painting anything.
     */
    CurlPoint touchPoint;
    /**
     * Middle third of the view, set by setSize; ACTION_DOWN compares against it to pick touchZone,
     * and a tap strictly inside it is a center click.
     */
    private RectF touchArea;
    /**
     * Page corner being lifted, top-right or bottom-right, chosen by setStartPoint.
     */
    CurlPoint startPoint;
    CurlPoint midPoint;
    /**
     * Where the perpendicular bisector of tip and corner meets the corner's horizontal edge
     * (horizontalFoldPoint) and vertical edge (verticalFoldPoint); foldCenter and
     * verticalFoldCorner are those points pushed half their distance further from the corner.
     */
    CurlPoint horizontalFoldPoint;
    CurlPoint verticalFoldPoint;
    CurlPoint foldCenter;
    CurlPoint verticalFoldCorner;
    /**
     * Where the lines from the tip to the two fold points cross the foldCenter–verticalFoldCorner
     * line; they end the two quadratic curves of the flat-page outline.
     */
    CurlPoint controlPointA;
    CurlPoint controlPointB;
    /**
     * Midpoints at t = 0.5 of the two quadratic curves; they close the folded-flap polygon and set
     * the flap-edge shadow widths.
     */
    CurlPoint anchorA;
    CurlPoint anchorB;
    /**
     * Scratch points used only by computeFoldEdgeX, so the probe does not overwrite the fold
     * fields.
     */
    CurlPoint tempMidPoint;
    CurlPoint tempIntersection;

    Paint shadowPaint;
    Paint bitmapPaint;

    /**
     * Reused paths, reset and refilled on every draw: pagePath by both outline builders,
     * foldedPath by buildFoldPath, backPath and foldClipPath by the two flap-edge shadows.
     */
    Path pagePath;
    Path foldedPath;
    Path backPath;
    Path foldClipPath;

    /**
     * Reflection across the fold line; drawPageContents rewrites entries 0, 1, 3 and 4, the rest
     * keep these values, so all translation comes from preTranslate and postTranslate.
     */
    private float[] mirrorMatrixValues = {0, 0, 0, 0, 0, 0, 0, 0, 1};
    private Matrix mirrorMatrix = new Matrix();

    /**
     * Distance from anchorA to the tip–horizontalFoldPoint line and from anchorB to the
     * tip–verticalFoldPoint line; computeCurlPoints sets them and the flap-edge shadows use half
     * of each as their width.
     */
    float foldWidthLeft = 0;
    float foldWidthRight = 0;

    /**
     * A single instance, so stopAnimation can remove a pending post with removeCallbacks.
     */
    private final FinishRunnable finishRunnable = new FinishRunnable();

    /**
     * A linear interpolator moves the tip at constant speed over the scroll time.
     */
    private Scroller scroller;
    private ColorMatrixColorFilter darkenFilter;

    public PageCurlAnimator(ReadAnimView view) {
        this.view = view;
        this.debugTextPaint = new Paint();
        debugTextPaint.setColor(Color.RED);
        debugTextPaint.setTextSize(25);

        this.touchPoint = new CurlPoint(-1, -1);
        this.touchArea = new RectF();
        this.startPoint = new CurlPoint();
        this.midPoint = new CurlPoint();
        this.horizontalFoldPoint = new CurlPoint();
        this.verticalFoldPoint = new CurlPoint();
        this.foldCenter = new CurlPoint();
        this.verticalFoldCorner = new CurlPoint();
        this.controlPointA = new CurlPoint();
        this.controlPointB = new CurlPoint();
        this.anchorA = new CurlPoint();
        this.anchorB = new CurlPoint();
        this.tempMidPoint = new CurlPoint();
        this.tempIntersection = new CurlPoint();
        this.shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        this.pagePath = new Path();
        this.foldedPath = new Path();
        this.backPath = new Path();
        this.foldClipPath = new Path();

        // 单位颜色矩阵，用于绘制翻过来的页面背面
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.set(new float[]{1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0});
        darkenFilter = new ColorMatrixColorFilter(colorMatrix);

        this.scroller = new Scroller(view.getContext(), new LinearInterpolator());
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset reports false once the scroll is finished or forced finished, so
        // after stopAnimation neither the page turn nor FinishRunnable is triggered here.
        if (scroller.computeScrollOffset()) {
            int x = scroller.getCurrX();
            int y = scroller.getCurrY();
            int finalX = scroller.getFinalX();
            int finalY = scroller.getFinalY();
            // The step that lands on the final coordinates turns the page unless startFlip marked
            // a roll-back, then queues FinishRunnable through view.post instead of running it
            // inline.
            if (x == finalX && y == finalY) {
                if (!isScrollingBack) {
                    if (flipDirection == 1) {
                        view.turnNextPage();
                    } else if (flipDirection == 2) {
                        view.turnPreviousPage();
                    }
                }
                view.post(finishRunnable);
            } else {
                // Intermediate frames pass bound false, so the tip is never clamped here and the
                // curl can sweep past the left edge on its way to x = -viewWidth.
                updateTouchPoint(x, y, flipDirection, false, true);
            }
        }
    }

    /**
     * Set on the first qualifying move when canStartFlip passes; only then are moves tracked and a
     * release animated as a drag.
     */
    private boolean isCurlActive = false;
    private float touchDownX = 0;
    /**
     * Last few distinct x positions of the drag, oldest first; ACTION_UP takes last minus first as
     * the fling direction.
     */
    private List<Float> xHistory = new LinkedList<Float>();
    private final int historySize = 5;

    @Override
    public void onTouchEvent(MotionEvent event) {
        // Events during an animation are dropped, ACTION_DOWN included, so no gesture state
        // changes until the animation ends.
        if (isAnimating) {
            return;
        }
        float touchX = event.getX();
        float touchY = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isTouching = true;
                isCurlActive = false;
                xHistory.clear();
                touchDownX = touchX;
                flipDirection = 0; // 重置翻页方向
                // With a 1080x1920 view the middle third is x 360–720, y 640–1280: a down at
                // (900,300) is zone 1 because the top test comes before the right one, (900,1000)
                // is zone 4, and a point on a border such as x = 360 with y inside falls to zone
                // 5.
                if (touchX < touchArea.left) {
                    touchZone = 3;
                } else if (touchX > touchArea.left && touchY < touchArea.top) {
                    touchZone = 1;
                } else if (touchX > touchArea.left && touchY > touchArea.bottom) {
                    touchZone = 2;
                } else if (touchX > touchArea.right) {
                    touchZone = 4;
                } else if (touchX > touchArea.left && touchY > touchArea.top && touchX < touchArea.right && touchY < touchArea.bottom) {
                    touchZone = 6;
                } else {
                    touchZone = 5;
                }
                break;

            case MotionEvent.ACTION_UP:
                if (isCurlActive) {
                    if (xHistory.size() > 0) {
                        // Example: history 300, 280, 250 gives -50, so a forward turn completes
                        // (-50 < 10) while a backward turn gets startFlip(true), which rolls it
                        // back.
                        float deltaX = xHistory.get(xHistory.size() - 1) - xHistory.get(0);
                        if (flipDirection == 1) {
                            startFlip(deltaX < 10);
                        } else if (flipDirection == 2) {
                            startFlip(deltaX < 0);
                        }
                        xHistory.clear();
                    } else {
                        // With no history, startFlip(false) rolls back a forward turn but
                        // completes a backward one.
                        startFlip(false);
                    }
                } else {
                    if (touchZone == 6) {
                        // 如果是中心区域
                        if (touchX > touchArea.left && touchX < touchArea.right
                                && touchY > touchArea.top && touchY < touchArea.bottom) {
                            view.onCenterClick();
                        }
                    } else if (touchZone != 5) {
                        // 如果按下和抬起都在右边，就下一页
                        if (Math.abs(touchX - touchDownX) <= 1 && touchDownX >= viewWidth / 2f) {
                            flipDirection = 1;

                            setStartPoint(touchZone, flipDirection);

                            view.prepareFlip(flipDirection);
                            if (canStartFlip(flipDirection, touchZone)) {
                                // bound true clamps the tip so the fold does not start left of x =
                                // 0; invalidate is false because startFlip redraws right after.
                                updateTouchPoint(touchX, touchY, flipDirection, true, false);
                                startFlip(true);
                            }
                        } else if (Math.abs(touchX - touchDownX) <= 1 && touchDownX < viewWidth / 2f) {
                            // 如果按下和抬起都在左边，则上一页
                            flipDirection = 2;

                            setStartPoint(touchZone, flipDirection);

                            view.prepareFlip(flipDirection);
                            if (canStartFlip(flipDirection, touchZone)) {
                                updateTouchPoint(touchX, touchY, flipDirection, true, false);
                                // For a backward turn, false is the completing direction:
                                // startFlip then drives the tip to x = viewWidth.
                                startFlip(false);
                            }
                        }
                    }
                }

                isTouching = false;
                touchDownX = 0;
                isCurlActive = false; // 在手指离开屏幕后，重置翻页状态
                break;

            case MotionEvent.ACTION_CANCEL:
                if (isCurlActive) {
                    // 回退到翻页前
                    startFlip(flipDirection == 2);
                    isCurlActive = false;
                }
                isTouching = false;
                break;

            case MotionEvent.ACTION_MOVE:
                isTouching = true;
                float dx = touchX - touchDownX;
                if (Math.abs(dx) > 1 && touchZone == 6) {
                    touchZone = 3; // 一旦移动就把中心区域改为左侧区域
                }
                // 除中心区域和无效区域外都允许翻页
                if (isCurlZone(touchZone)) {
                    // The direction is fixed once per gesture by the first horizontal move over 1
                    // px: rightward means previous page (2), leftward next page (1). If
                    // canStartFlip refuses, flipDirection stays set, so later moves in the gesture
                    // do not retry.
                    if (touchZone != 6 && Math.abs(dx) > 1 && flipDirection == 0) {
                        if (dx > 0) {
                            flipDirection = 2;
                        } else {
                            flipDirection = 1;
                        }
                        setStartPoint(touchZone, flipDirection);

                        view.prepareFlip(flipDirection);
                        isCurlActive = canStartFlip(flipDirection, touchZone);
                    }
                    if (isCurlActive) {
                        if (xHistory.size() == 0) {
                            xHistory.add(touchX);
                        } else {
                            // Only x values that differ from the last one are kept, so pauses do
                            // not flush the history; beyond five entries the oldest is dropped.
                            if (touchX != xHistory.get(xHistory.size() - 1)) {
                                xHistory.add(touchX);
                            }
                            if (xHistory.size() > historySize) {
                                xHistory.remove(0);
                            }
                        }
                        moveTouch(touchX, touchY, flipDirection, true);
                    }
                }
                break;
        }
    }

    /**
     * touchArea默认左为三分之一宽，top为三分之一高，Right为三分之一宽乘2，bottom为三分之一高乘2
     */
    @Override
    public void setSize(int width, int height) {
        viewWidth = width;
        viewHeight = height;

        // Resetting the tip to the idle marker keeps drawCurl from painting until a new touch
        // point is set.
        touchPoint.x = -1;
        touchPoint.y = -1;

        touchArea.left = width / 3f;
        touchArea.top = height / 3f;
        touchArea.right = 2 * width / 3f;
        touchArea.bottom = height * 2 / 3f;
    }

    @Override
    public void drawCurl(Canvas canvas) {
        if (touchPoint.x == -1 && touchPoint.y == -1) {
            // 如果只是静止状态，则什么都不做
            return;
        }
        if (flipDirection != 1 && flipDirection != 2) {
            // 如果不是前翻或后翻，则什么都不做
            return;
        }
        if (flipDirection == 1 && (view.getCurrentBitmap() == null || view.getNextBitmap() == null)) {
            // 如果是前翻且当前页或下一页为null，这里并没有判断上一页是否为null
            return;
        } else if (flipDirection == 2 && view.getPreviousBitmap() == null) {
            // 如果是后翻且上一页为null，这里并没有判断当前页和下一页是否为null
            return;
        }
        Path flipPath;
        Path foldPath;
        // Only a top-right start uses the outline closed through the two bottom corners; every
        // bottom-right start, which includes every backward turn, uses the one closed through the
        // top-right corner.
        if (startPoint.x == viewWidth && startPoint.y == 0) {
            // 右上角
            flipPath = buildFullPagePath();
        } else {
            // 右下角
            flipPath = buildFlipPath();
        }
        foldPath = buildFoldPath();

        // Contents are painted first so the four shadows land on top of them.
        drawPageContents(canvas, flipPath, foldPath, view.getCurrentBitmap(), view.getNextBitmap(), view.getPreviousBitmap());
        drawShadows(canvas, flipPath, foldPath);
    }

    @Override
    public void onReset() {
    }

    @Override
    public void stopAnimation() {
        // Drops a pending finish callback and stops the scroll, so touches are taken again.
        view.removeCallbacks(finishRunnable);
        scroller.forceFinished(true);
        isAnimating = false;
    }

    @Override
    public boolean isBusy() {
        return isAnimating || isTouching;
    }

    /**
     * Scrolls the tip to x = -viewWidth when forward, else x = viewWidth, and to y = 0 for zone 1,
     * else viewHeight. Completing means forward for direction 1 and backward for direction 2; the
     * other pairs are roll-backs and get 200 ms instead of 400. Example: tip (600,1200) in a
     * 1000x1600 view, forward, zone 2: dx = -1600, dy = 400, ending at (-1000,1600).
     */
    public void startFlip(boolean forward) {
        int startX = (int) touchPoint.x;
        int startY = (int) touchPoint.y;
        int dx = forward ? -viewWidth - startX : viewWidth - startX;
        boolean shouldScrollBack = (flipDirection == 2 && forward)
                || (flipDirection == 1 && !forward);

        int dy;

        if (touchZone == 1) {
            dy = -startY;
        } else {
            dy = viewHeight - startY;
        }

        isScrollingBack = shouldScrollBack;
        // 回退动画只用一半的时间
        int scrollTime = shouldScrollBack ? 200 : 400;

        isAnimating = true;
        scroller.startScroll(startX, startY, dx, dy, scrollTime);

        // 启动动画后立即刷新
        invalidateView();
    }

    /**
     * 前翻时当前页和下一页都不能为null，后翻时上一页不能为null
     */
    private boolean canStartFlip(int mDirection, int touchZone) {
        // Zones 5 and 6 and a running animation refuse before any bitmap is checked; a direction
        // other than 1 or 2 also refuses.
        boolean isCenter = !isCurlZone(touchZone);
        if (isAnimating || isCenter) {
            return false;
        }


        if (mDirection == 1) {
            return view.getNextBitmap() != null && view.getCurrentBitmap() != null;
        } else if (mDirection == 2) {
            return view.getPreviousBitmap() != null;
        }
        return false;
    }

    public void setStartPoint(int touchZone, int direction) {
        // Only a top-zone forward turn lifts the top-right corner; every other zone and every
        // backward turn lifts the bottom-right.
        if (touchZone == 1 && direction == 1) {
            startPoint.x = viewWidth;
            startPoint.y = 0;
        } else {
            startPoint.x = viewWidth;
            startPoint.y = viewHeight;
        }
    }

    private float dpToPx(float dp) {
        // Uses the system display metrics, not the view's own resources.
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }

    /**
     * 更新移动坐标
     *
     * @param direction   翻页方向，后翻时触摸点在竖直方向固定
     * @param bound       是否限制折叠范围
     * @param invalidate  是否需要立即刷新
     */
    private void updateTouchPoint(float x, float y, int direction, boolean bound, boolean invalidate) {
        touchPoint.x = x;
        float bottom = dpToPx(5);
        // Backward turns and turns started in the left or right zone pin the tip 5 dp above the
        // bottom edge whatever the finger's y, so the curl slides along the bottom.
        if (direction == 2 || touchZone == 3
                || touchZone == 4) {
            touchPoint.y = viewHeight - bottom;
        } else {
            touchPoint.y = y;
        }


        computeCurlPoints(touchPoint, startPoint);
        // computeCurlPoints must run before the clamp because clampTouchPoint reads foldCenter,
        // and again after it so the fold fields match the clamped tip.
        if (bound && computeFoldEdgeX(startPoint) < 0) {
            clampTouchPoint();
            computeCurlPoints(touchPoint, startPoint);
        }

        if (invalidate) {
            invalidateView();
        }
    }

    private void invalidateView() {
        view.postInvalidate();
    }

    private void moveTouch(float x, float y, int direction, boolean bound) {
        updateTouchPoint(x, y, direction, bound, true);
    }

    private void drawShadows(Canvas canvas, Path flipPath, Path foldPath) {
        drawUpperFoldShadow(canvas, flipPath);
        drawLowerFoldShadow(canvas, flipPath);
        drawFoldShadow(canvas, flipPath, foldPath);
        drawFoldEdgeShadow(canvas, flipPath);
    }

    private void drawPageContents(Canvas canvas, Path flipPath, Path foldPath, Bitmap currentBitmap, Bitmap nextBitmap, Bitmap previousBitmap) {
        // 计算出来一个翻转矩阵，使得可以在翻过来时画位图上去
        float opposite = startPoint.x - horizontalFoldPoint.x;
        float adjacent = verticalFoldPoint.y - startPoint.y;
        float hypotenuse = (float) Math.hypot(opposite, adjacent);
        float sina = opposite / hypotenuse;
        float cosa = adjacent / hypotenuse;
        mirrorMatrixValues[0] = -(1 - 2 * sina * sina);
        mirrorMatrixValues[1] = 2 * sina * cosa;
        mirrorMatrixValues[3] = 2 * sina * cosa;
        mirrorMatrixValues[4] = 1 - 2 * sina * sina;
        mirrorMatrix.reset();
        mirrorMatrix.setValues(mirrorMatrixValues);
        mirrorMatrix.preTranslate(-horizontalFoldPoint.x, -horizontalFoldPoint.y);
        mirrorMatrix.postTranslate(horizontalFoldPoint.x, horizontalFoldPoint.y);


        if (flipDirection == 1) {
            // 取当前位图左上角的像素颜色
            int alpha = 200;
            // The tint comes from pixel (1,1), so the bitmap must be at least 2x2; the RGB is kept
            // and alpha forced to 200.
            int _color = currentBitmap.getPixel(1, 1);
            int red = (_color & 0xff0000) >> 16;
            int green = (_color & 0x00ff00) >> 8;
            int blue = (_color & 0x0000ff);
            int color = Color.argb(alpha, red, green, blue);

            // 在折叠区域内画出当前页的镜像作为页面背面
            canvas.save();
            canvas.clipPath(foldPath);
            // Inside the flap outline but outside the flat page: the back of the sheet gets
            // background color, the mirrored current page, then the translucent tint.
            canvas.clipPath(flipPath, Region.Op.DIFFERENCE);
            canvas.drawColor(view.getBackgroundColor());
            bitmapPaint.setColorFilter(darkenFilter);
            canvas.drawBitmap(currentBitmap, mirrorMatrix, bitmapPaint);
            canvas.drawColor(color);
            bitmapPaint.setColorFilter(null);
            canvas.restore();

            // 画出下一页，但是挖出页面和fold块部分
            canvas.save();
            // Only the area outside both paths receives the next page; this method leaves the flat
            // region itself unpainted.
            canvas.clipPath(foldPath, Region.Op.DIFFERENCE);
            canvas.clipPath(flipPath, Region.Op.DIFFERENCE);
            canvas.drawBitmap(nextBitmap, 0, 0, bitmapPaint);
            canvas.restore();
        } else {
            int alpha = 200;
            int _color = previousBitmap.getPixel(1, 1);
            int red = (_color & 0xff0000) >> 16;
            int green = (_color & 0x00ff00) >> 8;
            int blue = (_color & 0x0000ff);
            int color = Color.argb(alpha, red, green, blue);
            bitmapPaint.setColorFilter(darkenFilter);

            canvas.save();
            canvas.clipPath(foldPath);
            canvas.clipPath(flipPath, Region.Op.DIFFERENCE);
            bitmapPaint.setColorFilter(darkenFilter);
            canvas.drawBitmap(previousBitmap, mirrorMatrix, bitmapPaint);
            canvas.drawColor(color);
            bitmapPaint.setColorFilter(null);
            canvas.restore();

            // Unlike the forward case, the previous page is painted into the flat region, and the
            // area outside both paths is left untouched here.
            canvas.save();
            canvas.clipPath(flipPath);
            canvas.drawBitmap(previousBitmap, 0, 0, bitmapPaint);
            canvas.restore();
        }
    }

    private void drawFoldShadow(Canvas canvas, Path flipPath, Path foldPath) {
        // The shadow strip is a quarter of the tip-to-corner distance wide and a page diagonal
        // long, so it still covers the page after rotation.
        float distance = (float) Math.hypot(touchPoint.x - startPoint.x, touchPoint.y - startPoint.y);
        float maxWidth = (float) Math.hypot(viewWidth, viewHeight);
        int left, right;
        int top = (int) foldCenter.y;
        int bottom = (int) (maxWidth + foldCenter.y);
        GradientDrawable drawable;
        if (touchZone == 1 && flipDirection == 1) {
            drawable = view.getAnimHelper().getFoldShadowTopCorner();
            left = (int) (foldCenter.x - 0);
            right = (int) (foldCenter.x + distance / 4 + 0);
        } else {
            drawable = view.getAnimHelper().getFoldShadowBottomCorner();
            left = (int) (foldCenter.x - distance / 4 - 0);
            right = (int) (foldCenter.x + 0);
        }
        drawable.setBounds(left, top, right, bottom);

        canvas.save();
        canvas.clipPath(flipPath, Region.Op.DIFFERENCE);
        // Clipped outside both the flat page and the flap, so the shadow falls only on the page
        // revealed underneath.
        canvas.clipPath(foldPath, Region.Op.DIFFERENCE);

        // Rotates the strip around foldCenter so its long side runs along the fold line.
        float rotateDegrees = (float) Math.toDegrees(Math.atan2(horizontalFoldPoint.x - startPoint.x, verticalFoldPoint.y - startPoint.y));
        canvas.rotate(rotateDegrees, foldCenter.x, foldCenter.y);
        drawable.draw(canvas);
        canvas.restore();
    }

    private void drawFoldEdgeShadow(Canvas canvas, Path flipPath) {
        float maxWidth = (float) Math.hypot(viewWidth, viewHeight);
        int horizontalMid = (int) (foldCenter.x + horizontalFoldPoint.x) / 2;
        int verticalMid = (int) (verticalFoldCorner.y + verticalFoldPoint.y) / 2;
        int left;
        int right;
        // Example: foldCenter.x 400 and horizontalFoldPoint.x 600 give a midpoint of 500 and a gap
        // of 100; verticalFoldCorner.y 1000 and verticalFoldPoint.y 1200 also give 100, so the
        // strip is 101 px wide.
        float overflow = Math.min(Math.abs(horizontalMid - horizontalFoldPoint.x), Math.abs(verticalMid - verticalFoldPoint.y));
        int top = (int) foldCenter.y;
        int bottom = (int) (maxWidth + foldCenter.y);
        GradientDrawable drawable;

        if (touchZone == 1 && flipDirection == 1) {
            drawable = view.getAnimHelper().getFoldEdgeShadowTopCorner();
            left = (int) (foldCenter.x - 0);
            right = (int) (foldCenter.x + overflow + 1);
        } else {
            drawable = view.getAnimHelper().getFoldEdgeShadowBottomCorner();
            left = (int) (foldCenter.x - overflow - 1);
            right = (int) (foldCenter.x + 0);
        }

        drawable.setBounds(left, top, right, bottom);
        canvas.save();
        // Clipped to the flap minus the flat page, so this shadow shades the back of the folded
        // sheet along the fold.
        canvas.clipPath(foldedPath);
        canvas.clipPath(flipPath, Region.Op.DIFFERENCE);

        float rotateDegrees = (float) Math.toDegrees(Math.atan2(horizontalFoldPoint.x - startPoint.x, verticalFoldPoint.y - startPoint.y));
        canvas.rotate(rotateDegrees, foldCenter.x, foldCenter.y);
        drawable.draw(canvas);
        canvas.restore();
    }

    private void drawLowerFoldShadow(Canvas canvas, Path flipPath) {
        int left;
        int right;
        int top = (int) horizontalFoldPoint.y;
        int bottom = (int) (horizontalFoldPoint.y + viewHeight);
        GradientDrawable drawable;
        if (touchZone == 1 && flipDirection == 1) {
            drawable = view.getAnimHelper().getLowerFoldShadowTopCorner();
            left = (int) (horizontalFoldPoint.x - foldWidthLeft / 2);
            right = (int) horizontalFoldPoint.x;

        } else {
            drawable = view.getAnimHelper().getLowerFoldShadowBottomCorner();
            left = (int) horizontalFoldPoint.x;
            right = (int) (horizontalFoldPoint.x + foldWidthLeft / 2);
        }


        foldClipPath.reset();
        // Triangle from a point left of the tip by half the larger fold width, through anchorA and
        // horizontalFoldPoint, back to the tip; intersected with the flat page it keeps the shadow
        // to a wedge beside the flap's lower edge.
        foldClipPath.moveTo(touchPoint.x - Math.max(foldWidthRight, foldWidthLeft) / 2, touchPoint.y);
        foldClipPath.lineTo(anchorA.x, anchorA.y);
        foldClipPath.lineTo(horizontalFoldPoint.x, horizontalFoldPoint.y);
        foldClipPath.lineTo(touchPoint.x, touchPoint.y);
        foldClipPath.close();

        canvas.save();
        canvas.clipPath(flipPath);
        canvas.clipPath(foldClipPath, Region.Op.INTERSECT);

        // Turns the strip around horizontalFoldPoint to line up with the edge from the tip to that
        // point.
        float rotateDegrees = (float) Math.toDegrees(Math.atan2(horizontalFoldPoint.x - touchPoint.x, touchPoint.y - horizontalFoldPoint.y));
        canvas.rotate(rotateDegrees, horizontalFoldPoint.x, horizontalFoldPoint.y);
        drawable.setBounds(left, top, right, bottom);
        drawable.draw(canvas);
        canvas.restore();
    }

    private void drawUpperFoldShadow(Canvas canvas, Path flipPath) {
        int left;
        int right;
        int top;
        int bottom;

        float maxWidth = (float) Math.hypot(viewWidth, viewHeight);
        left = (int) verticalFoldPoint.x;
        // The strip runs ten page diagonals from verticalFoldPoint, so it still reaches the tip at
        // any rotation.
        right = (int) (verticalFoldPoint.x + 10 * maxWidth);
        GradientDrawable drawable;
        if (touchZone == 1 && flipDirection == 1) {
            drawable = view.getAnimHelper().getUpperFoldShadowTopCorner();
            top = (int) (verticalFoldPoint.y - foldWidthRight / 2) + 0;
            bottom = (int) verticalFoldPoint.y;
        } else {
            drawable = view.getAnimHelper().getUpperFoldShadowBottomCorner();
            top = (int) verticalFoldPoint.y;
            bottom = (int) (verticalFoldPoint.y + foldWidthRight / 2);
        }


        drawable.setBounds(left, top, right, bottom);

        backPath.reset();
        // Triangle from the offset tip point through verticalFoldPoint back to the tip; with
        // flipPath it confines the shadow to the flap's other edge.
        backPath.moveTo(touchPoint.x - Math.max(foldWidthRight, foldWidthLeft) / 2, touchPoint.y);
        backPath.lineTo(verticalFoldPoint.x, verticalFoldPoint.y);
        backPath.lineTo(touchPoint.x, touchPoint.y);
        backPath.close();

        canvas.save();
        canvas.clipPath(flipPath);
        canvas.clipPath(backPath);


        // Turns the strip around verticalFoldPoint to point along the edge toward the tip.
        float rotateDegrees = (float) Math.toDegrees(Math.atan2(touchPoint.y - verticalFoldPoint.y, touchPoint.x - verticalFoldPoint.x));
        canvas.rotate(rotateDegrees, verticalFoldPoint.x, verticalFoldPoint.y);
        drawable.draw(canvas);
        canvas.restore();
    }

    /**
     * Path.reset leaves the pen at (0,0), so the outline runs down the left edge, along the bottom
     * to foldCenter, curves to controlPointA, out to the tip and back, curves to
     * verticalFoldCorner and up to the top-right. It encloses the page still lying flat; with tip
     * (600,1200) in a 1000x1600 view it leaves out roughly the block right of x = 600 and below y
     * = 1200.
     */
    private Path buildFlipPath() {
        pagePath.reset();
        pagePath.lineTo(0, viewHeight);
        pagePath.lineTo(foldCenter.x, foldCenter.y);
        pagePath.quadTo(horizontalFoldPoint.x, horizontalFoldPoint.y, controlPointA.x, controlPointA.y);
        pagePath.lineTo(touchPoint.x, touchPoint.y);
        pagePath.lineTo(controlPointB.x, controlPointB.y);
        pagePath.quadTo(verticalFoldPoint.x, verticalFoldPoint.y, verticalFoldCorner.x, verticalFoldCorner.y);
        pagePath.lineTo(viewWidth, 0);
        pagePath.close();
        return pagePath;
    }

    /**
     * Mirror of buildFlipPath for a top-right corner: it starts at (0,0) and closes through the
     * bottom-right and bottom-left corners.
     */
    private Path buildFullPagePath() {
        pagePath.reset();
        pagePath.moveTo(0, 0);
        pagePath.lineTo(foldCenter.x, foldCenter.y);
        pagePath.quadTo(horizontalFoldPoint.x, horizontalFoldPoint.y, controlPointA.x, controlPointA.y);
        pagePath.lineTo(touchPoint.x, touchPoint.y);
        pagePath.lineTo(controlPointB.x, controlPointB.y);
        pagePath.quadTo(verticalFoldPoint.x, verticalFoldPoint.y, verticalFoldCorner.x, verticalFoldCorner.y);
        pagePath.lineTo(viewWidth, viewHeight);
        pagePath.lineTo(0, viewHeight);
        pagePath.close();
        return pagePath;
    }

    /**
     * Polygon anchorA, controlPointA, tip, controlPointB, anchorB: the folded flap, with its fold
     * side cut straight between the curve midpoints.
     */
    private Path buildFoldPath() {
        foldedPath.reset();
        foldedPath.moveTo(anchorA.x, anchorA.y);
        foldedPath.lineTo(controlPointA.x, controlPointA.y);
        foldedPath.lineTo(touchPoint.x, touchPoint.y);
        foldedPath.lineTo(controlPointB.x, controlPointB.y);
        foldedPath.lineTo(anchorB.x, anchorB.y);
        foldedPath.close();
        return foldedPath;
    }

    private void clampTouchPoint() {
        // Shrinks the tip toward the corner along the same direction until the fold starts at x =
        // 0. Example: width 1000, corner (1000,1600), foldCenter.x -250 gives 1250; tip (100,1000)
        // has deltaX 900, so scaledX 720 and x 280; deltaY 600 scales to 480, so y 1120.
        float maxFoldWidth = viewWidth - foldCenter.x;
        float deltaXTouch = Math.abs(startPoint.x - touchPoint.x); // 手指移动的距离，取水平分量
        // 此处相当于相似三角形计算边，scaledX/deltaX=viewWidth/maxFoldWidth，
        // 即deltaX/scaledX=maxFoldWidth/viewWidth
        float scaledX = viewWidth * deltaXTouch / maxFoldWidth;

        touchPoint.x = Math.abs(startPoint.x - scaledX);

        float deltaYTouch = Math.abs(startPoint.y - touchPoint.y);
        float scaledY = scaledX * deltaYTouch / deltaXTouch;

        touchPoint.y = Math.abs(startPoint.y - scaledY);
    }

    /**
     * Applies the same formulas as computeCurlPoints to find where foldCenter's x would be for the
     * current tip, writing only the scratch points; updateTouchPoint treats a negative result as
     * the fold starting off the left edge.
     */
    private float computeFoldEdgeX(final CurlPoint pt2) {
        // 初始化
        tempMidPoint.set(0, 0);
        tempIntersection.set(0, 0);

        // 计算触摸点和起始角点的中点
        tempMidPoint.x = (touchPoint.x + pt2.x) / 2f;
        tempMidPoint.y = (touchPoint.y + pt2.y) / 2f;

        // x = x_mid - (y_base - y_mid)^2 / (x_base - x_mid)
        tempIntersection.x = tempMidPoint.x - (pt2.y - tempMidPoint.y) * (pt2.y - tempMidPoint.y) / (pt2.x - tempMidPoint.x);
        tempIntersection.y = pt2.y;

        return tempIntersection.x - (pt2.x - tempIntersection.x) / 2;
    }

    /**
     * 计算直线pt1-pt2与直线pt1l-pt2l的交点，结果写入set
     */
    private void computeIntersection(final CurlPoint pt1, final CurlPoint pt2, final CurlPoint pt1l,
                                     final CurlPoint pt2l, final CurlPoint set) {
        // Intersects the two infinite lines with the determinant formula. Example: tip (600,1200)
        // to (600,1600) against (400,1600) to (1000,1000) gives (600,1400).
        final float x1 = pt1.x;
        final float y1 = pt1.y;
        final float x2 = pt2.x;
        final float y2 = pt2.y;
        final float x1l = pt1l.x;
        final float y1l = pt1l.y;
        final float x2l = pt2l.x;
        final float y2l = pt2l.y;

        final float a = x1 - x2;
        final float b = x1l - x2l;
        final float c = x1 * y2 - x2 * y1;
        final float d = y1l - y2l;
        final float e = y1 - y2;
        final float f = x1l * y2l - x2l * y1l;

        final float denom = a * d - e * b;
        final float x = (b * c - a * f) / denom;
        final float y = (d * c - e * f) / denom;

        set.set(x, y);
    }

    /**
     * 核心原理是使用了触摸点和起始角点连线的垂直平分线
     */
    private void computeCurlPoints(final CurlPoint mov, final CurlPoint start) {
        // 首先求触摸点和起始角点的中点(A+B)/2
        midPoint.x = (mov.x + start.x) / 2;
        midPoint.y = (mov.y + start.y) / 2;

        // x = x_mid - (y_base - y_mid)^2 / (x_base - x_mid).
        // 利用触点(A)和起始角点(P)连线的垂直平分线的公式，利用P点的y坐标求交点C点的x坐标
        horizontalFoldPoint.x = midPoint.x - (start.y - midPoint.y) * (start.y - midPoint.y)
                / (start.x - midPoint.x);
        // 水平触摸点C的y坐标就是start点的y坐标
        horizontalFoldPoint.y = start.y;

        // y = y_mid - (x_base - x_mid)^2 / (y_base - y_mid)
        // 利用触摸点(A)和起始角点(P)连线的垂直平分线的公式，利用P点的x坐标求交点D的y坐标
        verticalFoldPoint.x = start.x;
        verticalFoldPoint.y = midPoint.y - (start.x - midPoint.x) * (start.x - midPoint.x)
                / (start.y - midPoint.y);

        // 折痕起点E：由C点再向外延伸C到起始角点距离的一半
        foldCenter.x = horizontalFoldPoint.x - (start.x - horizontalFoldPoint.x) / 2;
        foldCenter.y = start.y;

        verticalFoldCorner.x = start.x;
        verticalFoldCorner.y = verticalFoldPoint.y - (start.y - verticalFoldPoint.y) / 2;

        // 触摸点和C点连线与E点和verticalFoldCorner连线的交点
        computeIntersection(mov, horizontalFoldPoint, foldCenter, verticalFoldCorner, controlPointA);
        // 触摸点和D点连线与E点和verticalFoldCorner连线的交点
        computeIntersection(mov, verticalFoldPoint, foldCenter, verticalFoldCorner, controlPointB);

        // (P0 + 2·P1 + P2) / 4 is the quadratic Bezier point at t = 0.5, taking each fold point as
        // the control point of its curve.
        anchorA.x = (foldCenter.x + (2 * horizontalFoldPoint.x) + controlPointA.x) / 4;
        anchorA.y = (2 * horizontalFoldPoint.y + foldCenter.y + controlPointA.y) / 4;

        anchorB.x = (verticalFoldCorner.x + 2 * verticalFoldPoint.x + controlPointB.x) / 4;
        anchorB.y = (2 * verticalFoldPoint.y + verticalFoldCorner.y + controlPointB.y) / 4;

        // 下面计算折痕左右的宽度
        // 相当于求点(x,y)到直线Ax+By+C=0的距离公式
        // 触摸点和C点连线的方程为(mov.y-C.y)x + (C.x-mov.x)y + mov.x*C.y - C.x*mov.y = 0
        float a = mov.y - horizontalFoldPoint.y;
        float b = horizontalFoldPoint.x - mov.x;
        float c = mov.x * horizontalFoldPoint.y
                - horizontalFoldPoint.x * mov.y;
        foldWidthLeft = Math.abs((a * anchorA.x + b * anchorA.y + c) / (float) Math.hypot(a, b));

        // 触摸点和D点连线的方程为(mov.y-D.y)x + (D.x-mov.x)y + mov.x*D.y - D.x*mov.y = 0
        float a2 = mov.y - verticalFoldPoint.y;
        float b2 = verticalFoldPoint.x - mov.x;
        float c2 = mov.x * verticalFoldPoint.y
                - verticalFoldPoint.x * mov.y;
        foldWidthRight = Math.abs((a2 * anchorB.x + b2 * anchorB.y + c2) / (float) Math.hypot(a2, b2));
    }

    /**
     * Every zone except the center (6) and the invalid one (5) can start a curl.
     */
    private boolean isCurlZone(int zone) {
        return zone != 6 && zone != 5;
    }

    /**
     * Posted when a scroll ends; it tells the view the flip is over and only then clears
     * isAnimating, so touches are taken again after the view has updated its pages.
     */
    protected class FinishRunnable implements Runnable {

        @Override
        public void run() {
            view.onFlipFinished();
            isAnimating = false;
            invalidateView();
        }
    }

}
