package com.lzx.sdk.reader_business.custom_view.banner_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.lzx.sdk.reader_business.custom_view.banner_view.holder.BannerViewHolderCreator;

import java.util.List;

// UNWRITTEN
public class MZBannerView<T> extends RelativeLayout {

    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }

    /**
     * The bookshelf's name for a BannerPageClickListener.
     */
    public interface a_2 extends BannerPageClickListener {
    }

    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPages(List<T> datas, BannerViewHolderCreator creator) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public void a(List<T> datas, BannerViewHolderCreator creator) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public void setBannerPageClickListener(BannerPageClickListener listener) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public void setIndicatorVisible(boolean visible) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public void a(int normalRes, int selectedRes) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public void pause() {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public void start() {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public void a() {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public void b() {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public void c() {
        throw new UnsupportedOperationException("UNWRITTEN");
    }
}
