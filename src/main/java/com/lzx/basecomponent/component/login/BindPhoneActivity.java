/*
 * Signs a user in by phone number and SMS code, or binds a number to the WeChat or QQ identity
 * passed in through startBindPhone's extras. The send button first checks that the number is free
 * (when binding only), then requests a code and shows a 60-second countdown on the button. A text
 * watcher pauses that countdown display while the number is edited to a different one. The login
 * button posts the number, the code and the identity extras to the sign-in or third-party
 * endpoint. It then stores the returned signature and login time and finishes with RESULT_OK.
 */
package com.lzx.basecomponent.component.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.TextInputEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.lzx.basecomponent.AppResources;
import com.lzx.basecomponent.component.base.BaseActivity;
import com.lzx.basecomponent.component.utils.SpUtils;
import com.lzx.reception.LZXReadSDKRute;
import com.lzx.sdk.R;
import com.lzx.sdk.reader_business.http.contact.RequestFormat;
import com.lzx.sdk.reader_business.http.contact.ZXApi;
import com.lzx.sdk.reader_business.http.contact.ZXHttpResponse;
import com.lzx.sdk.reader_business.http.response_entity.StringRes;
import com.lzx.sdk.reader_business.http.response_entity.UserInfoRes;
import com.rg.ui.basetitle.TBaseTitleBar;
import com.tb.rx_retrofit.http_receiver.TbHttpUtils;
import com.tencent.mm.opensdk.utils.Log;

import java.util.HashMap;
import java.util.Map;

public class BindPhoneActivity extends BaseActivity {

    /**
     * Passed to startActivityForResult, so the caller can match it in onActivityResult against the
     * RESULT_OK set after a successful bind or sign-in.
     */
    public static int requestCode = 10001;

    private TextInputEditText phoneInput;
    private TextInputEditText smsCodeInput;
    private Button sendCodeButton;
    private Button loginButton;
    private FrameLayout rootLayout;
    private CountDownTimer countDownTimer;
    /**
     * Set by sendSmsCode and cleared by the countdown's onFinish; the text watcher acts only while
     * it is non-null.
     */
    private String lastPhone = null;
    /**
     * Ticks keep running while this is false, but they stop writing the remaining seconds onto the
     * button.
     */
    private boolean countdownActive = true;  // 控制倒计时是否有效
    /**
     * Type 0, from the login page's phone button, signs a number in; types 1 (WeChat) and 2 (QQ)
     * bind a number to that identity.
     */
    private boolean signIn;


