package com.lzx.sdk.reader_business.ui.userinfo;

import android.util.Base64;

import com.lzx.sdk.reader_business.entity.UserInfo;
import com.lzx.sdk.reader_business.http.contact.RequestFormat;
import com.lzx.sdk.reader_business.http.contact.ZXApi;
import com.lzx.sdk.reader_business.http.contact.ZXHttpResponse;
import com.lzx.sdk.reader_business.http.response_entity.UserInfoRes;
import com.lzx.sdk.reader_business.sdk_center.SdkRute;
import com.lzx.sdk.reader_business.ui.mvp.BasePresenterImpl;
import com.lzx.sdk.reader_business.utils.user.UserHelpter;
import com.lzx.sdk.reader_business.utils.user.UserInfoListener;
import com.tb.rx_retrofit.http_receiver.TbHttpUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The user's profile on the server: read, edited fields saved, and a new avatar uploaded (as the
 * image's bytes in Base64). Each save tells the other pages that the user changed.
 */
public class UserInfoPresenter extends BasePresenterImpl<UserInfoContract.View> implements UserInfoContract.Presenter {

    @Override
    public void requestUserInfo(String uid) {
        UserHelpter.getINSTANCE().requestUserInfo(uid, new UserInfoListener() {
            @Override
            public void success(UserInfo userInfo) {
                if (canInvokingAct) {
                    mView.refreshUserInfo(userInfo);
                }
            }

            @Override
            public void failed(String error) {
                if (canInvokingAct) {
                    mView.handlerHttpError("", error);
                }
            }
        });
    }

    @Override
    public void updateUserInfo(Map<String, Object> params) {
        save(params, true);
    }

    /**
     * Saves the fields; with refresh the page shows the user as the server now has it.
     */
    private void save(Map<String, Object> params, final boolean refresh) {
        TbHttpUtils.getHttpApi().postFormData(ZXApi.get_updateUserInfo, new RequestFormat().formatPost(params), new ZXHttpResponse<UserInfoRes>() {
            @Override
            public void onSuccess(UserInfoRes res) {
                UserHelpter.getINSTANCE().notifyUpdateUserInfo(SdkRute.getHostAppContext());
                if (canInvokingAct && refresh) {
                    mView.refreshUserInfo(res.getData());
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                if (canInvokingAct) {
                    mView.handlerHttpError(String.valueOf(errorCode), message);
                }
            }
        });
    }

    @Override
    public void uploadAvatar(String uid, File avatar) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        try (FileInputStream in = new FileInputStream(avatar)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            params.put("avatar", Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
        } catch (IOException e) {
            if (canInvokingAct) {
                mView.handlerHttpError("", "头像读取失败");
            }
            return;
        }
        // The page already shows the new avatar; the user's other edits on it stay as they are.
        save(params, false);
    }
}
