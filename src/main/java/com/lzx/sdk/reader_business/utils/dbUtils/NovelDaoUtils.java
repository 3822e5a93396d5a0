package com.lzx.sdk.reader_business.utils.dbUtils;

import com.lzx.sdk.reader_business.entity.Novel;

/**
 * Changes to the novels kept on the local bookshelf.
 */
public class NovelDaoUtils {
    private static final NovelDaoUtils INSTANCE = new NovelDaoUtils();

    public static NovelDaoUtils getsInstance() {
        return INSTANCE;
    }

    /**
     * Sets whether the novel's paid chapters are bought automatically; false when the novel is not
     * stored or the id is not a number.
     */
    public boolean changedAutoPurchaseState(String novelId, boolean autoPurchase) {
        Novel novel;
        try {
            novel = GreenDaoHelpter.getInstance().getDaoSession().getNovelDao().load(Long.parseLong(novelId));
        } catch (NumberFormatException e) {
            return false;
        }
        if (novel == null) {
            return false;
        }
        novel.setAutoPurchase(autoPurchase);
        GreenDaoHelpter.getInstance().getDaoSession().getNovelDao().update(novel);
        return true;
    }
}
