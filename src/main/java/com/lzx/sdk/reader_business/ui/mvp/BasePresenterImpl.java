package com.lzx.sdk.reader_business.ui.mvp;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.lzx.sdk.reader_business.ui.floatingscreen.FloatingScreenManager;

/**
 * A presenter holds its page while attached. canInvokingAct is true from attachView to detachView,
 * so replies that arrive after the page is gone are not delivered to it.
 */
public class BasePresenterImpl<V> {
    protected V mView;
    protected volatile boolean canInvokingAct;

    public void attachView(V view) {
        mView = view;
        canInvokingAct = true;
    }

    /**
     * Asks for the floating screen of the page at pagePosition and shows it over the page, when the
     * server has one for it and its show record allows.
     */
    public void fetchFloatingScreen(int pagePosition) {
        final FloatingScreenManager manager = new FloatingScreenManager(pagePosition);
        manager.setDealwithResult(new FloatingScreenManager.DealwithResult() {
            @Override
            public void show() {
                Context context = mView instanceof BaseView ? ((BaseView) mView).getContext() : null;
                if (canInvokingAct && context instanceof Activity && !((Activity) context).isFinishing()) {
                    // Anchored on the page's own view: the popup starts the tapped page with its
                    // context, and the decor view's context is not the activity.
                    ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
                    manager.showFloatingScreen(content.getChildAt(0));
                }
            }
        });
        manager.dealwithTask();
    }

    public void detachView() {
        canInvokingAct = false;
    }
}
