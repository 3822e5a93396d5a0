/*
 * Exercises the HTTP layer through TbHttpUtils against the local test server. A successful reply
 * is parsed and handed to onSuccess on the main looper; a server error code reaches onFailure with
 * onFinish after it; and guest authorisation fetches a numeric uid that ClientAuthorizeUtils then
 * keeps. Before each test the server is ensured first and the SDK initialised. Callbacks write
 * into atomic references, and TestServer.await polls them because replies arrive asynchronously.
 */
package com.lzx.sdk.reader_business.http.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.lzx.sdk.reader_business.http.response_entity.HomeColumRes;
import com.lzx.sdk.reader_business.http.response_entity.UserInfoRes;
import com.lzx.sdk.reader_business.sdk_center.ClientAuthorizeListener;
import com.lzx.sdk.reader_business.sdk_center.ClientAuthorizeUtils;
import com.lzx.sdk.reader_business.sdk_center.SdkRute;
import com.lzx.standin.TestServer;
import com.tb.rx_retrofit.http_receiver.TbHttpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class HttpLayerTest {

    @Before
    public void startServerAndSdk() throws Exception {
        TestServer.ensureStarted();
        SdkRute.init(RuntimeEnvironment.getApplication(), "YOUR_SDK_APP_KEY", "lkzm01005", false);
    }

    @Test
    public void replyReachesTheCallbackOnTheMainThread() throws Exception {
        final AtomicReference<HomeColumRes> reply = new AtomicReference<>();
        final AtomicReference<Boolean> onMain = new AtomicReference<>();
        // formatGet(null) builds the request with no extra parameters for the home columns
        // endpoint.
        TbHttpUtils.getHttpApi().get(ZXApi.v2_get_homepage1_colums, new RequestFormatV2().formatGet(null), new ZXHttpResponseV2<HomeColumRes>() {
            @Override
            public void onSuccess(HomeColumRes data) {
                // Records whether the callback ran on the main looper, since it is checked only
                // after the wait.
                onMain.set(Looper.myLooper() == Looper.getMainLooper());
                reply.set(data);
            }
        });
        TestServer.await(() -> reply.get() != null);
        assertTrue(onMain.get());
        // The server's reply is expected to hold three columns, the first with the name 精选.
        assertEquals(3, reply.get().getData().size());
        assertEquals("精选", reply.get().getData().get(0).getName());
    }

    @Test
    public void errorCodeReachesOnFailure() throws Exception {
        final AtomicReference<Integer> code = new AtomicReference<>();
        // Both flags start false, so a callback that never runs leaves a known value rather than
        // null.
        final AtomicReference<Boolean> finished = new AtomicReference<>(false);
        final AtomicReference<Boolean> succeeded = new AtomicReference<>(false);
        TbHttpUtils.getHttpApi().get(ZXApi.get_queryUserInfo, new RequestFormat().formatGet("uid", "1"), new ZXHttpResponse<UserInfoRes>() {
            @Override
            public void onSuccess(UserInfoRes data) {
                succeeded.set(true);
            }

            @Override
            public void onFailure(int errorCode, String message) {
                code.set(errorCode);
            }

            @Override
            public void onFinish() {
                finished.set(true);
            }
        });
        // Waits for onFinish, which is expected to run after onFailure, so the code is already set
        // when checked.
        TestServer.await(finished::get);
        assertFalse(succeeded.get());
        assertEquals(Integer.valueOf(ServiceCode.ERROR_CODE_USERINFO_GONE), code.get());
    }

    @Test
    public void guestGetsAUidThatIsKept() throws Exception {
        final AtomicReference<String> uid = new AtomicReference<>();
        ClientAuthorizeUtils.getINSTANCE().fetchUid(false, new ClientAuthorizeListener() {
            @Override
            public void onSuccess(String value) {
                uid.set(value);
            }

            @Override
            public void onFailed(String errorMessage) {
                // Failures and a missing permission are also written as text, so the wait still
                // ends and parsing that text fails, showing it.
                uid.set("failed: " + errorMessage);
            }

            @Override
            public void onPermissionMissing() {
                uid.set("permission missing");
            }
        });
        TestServer.await(() -> uid.get() != null);
        // A guest uid must parse as a positive long and equal the value ClientAuthorizeUtils
        // caches afterwards.
        assertTrue(uid.get(), Long.parseLong(uid.get()) > 0);
        assertEquals(uid.get(), ClientAuthorizeUtils.getINSTANCE().getCacheUid());
    }
}
