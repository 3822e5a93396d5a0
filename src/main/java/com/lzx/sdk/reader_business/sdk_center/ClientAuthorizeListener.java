package com.lzx.sdk.reader_business.sdk_center;

/**
 * Result of resolving the user's uid: the uid, a failure, or no signed-in host user.
 */
public interface ClientAuthorizeListener {
    void onSuccess(String uid);

    void onFailed(String errorMessage);

    void onPermissionMissing();

}
