/*
 * formatNovelTextCount keeps counts below 10000 as digits plus 字. From 10000 up it gives the count
 * in 万 with one decimal, so 1234567 gives 123.4567, shown as 123.5万字. Non-numeric or empty text
 * gives an empty string.
 */
package com.lzx.sdk.reader_business.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CountUtilsTest {

    @Test
    public void wordCountsBelowAndFromTenThousand() {
        assertEquals("9999字", CountUtils.formatNovelTextCount("9999"));
        assertEquals("1.0万字", CountUtils.formatNovelTextCount("10000"));
        assertEquals("123.5万字", CountUtils.formatNovelTextCount("1234567"));
        assertEquals("", CountUtils.formatNovelTextCount("many"));
        assertEquals("", CountUtils.formatNovelTextCount(""));
    }
}
