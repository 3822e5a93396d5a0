/*
 * Links the feedback screen and its presenter: commit sends the text and contact, and
 * onCommitSuccess reports success.
 */
package com.lzx.sdk.reader_business.ui.feedbackact;

import com.lzx.sdk.reader_business.ui.mvp.BaseView;

public interface FeedBackActContract {
    interface Presenter {
        void commit(String content, String contact);
    }

    interface View extends BaseView {
        void onCommitSuccess();
    }
}
