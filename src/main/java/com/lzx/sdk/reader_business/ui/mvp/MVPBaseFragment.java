/*
 * Gives a support fragment a presenter, attached in onCreate and detached in onDestroy, and
 * implements BaseView with the host activity as context, no loading dialog and errors shown as
 * toasts. Visibility reaches one hook, onFragmentVisibleChange, from two sources:
 * setUserVisibleHint for pager pages and onHiddenChanged for fragments shown or hidden by a
 * transaction. Helpers open pages with a pvName extra and find views in the inflated layout.
 */
package com.lzx.sdk.reader_business.ui.mvp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lzx.sdk.reader_business.utils.ToastUtils;
import com.rg.ui.baseactivity.TBaseActivity;

/**
 * A fragment with a presenter, built from getLayoutRes: setContentLayout gets the inflated view,
 * then initBundleData and initView run. onFragmentVisibleChange tells when the fragment is shown
 * to or hidden from the user, the first time once its view is ready.
 */
public abstract class MVPBaseFragment<V, T extends BasePresenterImpl<V>> extends Fragment implements BaseView, View.OnClickListener {
    public T mPresenter;
    private View contentView;

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter exists from onCreate, before onCreateView, so setContentLayout and
        // initView can already use it.
        mPresenter = MVPPresenterFactory.create(this);
        mPresenter.attachView((V) this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, since the fragment manager adds the returned view to
        // container; the view is kept for getViewById and as the sign that the view exists.
        contentView = inflater.inflate(getLayoutRes(), container, false);
        setContentLayout(contentView);
        return contentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initBundleData();
        initView();
        // A page shown now (a pager shows only its current page) hears so once its view is ready.
        if (getUserVisibleHint()) {
            onFragmentVisibleChange(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    public abstract int getLayoutRes();

    protected abstract void initBundleData();

    public abstract void initView();

    public void setContentLayout(View contentView) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hints set before onCreateView, while contentView is still null, are not reported;
        // onViewCreated reports the shown page instead.
        if (contentView != null) {
            onFragmentVisibleChange(isVisibleToUser);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reported whether or not the view exists, with visible being the inverse of hidden.
        onFragmentVisibleChange(!hidden);
    }

    protected void onFragmentVisibleChange(boolean isVisible) {
    }

    @SuppressWarnings("unchecked")
    public <E extends View> E getViewById(int id) {
        // Valid only after onCreateView; before it contentView is null and this throws a
        // NullPointerException.
        return (E) contentView.findViewById(id);
    }

    public void hideStatusBar() {
        // Does nothing when the host is not a TBaseActivity; showStatusBar below follows the same
        // rule.
        if (getActivity() instanceof TBaseActivity) {
            ((TBaseActivity) getActivity()).removeStatusBar();
        }
    }

    /**
     * Shows the page's status bar strip in the given colour.
     */
    public void showStatusBar(int color) {
        if (getActivity() instanceof TBaseActivity) {
            ((TBaseActivity) getActivity()).showStatusBar(color);
        }
    }

    public void jumpTo(Class toAct) {
        Intent intent = new Intent(getActivity(), toAct);
        // pvName carries the calling fragment's simple class name, for example "MineFragment" for
        // MineFragment.
        intent.putExtra("pvName", getClass().getSimpleName());
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
    }

    public int findColor(int colorRes) {
        // getResources needs the fragment to be attached to its host.
        return getResources().getColor(colorRes);
    }

    @Override
    public Activity getContext() {
        // Narrows BaseView's Context to the host Activity, which is null while the fragment is not
        // attached.
        return getActivity();
    }

    @Override
    public void showHttpDialog() {
    }

    @Override
    public void cancelHttpDialog() {
    }

    @Override
    public void handlerHttpError(String errorCode, String errorMessage) {
        ToastUtils.showSimple(errorMessage);
    }

    @Override
    public void onErrorHandlerView(boolean necessary) {
    }
}
