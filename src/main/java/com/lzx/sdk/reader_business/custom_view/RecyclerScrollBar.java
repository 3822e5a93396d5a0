/*
 * Draws a draggable vertical scroll bar over a RecyclerView. The constructor registers this one
 * object twice. As item decoration it paints track and thumb after the items. As item touch
 * listener it claims touches that start in the bar's strip and turns their y into a scroll
 * position. The dragging flag links the two: it picks the pressed drawable state and keeps the
 * gesture routed here until the finger lifts.
 */
package com.lzx.sdk.reader_business.custom_view;

import android.graphics.Canvas;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

/**
 * A scroll bar on a list's right edge that can be dragged: the thumb stands where the list is, and
 * dragging it scrolls the list to the same place. It shows only when the list is longer than its
 * view. The horizontal drawables are taken for a list that scrolls across, which these lists don't.
 */
public class RecyclerScrollBar extends RecyclerView.ItemDecoration implements RecyclerView.OnItemTouchListener {
    private static final int[] PRESSED = {android.R.attr.state_pressed};
    private static final int[] NORMAL = {};

    private final RecyclerView recyclerView;
    private final StateListDrawable thumb;
    private final StateListDrawable track;
    private final int thickness;
    private final int minThumb;
    private final int margin;
    private boolean dragging;

    public RecyclerScrollBar(RecyclerView recyclerView, StateListDrawable verticalThumb, StateListDrawable verticalTrack,
                             StateListDrawable horizontalThumb, StateListDrawable horizontalTrack, int thickness,
                             int minRange, int margin) {
        this.recyclerView = recyclerView;
        this.thumb = verticalThumb;
        this.track = verticalTrack;
        this.thickness = thickness;
        this.minThumb = Math.max(minRange, thickness);
        this.margin = margin;
        recyclerView.addItemDecoration(this);
        recyclerView.addOnItemTouchListener(this);
    }

    private boolean scrollable() {
        return recyclerView.computeVerticalScrollRange() > recyclerView.getHeight();
    }

    private int thumbHeight() {
        int height = recyclerView.getHeight() - 2 * margin;
        // The thumb takes the same share of the usable height as the view takes of the whole
        // content. A 1000 px view with no margin over 4000 px of content gives 250 px, raised to
        // minThumb if smaller; max(1, ...) avoids dividing by zero.
        return Math.max(minThumb, height * recyclerView.getHeight() / Math.max(1, recyclerView.computeVerticalScrollRange()));
    }

    @Override
    public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (!scrollable()) {
            return;
        }
        int right = parent.getWidth() - margin;
        int left = right - thickness;
        int height = parent.getHeight() - 2 * margin;
        int range = parent.computeVerticalScrollRange() - parent.computeVerticalScrollExtent();
        int thumbHeight = thumbHeight();
        // The thumb's top moves over the free travel (height minus thumb) in proportion to offset
        // over range. With 750 px free and offset 1500 of a 3000 range, top is margin + 375.
        int top = margin + (height - thumbHeight) * parent.computeVerticalScrollOffset() / Math.max(1, range);
        track.setState(dragging ? PRESSED : NORMAL);
        track.setBounds(left, margin, right, margin + height);
        track.draw(canvas);
        thumb.setState(dragging ? PRESSED : NORMAL);
        thumb.setBounds(left, top, right, top + thumbHeight);
        thumb.draw(canvas);
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        // Only a down inside the strip at the right edge starts a drag; while dragging, returning
        // true sends the rest of the gesture to onTouchEvent instead of the items.
        if (e.getAction() == MotionEvent.ACTION_DOWN && scrollable() && e.getX() >= rv.getWidth() - margin - thickness) {
            dragging = true;
            scrollTo(e.getY());
        }
        return dragging;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        // Up or cancel ends the drag, and every other event, moves included, scrolls the list to
        // the finger.
        if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
            dragging = false;
        } else {
            scrollTo(e.getY());
        }
        rv.invalidate();
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    /**
     * Scrolls the list so the item at the same share of the list as y of the bar comes to the top.
     */
    private void scrollTo(float y) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        // y becomes a 0..1 share of the bar and then an item index. On a 1000 px bar with no
        // margin and 40 items, y 500 gives position 20, and y past the bottom is clamped to item
        // 39.
        float share = Math.max(0, Math.min(1, (y - margin) / Math.max(1, recyclerView.getHeight() - 2 * margin)));
        int position = Math.min(adapter.getItemCount() - 1, (int) (share * adapter.getItemCount()));
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        } else {
            recyclerView.scrollToPosition(position);
        }
    }
}
