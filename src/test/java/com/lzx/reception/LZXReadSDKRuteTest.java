/*
 * Checks that with the key this test passes to LZXReadSDKRute.init, ClientCenter.checkHostLegality
 * is false and the SDK's public entry points then give empty results instead of content. Pages
 * come back as a bare Fragment or null, data queries end in onFailure, and a host user update is
 * not kept. The listener is checked right after the call, so the failure is expected
 * synchronously.
 */
package com.lzx.reception;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import com.lzx.sdk.reader_business.sdk_center.ClientCenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The host app's calls with the placeholder key the app starts with: the licence check refuses it.
 */
@RunWith(RobolectricTestRunner.class)
public class LZXReadSDKRuteTest {

    @Before
    public void initWithThePlaceholderKey() {
        LZXReadSDKRute.init(RuntimeEnvironment.getApplication(), "YOUR_SDK_APP_KEY", "lkzm01005", false);
    }

    @Test
    public void closedCheckGivesEmptyPagesAndNoData() {
        assertTrue(!ClientCenter.checkHostLegality());
        Fragment main = LZXReadSDKRute.createReadMainFragmentBottom(SourceType.TYPE_DEFAULT);
        // The exact class must be the plain support Fragment, not a subclass that would show SDK
        // content.
        assertSame(Fragment.class, main.getClass());

        ReceptionParams params = new ReceptionParams();
        params.setReceptionType(LZXReadSDKRute.RUTE_BOOKSTORES_VIEW);
        params.setSourceType("host");
        assertNull(LZXReadSDKRute.ruteWithView(RuntimeEnvironment.getApplication(), params));

        // The flag is read right after the call without any waiting, so onFailure must run before
        // querySearchNovelData returns.
        final AtomicBoolean failed = new AtomicBoolean();
        LZXReadSDKRute.querySearchNovelData(new SearchNovelDataLoadListener() {
            @Override
            public void onFailure() {
                failed.set(true);
            }

            @Override
            public void onSuccess(String json) {
            }
        });
        assertTrue(failed.get());
    }

    @Test
    public void userUpdateIsRefusedWhileTheCheckIsClosed() {
        LZXReadSDKRute.updateClientUserInfo("host-user-signature");
        // The stored client signature must not become the one the host tried to set.
        assertNotEquals("host-user-signature", ClientCenter.getClientUserInfo().getClientSignature());
    }
}
