/*
 * Keeps the user's account balance in shared preferences and refreshes it from the server by uid.
 * It also sends broadcasts telling other components that user info changed or that the user logged
 * out. A single instance is reached through getINSTANCE. requestUserInfo writes the balance
 * through updateUserInfo, and getUserMoney reads it back as a string, "0" when none is stored.
 * clearUserDataInSp resets the stored data, while the gender value lives only in memory.
 */
package com.lzx.sdk.reader_business.utils.user;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lzx.sdk.reader_business.entity.UserInfo;
import com.lzx.sdk.reader_business.http.contact.RequestFormat;
import com.lzx.sdk.reader_business.http.contact.ZXApi;
import com.lzx.sdk.reader_business.http.contact.ZXHttpResponse;
import com.lzx.sdk.reader_business.http.response_entity.UserInfoRes;
import com.lzx.sdk.reader_business.sdk_center.ClientAuthorizeListener;
import com.lzx.sdk.reader_business.sdk_center.ClientAuthorizeUtils;
import com.lzx.sdk.reader_business.sdk_center.ClientCenter;
import com.lzx.sdk.reader_business.utils.SharedPreUtils;
import com.tb.rx_retrofit.http_receiver.TbHttpUtils;

public class UserHelpter {
    /**
     * Held only in memory on the singleton. It is never written to preferences and starts at 0.
     */
    private int userGender;
    /**
     * The holder class is initialized on the first call, so the JVM's class-initialization rules
     * create the instance lazily and exactly once, even across threads.
     */
    public static UserHelpter getINSTANCE(){
        return UserHelpterSub.INSTANCE;
    }
    private static final class UserHelpterSub{
        public static final UserHelpter INSTANCE=new UserHelpter();
    }

    public static final String EVENT_REFRESH_USERINFO="event_refresh_userinfo";
    public static final String BROADCAST_ACTION_UPDATE_USER_INFO="broadcast_action_lzxsdk_update_user_info";
    public static final String BROADCAST_ACTION_UPDATE_USER_INFO_ONLOCAL="broadcast_action_lzxsdk_update_user_info_onlocal";

    /**
     * userInfoListener may be null, and both callbacks check it. A network failure and a response
     * without data or money both reach failed with the same message.
     */
    public void requestUserInfo(String userid, final UserInfoListener userInfoListener){
        RequestFormat requestFormat=new RequestFormat();
        TbHttpUtils.getHttpApi().get(ZXApi.get_queryUserInfo, requestFormat.formatGet(
                "uid",userid)
                , new ZXHttpResponse<UserInfoRes>() {
                    @Override
                    public void onFailure(int statusCode, String msg) {
                        if(userInfoListener!=null){
                            userInfoListener.failed("查询用户信息失败");
                        }
                    }

                    @Override
                    public void onSuccess(UserInfoRes entity) {
                        // If the data or its money is missing, the listener is told of a failure,
                        // and the stored balance is left unchanged.
                        if(entity.getData() != null && entity.getData().getUserMoney() != null){
                            updateUserInfo(entity.getData());
                            if(userInfoListener!=null){
                                userInfoListener.success(entity.getData());
                            }
                        }else if(userInfoListener!=null){
                            userInfoListener.failed("查询用户信息失败");
                        }
                    }
                }
        );
    }

    /**
     * Resolves the client uid first, then requests the user info with no listener, so the only
     * effect is an updated stored balance. Authorization failures and missing permissions are
     * ignored.
     */
    public void reFetchUserInfo(){
        ClientAuthorizeUtils.getINSTANCE().fetchUid(false, new ClientAuthorizeListener() {
            @Override
            public void onSuccess(String clientUserId) {
                requestUserInfo(clientUserId,null);
            }

            @Override
            public void onFailed(String errText) {

            }

            @Override
            public void onPermissionMissing() {

            }
        });
    }

    /**
     * Stores the balance as the string form of the money value. A null user or null money writes
     * "0", so getUserMoney then reports zero rather than an earlier amount.
     */
    public void updateUserInfo(UserInfo userInfo){
        if(userInfo != null && userInfo.getUserMoney() != null){
            SharedPreUtils.getInstance().putString("lzx..utils_key_userinfo_balance", String.valueOf(userInfo.getUserMoney()));
        } else {
            SharedPreUtils.getInstance().putString("lzx..utils_key_userinfo_balance", "0");
        }
    }

    /**
     * 获取用户余额
     */
    public String getUserMoney(){
        return SharedPreUtils.getInstance().getString("lzx..utils_key_userinfo_balance", "0");
    }

    /**
     * 更新用户金额 call
     */
    public void notifyUpdateUserInfo(Context context){
        Intent intent=new Intent();
        intent.setAction(BROADCAST_ACTION_UPDATE_USER_INFO);
        // The permission from ClientCenter limits delivery to receivers that hold it.
        context.sendBroadcast(intent,ClientCenter.getBroadcastReceiverPermission());
    }

    /**
     * 更新用户金额 callback
     */
    public void notifyUpdateUserInfoOnLocal(Context context) {
        Intent intent = new Intent();
        intent.setAction(BROADCAST_ACTION_UPDATE_USER_INFO_ONLOCAL);
        // Same as notifyUpdateUserInfo but with the local action, so receivers can tell the two
        // kinds of update apart.
        context.sendBroadcast(intent,ClientCenter.getBroadcastReceiverPermission());
    }

    public void notifyUserLogout(Context context){
        Intent intent=new Intent();
        intent.setAction("com.lzx.reception_event_onuser_logout");
        context.sendBroadcast(intent,ClientCenter.getBroadcastReceiverPermission());
    }

    /**
     * 清除shared保存的用户数据.
     */
    public void clearUserDataInSp() {
        // Per-user data is stored under the client signature as its key and is blanked only when a
        // signature exists. The balance and the auto-pay setting are reset in every case.
        String clientUserId = ClientCenter.getClientUserInfo().getClientSignature();
        if (!TextUtils.isEmpty(clientUserId)) {
            SharedPreUtils.getInstance().putString(clientUserId, "");
        }
        SharedPreUtils.getInstance().putString("lzx..utils_key_userinfo_balance", "0");
        SettingUtils.settingAutoPey(false);
    }

    public int getUserGender() {
        return userGender;
    }

    public void setUserGender(int userGender) {
        this.userGender = userGender;
    }
}
