package com.lzx.sdk.reader_business.sdk_center;

// UNWRITTEN
public interface ClientAuthorizeListener {
    void onSuccess(String uid);

    void onFailed(String errorMessage);

    void onPermissionMissing();

}
