/*
 * Wraps a ViewPager and a row of indicator images along its bottom. setPages copies the pages,
 * builds a fresh PagesAdapter and one indicator image per page; each page's view comes from a new
 * holder made by the creator. Page selections repaint the indicator. start and pause post or
 * remove a turn runnable that advances the pager every three seconds while running is set.
 */
package com.lzx.sdk.reader_business.custom_view.banner_view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lzx.sdk.reader_business.custom_view.banner_view.holder.BannerViewHolder;
import com.lzx.sdk.reader_business.custom_view.banner_view.holder.BannerViewHolderCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner of pages that turns by itself every few seconds, with an indicator dot for each page.
 * Each page's view comes from a holder that the creator makes.
 */
public class MZBannerView<T> extends RelativeLayout {
    private static final long TURN_DELAY = 3000;

    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }

    private final ViewPager viewPager;
    private final LinearLayout indicator;
    private final List<T> datas = new ArrayList<>();
    private BannerViewHolderCreator creator;
    private BannerPageClickListener clickListener;
    private int normalRes;
    private int selectedRes;
    /**
     * Cleared by pause; once turn finds it false, turn stops rescheduling itself.
     */
    private boolean running;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            // Advances and wraps to 0 after the last page, so with 3 pages, page 2 leads to 0.
            // With one page or none, the loop ends and does not resume until start is called
            // again.
            if (running && datas.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % datas.size());
                postDelayed(this, TURN_DELAY);
            }
        }
    };

    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        addView(indicator, params);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
    }

    public void setPages(List<T> pages, BannerViewHolderCreator creator) {
        this.creator = creator;
        datas.clear();
        if (pages != null) {
            datas.addAll(pages);
        }
        // A new adapter each time makes the ViewPager rebuild every page from the new list rather
        // than keep the old views.
        viewPager.setAdapter(new PagesAdapter());
        indicator.removeAllViews();
        // Dots are built only if setIndicatorRes has already given a nonzero normalRes; otherwise
        // the row stays empty even when resources are set afterwards.
        for (int i = 0; i < datas.size() && normalRes != 0; i++) {
            indicator.addView(new ImageView(getContext()));
        }
        // Marks page 0 straight away, as the pager starts there.
        showIndicator(0);
    }

    public void setBannerPageClickListener(BannerPageClickListener listener) {
        this.clickListener = listener;
    }

    public void setIndicatorVisible(boolean visible) {
        indicator.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Sets the images of the indicator dots: a page not shown and the page shown.
     */
    public void setIndicatorRes(int normalRes, int selectedRes) {
        this.normalRes = normalRes;
        this.selectedRes = selectedRes;
    }

    public void pause() {
        running = false;
        removeCallbacks(turn);
    }

    public void start() {
        // pause first clears any pending turn, so repeated starts do not run two loops.
        pause();
        running = true;
        postDelayed(turn, TURN_DELAY);
    }

    private void showIndicator(int position) {
        // The dot at the current position shows selectedRes and every other dot shows normalRes.
        for (int i = 0; i < indicator.getChildCount(); i++) {
            ((ImageView) indicator.getChildAt(i)).setImageResource(i == position ? selectedRes : normalRes);
        }
    }

    private class PagesAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            // Every page instantiated gets a new holder and nothing is cached, so a page recreated
            // after being destroyed is built and bound again.
            BannerViewHolder<T> holder = creator.createViewHolder();
            View page = holder.createView(getContext());
            holder.onBind(getContext(), position, datas.get(position));
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        // The position passed on is the page's index in datas.
                        clickListener.onPageClick(v, position);
                    }
                }
            });
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The object returned by instantiateItem is the page view itself, which is why
            // isViewFromObject compares the two directly.
            container.removeView((View) object);
        }
    }
}