    /**
     * initViews reads type to set signIn, and bindPhone sends the other extras to the server,
     * using openId as both identifier and credential.
     */
    public static void startBindPhone(Activity activity, int type, String openId, String nickname, String sex, String avatar) {
        Intent intent = new Intent(activity, BindPhoneActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("openId", openId);
        intent.putExtra("nickname", nickname);
        intent.putExtra("sex", sex);
        intent.putExtra("avatar", avatar);
        activity.startActivityForResult(intent,requestCode);
    }

    @Override
    public void onLayoutLoaded(Bundle savedInstanceState) {
        setContentLayout(AppResources.Layout.activity_bind_phone);
        addSetStatus(getResources().getColor(R.color.skin_color_page_FGC));
        // Must be found before initViews, which adds the inflated login form into this layout.
        rootLayout = findViewById(AppResources.Id.root_layout);
        initViews();
    }

    private void initViews() {
        // A missing type extra defaults to 0, meaning sign-in; any other value means binding.
        signIn = getIntent().getIntExtra("type", 0) == 0;
        getTitleBar().setBackgroundResource(R.color.skin_color_page_FGC);
        addSetStatus(getResources().getColor(R.color.skin_color_page_FGC));
        //导航栏
        TBaseTitleBar titleBar = getTitleBar();
        RadioButton titleCenter = titleBar.getCenterBtn();
        titleCenter.setText(signIn ? "手机号登录" : "绑定手机");
        titleCenter.setTextColor(getResources().getColor(AppResources.ColorRes.skin_textClor_dark));

        titleBar.setLeftButton(AppResources.DrawableRes.lzxsdk_ic_arrow_left_dark);
        titleBar.setLeftBtnOnClickListener(new TBaseTitleBar.OnTbaseTitleLeftViewClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 引用登录框布局
        View loginView = LayoutInflater.from(this).inflate(AppResources.Layout.login_sms_code, null);
        phoneInput = loginView.findViewById(AppResources.Id.et_phone_number);
        smsCodeInput = loginView.findViewById(AppResources.Id.et_sms_code);
        sendCodeButton = loginView.findViewById(AppResources.Id.btn_send_sms_code);
        loginButton = loginView.findViewById(AppResources.Id.btn_login_sms);
        TextView switchToPassword = loginView.findViewById(AppResources.Id.tv_switch_password_login);
        switchToPassword.setVisibility(View.GONE);
        // 设置事件监听
        sendCodeButton.setOnClickListener(this);
        // Both buttons go to this activity's onClick, which tells them apart by view id.
        loginButton.setOnClickListener(this);
        // 添加登录框布局到界面
        rootLayout.addView(loginView);

        loginButton.setText(signIn ? "登录" : "绑定");

        // 初始化倒计时
        countDownTimer = new CountDownTimer(60000, 1000) {
            // Fires about once a second over the 60000 ms run and shows whole seconds left, so
            // 59999 ms left shows "59 秒".
            @Override
            public void onTick(long millisUntilFinished) {
                if (!isFinishing() && countdownActive) {
                    runOnUiThread(() -> {
                        // 计时在进行中
                        sendCodeButton.setText(String.valueOf(millisUntilFinished / 1000) + " 秒");
                    });
                }
            }

            // sendSmsCode also calls this directly as a reset before every new request, so the
            // button is re-enabled and tracking is cleared even with no timer running.
            @Override
            public void onFinish() {
                // 计时结束，恢复初始按钮状态
                sendCodeButton.setText("获取验证码");
                sendCodeButton.setClickable(true);
                countdownActive = true;
                // 计时结束后清除记录的手机号码
                lastPhone = null;
            }
        };



        // 监听手机号输入变化
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Acts only on an 11-character number while a code is tracked. Example: after a code
            // is sent to number A, changing one digit gives B, which re-enables the button for B.
            // Typing A back disables the button and lets the running ticks show A's remaining
            // seconds again. Input of any other length changes nothing.
            @Override
            public void afterTextChanged(Editable s) {
                String currentPhone = phoneInput.getText().toString().trim();
                if (currentPhone.length() == 11 && lastPhone != null) {
                    if (!currentPhone.equals(lastPhone)) {
                        // 如果手机号码改变了，暂停倒计时显示并恢复按钮
                        countdownActive = false;
                        sendCodeButton.setText("获取验证码");
                        sendCodeButton.setClickable(true);
                    } else {
                        // 如果手机号码没变，恢复计时器状态
                        countdownActive = true;
                        sendCodeButton.setClickable(false);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // A number that is not exactly 11 characters after trimming is ignored with no feedback;
        // the login button also needs a non-empty code.
        int id = v.getId();
        if (id == AppResources.Id.btn_send_sms_code) {
            // 获取验证码的逻辑
            // 检查手机号格式是否合法
            String phone = phoneInput.getText().toString().trim();
            if (phone.length() == 11) {
                // 获取验证码; a number is checked to be free only for binding
                if (signIn) {
                    sendSmsCode(phone);
                } else {
                    checkPhoneRegistered(phone);
                }
            }
        } else if (id == AppResources.Id.btn_login_sms) {
            // 绑定的逻辑
            String phone = phoneInput.getText().toString().trim();
            String smsCode = smsCodeInput.getText().toString().trim();
            if (phone.length() == 11 && !smsCode.isEmpty()) {
                bindPhone(phone, smsCode);
            }
        }
    }



    /**
     * Binding only: asks the server whether the number is already used before any code is sent.
     * Only the data string "0" goes on to sendSmsCode. On failure, a null response or any other
     * value, the button is re-enabled.
     */
    private void checkPhoneRegistered(String phone) {
        sendCodeButton.setClickable(false); // 发送请求后立即禁用按钮
        RequestFormat format = new RequestFormat();
        TbHttpUtils.getHttpApi().postFormData(ZXApi.get_checkUserPhone, format.formatGet("phone", phone), new ZXHttpResponse<StringRes>() {
            @Override
            public void onSuccess(StringRes data) {
                handleCheckPhoneResponse(data);
            }

            @Override
            public void onFailure(int code, String msg) {
                // 在请求失败时恢复按钮
                sendCodeButton.setClickable(true);
            }

            public void handleCheckPhoneResponse(StringRes res) {
                if (res == null) {
                    sendCodeButton.setClickable(true);
                    return;
                }
                if (TextUtils.equals(res.getData(), "0")) {
                    sendSmsCode(phone);
                } else {
                    showToast("该手机号已注册请使用手机号登录");
                    // 在重复注册不能继续时恢复按钮
                    sendCodeButton.setClickable(true);
                }
            }
        });
    }

    /**
     * Order matters here: onFinish clears lastPhone, so the new number must be recorded after the
     * reset. The button is disabled once the request is posted. After a successful send it stays
     * disabled until the countdown's onFinish.
     */
    private void sendSmsCode(String phone) {
        countDownTimer.cancel();
        countDownTimer.onFinish();  // 重置计时器到初始状态
        lastPhone = phone;  // 记录初次使用的手机号码
        Map<String, Object> map = new HashMap<>();
        map.put("tel", phone);
        map.put("type", 1);
        RequestFormat format = new RequestFormat();
        TbHttpUtils.getHttpApi().postFormData(ZXApi.get_sendCode, format.formatGet(map), new ZXHttpResponse<StringRes>() {
            @Override
            public void onSuccess(StringRes data) {
                handleSendCodeResponse(data);
            }

            @Override
            public void onFailure(int code, String msg) {
                // 在请求失败时恢复按钮
                sendCodeButton.setClickable(true);
            }

            public void handleSendCodeResponse(StringRes res) {
                if (res == null||res.getData() == null) {
                    sendCodeButton.setClickable(true);
                    return;
                }
                // The countdown starts only after the server returns non-null data, so a failed
                // send leaves no timer running.
                countDownTimer.start();
            }
        });

        sendCodeButton.setClickable(false);  // 发送请求后禁用按钮
    }

    /**
     * Builds one form for either endpoint; identityType is "2" for type 1 and "4" for every other
     * type, including sign-in.
     */
    private void bindPhone(String phone, String code) {
        Map<String, Object> map = new HashMap<>();
        map.put("tel",phone);
        map.put("code", code);
        map.put("identityType", getIntent().getIntExtra("type",0)==1?"2":"4");
        map.put("identifier", getIntent().getStringExtra("openId"));
        map.put("credential", getIntent().getStringExtra("openId"));
        map.put("nickname", getIntent().getStringExtra("nickname"));
        map.put("avatar", getIntent().getStringExtra("avatar"));
        map.put("sex", getIntent().getStringExtra("sex"));
        // 只记录参数名，不记录验证码和凭证
        Log.i("bindphone", "map:" + map.keySet().toString());
        RequestFormat format = new RequestFormat();
        // signIn picks the endpoint, and both responses are parsed as UserInfoRes.
        TbHttpUtils.getHttpApi().postFormData(signIn ? ZXApi.get_mobileLogin : ZXApi.get_thirdPartyReg, format.formatGet(map), new ZXHttpResponse<UserInfoRes>() {
            @Override
            public void onSuccess(UserInfoRes data) {
                handleBindResponse(data);
            }

            @Override
            public void onFailure(int code, String msg) {
                showToast("请求失败code:" + code);
            }

            public void handleBindResponse(UserInfoRes res) {
                // Success needs a positive user id and a non-empty client signature; otherwise a
                // toast is shown and the screen stays open for another try.
                if (res == null||res.getData() == null||res.getData().getUserId() <=0) {
                    showToast("缺少用户ID");
                    return;
                }
                String clientSignature = res.getData().getClientSignature();
                if(clientSignature == null || clientSignature.isEmpty()) {
                    showToast("缺少签名");
                    return;
                }

                //保存登陆信息
                SpUtils.getInstance().putLong("lzx.utils_login_time", System.currentTimeMillis());
                SpUtils.getInstance().putString("lzx.utils_login_signature", clientSignature);
                // The new signature reaches LZXReadSDKRute only after it and the login time are
                // saved; only then is RESULT_OK set and the screen closed.
                LZXReadSDKRute.updateClientUserInfo(clientSignature);

                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks and onFinish calls from touching the button after the
        // activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    private void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
}
