/*
 * Runs three independent requests for the mine tab, and each reports to the view only while
 * canInvokingAct is set. The menu comes from the user-menu endpoint and the ad from the
 * BANNER_MINE space. The user takes two asynchronous steps: ClientAuthorizeUtils first supplies a
 * uid, then UserHelpter turns it into a UserInfo. checkUserPremission both refreshes the header
 * and gates navigation, so calling it with a null target only refreshes the header.
 */
package com.lzx.sdk.reader_business.ui.fragment.mine;

import android.content.Intent;

import com.lzx.ad_zoom.terms.AdServerConfig;
import com.lzx.ad_zoom.terms.AdSpacePosition;
import com.lzx.sdk.reader_business.advert.skill.AdConfigCallBack;
import com.lzx.sdk.reader_business.advert.skill.AdConfigRequester;
import com.lzx.sdk.reader_business.entity.UserInfo;
import com.lzx.sdk.reader_business.http.contact.RequestFormatV2;
import com.lzx.sdk.reader_business.http.contact.ZXApi;
import com.lzx.sdk.reader_business.http.contact.ZXHttpResponseV2;
import com.lzx.sdk.reader_business.http.response_entity.MineMenuRes;
import com.lzx.sdk.reader_business.sdk_center.ClientAuthorizeListener;
import com.lzx.sdk.reader_business.sdk_center.ClientAuthorizeUtils;
import com.lzx.sdk.reader_business.sdk_center.RemindListener;
import com.lzx.sdk.reader_business.ui.mvp.BasePresenterImpl;
import com.lzx.sdk.reader_business.utils.user.UserHelpter;
import com.lzx.sdk.reader_business.utils.user.UserInfoListener;
import com.tb.rx_retrofit.http_receiver.TbHttpUtils;

/**
 * The mine tab: the menu the server sends, the user shown in the header, and the pages only a
 * signed-in user may open.
 */
public class MinePresenter extends BasePresenterImpl<MineContract.View> implements MineContract.Presenter {

    @Override
    public void reqMineMenu() {
        TbHttpUtils.getHttpApi().get(ZXApi.v2_get_userMenu, new RequestFormatV2().formatGet(null), new ZXHttpResponseV2<MineMenuRes>() {
            @Override
            public void onSuccess(MineMenuRes res) {
                // A reply with null data is dropped without a word and the last menu stays shown;
                // only failures reach the error views.
                if (canInvokingAct && res.getData() != null) {
                    mView.refreshMenu(res.getData());
                }
            }

            @Override
            public void onFailure(String errorCode, String message) {
                if (canInvokingAct) {
                    mView.handlerHttpError(errorCode, message);
                    mView.onErrorHandlerView(true);
                }
            }
        });
    }

    @Override
    public void loadAd() {
        AdConfigRequester.obtainRequester().requestAdConfig(AdSpacePosition.BANNER_MINE, new AdConfigCallBack() {
            @Override
            public void onOpenAd(AdServerConfig config) {
                if (canInvokingAct) {
                    mView.showAd(config);
                }
            }
        });
    }

    /**
     * Shows the signed-in user (a guest as null) and then opens target, if one is given: for a
     * guest the target is not opened, the user is asked to sign in instead.
     */
    @Override
    public void checkUserPremission(final Class<?> target) {
        ClientAuthorizeUtils.getINSTANCE().fetchUidAndAuthorize(new ClientAuthorizeListener() {
            @Override
            public void onSuccess(String uid) {
                UserHelpter.getINSTANCE().requestUserInfo(uid, new UserInfoListener() {
                    @Override
                    public void success(UserInfo userInfo) {
                        // Checked here, in the inner callback, because two asynchronous steps have
                        // passed since the call and the page may be gone by now.
                        if (!canInvokingAct) {
                            return;
                        }
                        mView.refreshView(userInfo);
                        if (target != null) {
                            // The page is started with the view's context, and pvName is always
                            // MineFragment's simple name here, whatever class target is.
                            Intent intent = new Intent(mView.getContext(), target);
                            intent.putExtra("pvName", MineFragment.class.getSimpleName());
                            mView.getContext().startActivity(intent);
                        }
                    }

                    @Override
                    public void failed(String error) {
                        // Unlike onFailed below, a failed user lookup leaves the header as it was,
                        // and target is not opened.
                        if (canInvokingAct) {
                            mView.handlerHttpError("", error);
                        }
                    }
                });
            }

            @Override
            public void onFailed(String message) {
                // When no uid can be fetched the header shows a guest; target is not opened and no
                // dialog appears.
                if (canInvokingAct) {
                    mView.refreshView(null);
                }
            }

            @Override
            public void onPermissionMissing() {
                if (!canInvokingAct) {
                    return;
                }
                // A missing permission also shows the guest header. Only a call with a target also
                // shows the login dialog, and both of its buttons do nothing further here, so
                // target is not opened even after confirming.
                mView.refreshView(null);
                if (target != null) {
                    ClientAuthorizeUtils.getINSTANCE().showNofiyClientLoginDialog(mView.getContext(), new RemindListener() {
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onConfirm() {
                        }
                    });
                }
            }
        });
    }
}
