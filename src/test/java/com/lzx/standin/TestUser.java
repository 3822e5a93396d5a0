package com.lzx.standin;

import com.lzx.sdk.reader_business.entity.ClientUserInfo;
import com.lzx.sdk.reader_business.sdk_center.ClientCenter;

import java.lang.reflect.Field;

/**
 * The reader's user for a test: ClientCenter keeps the user in memory across tests, while each test
 * has new preferences.
 */
public final class TestUser {
    private TestUser() {
    }

    /**
     * Forgets the user in memory, so it is read again from this test's preferences (a guest).
     */
    public static void reset() throws Exception {
        Field user = ClientCenter.class.getDeclaredField("clientUserInfo");
        user.setAccessible(true);
        user.set(null, null);
    }

    /**
     * A signed-in user, stored in the preferences the way ClientCenter stores one.
     */
    public static void signIn(String signature) throws Exception {
        reset();
        new ClientUserInfo(signature).saveInSp();
    }
}
