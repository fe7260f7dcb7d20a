/*
 * Sends requests through two client helpers, UserSyncHelper and SyncUserInfoHelper, to the server
 * whose Store the test fills. The tests check that answers reach each helper's callback and the
 * session class it updates, and that an error code reaches the failure callback together with the
 * server's message. user() registers and logs in a new user for each test. Callbacks arrive
 * asynchronously, so each result is captured in an AtomicReference and polled with StandIn.waitFor
 * before the asserts.
 */
package com.ixnetor.community.core;

import com.ixnetor.community.StandIn;
import com.ixnetor.community.entity.UserInfo;
import com.ixnetor.community.entity.netbean.SyncMeResp;
import com.ixnetor.community.helper.SyncUserInfoHelper;
import com.ixnetor.community.helper.UserSyncHelper;
import com.ixnetor.community.utils.AccountInfoUtils;
import com.ixnetor.community.utils.UserSession;
import com.ixnetor.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;

/** Requests of both stacks reach the stand-in server; answers and errors reach the callers. */
@RunWith(RobolectricTestRunner.class)
public class NetTest {

    /**
     * Registers under the phone 138 followed by the last eight digits of nanoTime, zero-padded;
     * nanoTime 1234567890123 gives 13867890123. Logging in gives the user the token that the tests
     * then pass.
     */
    static Store.User user(String nickname) {
        Store store = StandIn.server().store;
        Store.User u = store.register("138" + String.format("%08d", System.nanoTime() % 100000000), "pw", nickname);
        store.login(u);
        return u;
    }

    @Test
    public void apiRequestsAnswerReachesCallback() {
        Store.User u = user("小明");
        AtomicReference<SyncMeResp.UserEntity> got = new AtomicReference<>();
        UserSyncHelper.syncSelf(String.valueOf(u.uid), u.token, 1, new UserSyncHelper.SelfUserCallback() {
            public void onSelfSynced(SyncMeResp.UserEntity e) { got.set(e); }
            public void onSyncFailed(int code, String msg) { throw new AssertionError(code + msg); }
        });
        StandIn.waitFor(() -> got.get() != null);
        assertEquals("小明", got.get().nickname);
        // The self sync also leaves the user in UserSession, and that is read back here.
        assertEquals("小明", UserSession.getCurrentUser().nickname);
    }

    @Test
    public void httpUtilsAnswerReachesCallback() {
        Store.User u = user("小红");
        AtomicReference<UserInfo.User> got = new AtomicReference<>();
        SyncUserInfoHelper.newInstance(new SyncUserInfoHelper.SyncInfoListener() {
            public void success(UserInfo.User user) { got.set(user); }
            public void fail(String code, String msg) { throw new AssertionError(code + msg); }
        }).syncMyInfo(String.valueOf(u.uid), u.token);
        StandIn.waitFor(() -> got.get() != null);
        assertEquals("小红", got.get().nickname);
        // This stack's sync stores the user in AccountInfoUtils instead.
        assertEquals("小红", AccountInfoUtils.getCurrentUser().nickname);
    }

    @Test
    public void errorCodeReachesErrorPathWithServerMessage() {
        Store.User u = user("小刚");
        AtomicReference<String> failure = new AtomicReference<>();
        // The token stale is not the user's, so the callback gets code -4 and the server's
        // message, which it joins with a space.
        UserSyncHelper.syncSelf(String.valueOf(u.uid), "stale", 1, new UserSyncHelper.SelfUserCallback() {
            public void onSelfSynced(SyncMeResp.UserEntity e) { throw new AssertionError("synced"); }
            public void onSyncFailed(int code, String msg) { failure.set(code + " " + msg); }
        });
        StandIn.waitFor(() -> failure.get() != null);
        assertEquals("-4 帐号失效，请重新登录", failure.get());
    }
}
