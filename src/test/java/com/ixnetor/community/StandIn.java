package com.ixnetor.community;

import android.os.Looper;

import com.ixnetor.community.entity.netbean.SyncMeResp;
import com.ixnetor.community.helper.UserSyncHelper;
import com.ixnetor.standin.StandInServer;
import com.ixnetor.standin.Store;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Starts the stand-in server on loopback once per class loader and points the app at it. */
public final class StandIn {
    private static StandInServer server;

    public static synchronized StandInServer server() {
        if (server == null) {
            try {
                server = new StandInServer().start(0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            String port = String.valueOf(server.port());
            System.setProperty("yz.api.host", "http://127.0.0.1:" + port);
            // the code's fixed http://*.example hosts reach the stand-in through the proxy setting
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", port);
        }
        return server;
    }

    /** Runs the main looper until the condition holds; network answers are posted to it. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Counts the app's reload event (2), which the friends sync posts once its write is in. */
    public static class FriendsReloaded {
        volatile int count;
        public void onEventMainThread(com.ixnetor.community.entity.eventbus.ViewControlEventBus e) {
            if (e.getEvenType() == 2) count++;
        }
    }

    /** The app's friends sync (sets, friends, black list) for the user logged in, waited for until its lists have reloaded, so no reload comes under a later tap. */
    public static void syncFriends(long uid) {
        FriendsReloaded reloaded = new FriendsReloaded();
        de.greenrobot.event.EventBus.getDefault().register(reloaded);
        com.ixnetor.community.helper.FriendsSyncManager.getInstance().setDoneListener(null);
        com.ixnetor.community.helper.FriendsSyncManager.getInstance().startSync();
        waitFor(() -> reloaded.count > 0 && com.ixnetor.community.utils.FriendDataManager.getInstance().getFriends().size()
                == server().store.friendsOf(uid).size());
        de.greenrobot.event.EventBus.getDefault().unregister(reloaded);
    }

    /** Logs the app in as the user, the way the login path saves the session. */
    public static void login(Store.User u) {
        AtomicBoolean done = new AtomicBoolean();
        UserSyncHelper.syncSelf(String.valueOf(u.uid), u.token, 1, new UserSyncHelper.SelfUserCallback() {
            public void onSelfSynced(SyncMeResp.UserEntity e) { done.set(true); }
            public void onSyncFailed(int code, String msg) { throw new AssertionError(code + msg); }
        });
        waitFor(done::get);
    }
}
