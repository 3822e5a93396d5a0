package com.tencent.tauth;

/**
 * Stand-in for the QQ SDK's callback (sign-in and share service, not served by any registry).
 */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
