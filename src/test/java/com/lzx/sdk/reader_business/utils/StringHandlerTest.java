/*
 * typesetting trims each line, drops blank lines, prefixes two ideographic spaces and joins with
 * \n, with no trailing break. trimNewline strips only the outer breaks. Both return an empty
 * string for null.
 */
package com.lzx.sdk.reader_business.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StringHandlerTest {

    @Test
    public void typesettingIndentsEachParagraphAndDropsEmptyLines() {
        assertEquals("\u3000\u3000first\n\u3000\u3000second",
                StringHandler.typesetting("  first \r\n\r\n\u3000second\u3000\n   \n"));
        assertEquals("", StringHandler.typesetting(null));
    }

    @Test
    public void trimNewlineKeepsInnerBreaks() {
        assertEquals("a\nb", StringHandler.trimNewline("\n\na\nb\r\n"));
        assertEquals("", StringHandler.trimNewline(null));
    }
}
