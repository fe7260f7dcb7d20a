/*
 * Saves a login through UserSyncHelper, then acts out a process restart. It drops the cached
 * SharedPreferences, and creates and starts a new YzApplication on the same base context. The
 * asserts then require UserSession, AccountInfoUtils and AccountInfo to give the saved uid, token
 * and nickname, so each must read what the first stack wrote to the preference files.
 */
package com.ixnetor.community.core;

import android.content.Context;

import com.ixnetor.community.StandIn;
import com.ixnetor.community.YzApplication;
import com.ixnetor.community.entity.netbean.SyncMeResp;
import com.ixnetor.community.helper.UserSyncHelper;
import com.ixnetor.community.user.AccountInfo;
import com.ixnetor.community.utils.AccountInfoUtils;
import com.ixnetor.community.utils.UserSession;
import com.ixnetor.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;

/** A login saved by one stack is read back by every session class after the Application restarts. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    @Test
    public void savedLoginIsReadBackAfterRestart() {
        Store.User u = NetTest.user("阿强");
        AtomicBoolean done = new AtomicBoolean();
        UserSyncHelper.syncSelf(String.valueOf(u.uid), u.token, 1, new UserSyncHelper.SelfUserCallback() {
            public void onSelfSynced(SyncMeResp.UserEntity e) { done.set(true); }
            public void onSyncFailed(int code, String msg) { throw new AssertionError(code + msg); }
        });
        // Waits for the sync, so the login has been written before the restart.
        StandIn.waitFor(done::get);

        // a new process reads the preference files again
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(getClass().getClassLoader(), "android.app.ContextImpl"),
                "sSharedPrefsCache", null);
        YzApplication restarted = new YzApplication();
        // attach is not public, so reflection calls it with the running application's base
        // context, as the framework does before onCreate.
        ReflectionHelpers.callInstanceMethod(restarted, "attach",
                ClassParameter.from(Context.class, RuntimeEnvironment.getApplication().getBaseContext()));
        // onCreate must come after attach, since the application needs its base context before its
        // startup can read preferences.
        restarted.onCreate();

        String uid = String.valueOf(u.uid);
        assertEquals(uid, UserSession.getUid());
        assertEquals(uid, AccountInfoUtils.getCurrentUid());
        assertEquals(uid, AccountInfo.getInstance().getUid());
        assertEquals(u.token, AccountInfoUtils.getCurrentToken());
        assertEquals(u.token, AccountInfo.getInstance().getToken());
        assertEquals("阿强", UserSession.getCurrentUser().nickname);
        assertEquals("阿强", AccountInfoUtils.getCurrentUser().nickname);
        assertEquals("阿强", AccountInfo.getInstance().getUser().nickname);
    }
}
