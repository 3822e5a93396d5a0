package com.lzx.sdk.reader_business.utils;

import com.lzx.sdk.icore.LzxKeys;

/**
 * Signs the parameters of a chapter's share page so the page can tell they were not changed.
 */
public class SignUtils {
    private static final SignUtils INSTANCE = new SignUtils();

    public static SignUtils getInstance() {
        return INSTANCE;
    }

    /**
     * "novelId=N&chapterId=C&sign=S", where S is the MD5 of novel id, chapter id and the secret key.
     */
    public String getShareUrlSign(String novelId, String chapterId) {
        String sign = MD5.EncoderByMd5(novelId + chapterId + LzxKeys.screctKey());
        return "novelId=" + novelId + "&chapterId=" + chapterId + "&sign=" + sign;
    }
}
