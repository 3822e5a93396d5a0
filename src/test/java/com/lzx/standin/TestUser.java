package com.lzx.standin;

import com.lzx.basecomponent.component.utils.SpUtils;
import com.lzx.sdk.reader_business.entity.ClientUserInfo;
import com.lzx.sdk.reader_business.sdk_center.ClientAuthorizeListener;
import com.lzx.sdk.reader_business.sdk_center.ClientAuthorizeUtils;
import com.lzx.sdk.reader_business.sdk_center.ClientCenter;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The reader's user for a test: ClientCenter keeps the user in memory across tests, while each test
 * has new preferences.
 */
public final class TestUser {
    private TestUser() {
    }

    /**
     * Forgets the user in memory, so it is read again from this test's preferences (a guest); the
     * app shell's preferences are opened again too, so they are this test's own.
     */
    public static void reset() throws Exception {
        Field user = ClientCenter.class.getDeclaredField("clientUserInfo");
        user.setAccessible(true);
        user.set(null, null);
        Field preferences = SpUtils.class.getDeclaredField("instance");
        preferences.setAccessible(true);
        preferences.set(null, null);
    }

    /**
     * A signed-in user named 书友, stored in the preferences the way ClientCenter stores one.
     */
    public static void signIn(String signature) throws Exception {
        reset();
        ClientUserInfo user = new ClientUserInfo(signature);
        user.setNickName("书友");
        user.saveInSp();
    }

    /**
     * The uid the reader API gives the current user, registering it first when needed.
     */
    public static String uid() throws Exception {
        final AtomicReference<String> uid = new AtomicReference<>();
        ClientAuthorizeUtils.getINSTANCE().fetchUid(false, new ClientAuthorizeListener() {
            @Override
            public void onSuccess(String id) {
                uid.set(id);
            }

            @Override
            public void onFailed(String message) {
            }

            @Override
            public void onPermissionMissing() {
            }
        });
        TestServer.await(() -> uid.get() != null);
        return uid.get();
    }
}
