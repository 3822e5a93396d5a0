/*
 * The presenter measures or clears the cache; the view gets the size as bytes and as text, or
 * whether clearing worked.
 */
package com.lzx.sdk.reader_business.ui.setting;

import com.lzx.sdk.reader_business.ui.mvp.BaseView;

public interface SettingContract {
    interface View extends BaseView {
        void refreshView(long memoryCache, String calcuateCache);

        void onCacheClear(boolean succcess);
    }

    interface Presenter {
        void calcuationCache();

        void clearCache();
    }
}
