/*
 * Hosts a horizontal RecyclerView that a PagerSnapHelper makes move one page at a time. A turn
 * runnable posted on this view scrolls to the next page every three seconds, from startTurning
 * until stopTurning. The view hides itself when it is given no data.
 */
package com.lzx.sdk.reader_business.custom_view.banner_recyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.lzx.sdk.reader_business.adapter.BannerAdapter;
import com.lzx.sdk.reader_business.entity.BannerBean;

import java.util.List;

/**
 * The bookstore's banner: pages side by side that snap one at a time and turn by themselves every
 * few seconds while started.
 */
public class LZXBannerView extends FrameLayout {
    private static final long TURN_DELAY = 3000;

    private final RecyclerView recyclerView;
    private final LinearLayoutManager layoutManager;
    private BannerAdapter adapter;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (adapter != null && adapter.getItemCount() > 1) {
                // Moves to the page after the first one visible and wraps back to page 0 after the
                // last, so with 4 pages, page 3 leads to 0.
                int next = (layoutManager.findFirstVisibleItemPosition() + 1) % adapter.getItemCount();
                recyclerView.smoothScrollToPosition(next);
            }
            // Reposts even with one page or no adapter, so the loop keeps ticking and picks up
            // pages that are added later.
            postDelayed(this, TURN_DELAY);
        }
    };

    public LZXBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(BannerAdapter adapter) {
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
    }

    public void setNewDatas(List<BannerBean> datas) {
        // setAdapter must have been called first, because the adapter is used here without a null
        // check.
        adapter.setNewDatas(datas);
        setVisibility(datas == null || datas.isEmpty() ? GONE : VISIBLE);
    }

    /**
     * Starts turning the pages.
     */
    public void startTurning() {
        // Removing any pending turn first keeps repeated starts from stacking several loops.
        stopTurning();
        postDelayed(turn, TURN_DELAY);
    }

    /**
     * Stops turning the pages.
     */
    public void stopTurning() {
        removeCallbacks(turn);
    }
}
