/*
 * Measures and empties the BookCacheManager cache directory by walking it recursively. It reports
 * to the view only while canInvokingAct is set.
 */
package com.lzx.sdk.reader_business.ui.setting;

import com.lzx.sdk.reader_business.ui.mvp.BasePresenterImpl;
import com.lzx.sdk.reader_business.utils.read_utils.BookCacheManager;

import java.io.File;
import java.util.Locale;

/**
 * The size of the cached chapter texts, and clearing them.
 */
public class SettingPresenter extends BasePresenterImpl<SettingContract.View> implements SettingContract.Presenter {

    @Override
    public void calcuationCache() {
        long size = size(BookCacheManager.getInstance().getCacheDir());
        if (canInvokingAct) {
            mView.refreshView(size, format(size));
        }
    }

    @Override
    public void clearCache() {
        boolean cleared = delete(BookCacheManager.getInstance().getCacheDir());
        if (canInvokingAct) {
            mView.onCacheClear(cleared);
        }
    }

    /**
     * The unit depends on the size: 512 gives "512B", 1536 gives "1.5KB" and 3145728 gives
     * "3.0MB". Locale.US keeps the decimal mark a dot.
     */
    static String format(long size) {
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.1fKB", size / 1024f);
        }
        return String.format(Locale.US, "%.1fMB", size / 1024f / 1024f);
    }

    /**
     * A file counts its length and a directory sums its children. A null from listFiles, as for a
     * missing or unreadable path, adds nothing, so a missing cache gives 0.
     */
    private static long size(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += size(child);
            }
        }
        return size;
    }

    /**
     * Children go first because File.delete fails on a non-empty directory. A child that stays
     * behind makes the final delete of its parent fail, so the result is false. A path that is
     * already gone counts as cleared.
     */
    private static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return !file.exists() || file.delete();
    }
}
