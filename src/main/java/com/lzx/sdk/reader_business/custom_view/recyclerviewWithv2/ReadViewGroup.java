package com.lzx.sdk.reader_business.custom_view.recyclerviewWithv2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.lzx.sdk.reader_business.adapter.chapter.ReadingPageAdapter;

// UNWRITTEN
public class ReadViewGroup extends FrameLayout {

    public interface OnClickMenuListener {
        void onClickMenu();
    }

    public interface OnPositionChangedListener {
        void onChanged(boolean mForward, int curPos);
    }

    public ReadViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(ReadingPageAdapter adapter) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public boolean isIdle() {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public void jumpToPage(int position) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public void setDataPendIntentTask(Runnable task) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public void setFlipMode(int mode) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public void setOnClickMenuListener(OnClickMenuListener listener) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public void setOnPositionChangedListener(OnPositionChangedListener listener) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public void setItemViewBackgroundColor(int color) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }
}
