package com.lzx.sdk.reader_business.ui.zxreaderview.channel;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.FrameLayout;

import com.lzx.reception.ReceptionParams;
import com.lzx.sdk.reader_business.sdk_center.SdkRute;
import com.lzx.sdk.reader_business.ui.fragment.homeblocks.HomeColumFragment;

/**
 * The bookstore as a view for the host's own layout: once attached to a FragmentActivity's window
 * it shows the bookstore columns in itself, without a back button.
 */
public class LZXReadChannelViewImpl extends FrameLayout implements LZXReadChannelView {

    public LZXReadChannelViewImpl(Context context) {
        super(context);
        setId(View.generateViewId());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!(getContext() instanceof FragmentActivity)) {
            return;
        }
        FragmentManager manager = ((FragmentActivity) getContext()).getSupportFragmentManager();
        if (manager.findFragmentById(getId()) == null) {
            ReceptionParams params = new ReceptionParams();
            params.setShowBack(SdkRute.PAGETYPE_HIDE);
            params.setShowStatusBar(SdkRute.PAGETYPE_HIDE);
            manager.beginTransaction().add(getId(), HomeColumFragment.newInstance(params, LZXReadChannelViewImpl.class)).commitAllowingStateLoss();
        }
    }
}
