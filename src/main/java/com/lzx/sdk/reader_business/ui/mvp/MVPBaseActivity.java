/*
 * Gives an activity a presenter and the BaseView behaviour: a progress dialog built on first use,
 * errors shown as toasts, and the activity itself as context. The presenter lives from before
 * super.onCreate until onDestroy, which dismisses the dialog and detaches the presenter so late
 * replies no longer reach the page.
 */
package com.lzx.sdk.reader_business.ui.mvp;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;

import com.lzx.sdk.R;
import com.lzx.sdk.reader_business.ui.base.BaseLZXActivity;
import com.lzx.sdk.reader_business.utils.ToastUtils;

/**
 * A page with a presenter: the presenter named by the second type argument is created and attached
 * before the page is built, and detached when the page is destroyed.
 */
public abstract class MVPBaseActivity<V, T extends BasePresenterImpl<V>> extends BaseLZXActivity implements BaseView {
    public T mPresenter;
    private Dialog httpDialog;

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        // Created and attached before super.onCreate, so the presenter is ready for any use during
        // the base class's page setup.
        mPresenter = MVPPresenterFactory.create(this);
        mPresenter.attachView((V) this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelHttpDialog();
        // Guarded because onDestroy can run after a failed onCreate left no presenter.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showHttpDialog() {
        // Built once and reused; show is skipped while the activity is finishing, when a new
        // window could no longer be attached to it.
        if (httpDialog == null) {
            httpDialog = new Dialog(this, R.style.RechargeDialog);
            httpDialog.setContentView(new ProgressBar(this));
        }
        if (!isFinishing()) {
            httpDialog.show();
        }
    }

    @Override
    public void cancelHttpDialog() {
        if (httpDialog != null && httpDialog.isShowing()) {
            httpDialog.dismiss();
        }
    }

    @Override
    public void handlerHttpError(String errorCode, String errorMessage) {
        ToastUtils.showSimple(errorMessage);
    }

    @Override
    public void onErrorHandlerView(boolean necessary) {
    }
}
