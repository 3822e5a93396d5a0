package com.lzx.sdk.reader_business.custom_view.banner_recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.lzx.sdk.reader_business.adapter.BannerAdapter;
import com.lzx.sdk.reader_business.entity.BannerBean;

import java.util.List;

// UNWRITTEN
public class LZXBannerView extends FrameLayout {

    public LZXBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(BannerAdapter adapter) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public void setNewDatas(List<BannerBean> datas) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public void b() {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public void c() {
        throw new UnsupportedOperationException("UNWRITTEN");
    }
}
