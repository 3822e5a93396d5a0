package com.lzx.sdk.reader_business.ui.mvp;

import android.content.Context;

/**
 * What every page offers its presenter: its context, the loading dialog and the error views.
 */
public interface BaseView {
    Context getContext();

    void showHttpDialog();

    void cancelHttpDialog();

    void handlerHttpError(String errorCode, String errorMessage);

    void onErrorHandlerView(boolean necessary);
}
