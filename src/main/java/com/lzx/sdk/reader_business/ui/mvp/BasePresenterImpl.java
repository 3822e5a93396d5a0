package com.lzx.sdk.reader_business.ui.mvp;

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
     * Asks for the floating screen of the page at pagePosition and shows it over the page. UNWRITTEN
     */
    public void fetchFloatingScreen(int pagePosition) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public void detachView() {
        canInvokingAct = false;
    }
}
