/*
 * getShareUrlSign returns the two ids as query parameters plus a sign: the MD5 of both ids joined
 * with the secret key.
 */
package com.lzx.sdk.reader_business.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.lzx.sdk.icore.LzxKeys;

import org.junit.Test;

public class SignUtilsTest {

    @Test
    public void shareSignCoversNovelAndChapter() {
        String sign = SignUtils.getInstance().getShareUrlSign("12", "34");
        assertEquals("novelId=12&chapterId=34&sign=" + MD5.EncoderByMd5("1234" + LzxKeys.screctKey()), sign);
        // "34" and "35" have the same length, so the sign starts at the same offset in both
        // strings.
        assertNotEquals(sign.substring(sign.indexOf("&sign=")),
                SignUtils.getInstance().getShareUrlSign("12", "35").substring(sign.indexOf("&sign=")));
    }
}
