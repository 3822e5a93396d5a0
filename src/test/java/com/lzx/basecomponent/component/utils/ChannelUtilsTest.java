/*
 * Checks under Robolectric that ChannelUtils.getChannel, given the running test Application,
 * returns the channel string lkzm01005, so a change to the build's channel setting shows up here.
 */
package com.lzx.basecomponent.component.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChannelUtilsTest {

    @Test
    public void readsTheChannelFromTheManifest() {
        assertEquals("lkzm01005", ChannelUtils.getChannel(RuntimeEnvironment.getApplication()));
    }
}
