/*
 * Collects feedback text and optional contact details and hands them to the presenter. When the
 * presenter reports success, it shows a thank-you toast and closes the screen.
 */
package com.lzx.sdk.reader_business.ui.feedbackact;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lzx.sdk.R;
import com.lzx.sdk.reader_business.ui.mvp.MVPBaseActivity;
import com.lzx.sdk.reader_business.utils.ToastUtils;

/**
 * Feedback: what the user has to say and how to reach them; an empty message is not sent.
 */
public class FeedBackActivity extends MVPBaseActivity<FeedBackActContract.View, FeedBackActPresenter> implements FeedBackActContract.View {
    private EditText etContent;
    private EditText etContact;

    @Override
    protected void initIntentData() {
    }

    @Override
    protected void createdView(Bundle savedInstanceState) {
        initTitleBar("意见反馈", true);
        setContentLayout(R.layout.lzxsdk_act_feedback);
    }

    @Override
    protected void initView() {
        etContent = findViewById(R.id.afb_et_content);
        etContact = findViewById(R.id.afb_et_contact);
        setOnClick(findViewById(R.id.afb_btn_commit));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the commit button is handled here; other clicks reach just the base class.
        if (v.getId() != R.id.afb_btn_commit) {
            return;
        }
        // Trimmed, so input of only spaces counts as empty and is refused with a toast before
        // anything is sent.
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showSimple("请输入反馈内容");
            return;
        }
        // The contact is trimmed too but sent as is, even when empty.
        mPresenter.commit(content, etContact.getText().toString().trim());
    }

    @Override
    public void onCommitSuccess() {
        ToastUtils.showSimple("感谢您的反馈");
        finish();
    }
}
