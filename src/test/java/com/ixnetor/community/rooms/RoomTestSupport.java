package com.ixnetor.community.rooms;

import android.app.Service;
import android.content.Intent;

import com.ixnetor.community.StandIn;
import com.ixnetor.community.entity.netbean.SyncMeResp;
import com.ixnetor.community.helper.UserSyncHelper;
import com.ixnetor.community.socket.MyRoomService;
import com.ixnetor.standin.ImArea.Frame;
import com.ixnetor.standin.RoomArea;
import com.ixnetor.standin.Store;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.robolectric.Shadows.shadowOf;

/** Users, the app's login, the room service the app starts, and a second member's plain socket. */
final class RoomTestSupport {
    private static MyRoomService service;

    static Store.User user(String nickname) {
        Store store = StandIn.server().store;
        Store.User u = store.register("139" + System.nanoTime() % 100000000, "pw", nickname);
        store.login(u);
        return u;
    }

    static RoomArea rooms() {
        return RoomArea.of(StandIn.server());
    }

    /** Logs the app in as the user, the way the login path saves the session. */
    static void login(Store.User u) {
        AtomicBoolean done = new AtomicBoolean();
        UserSyncHelper.syncSelf(String.valueOf(u.uid), u.token, 1, new UserSyncHelper.SelfUserCallback() {
            public void onSelfSynced(SyncMeResp.UserEntity e) { done.set(true); }
            public void onSyncFailed(int code, String msg) { throw new AssertionError(code + msg); }
        });
        StandIn.waitFor(done::get);
    }

    /** Hands the intents the app sent to the room service to one running MyRoomService. */
    static void runServices() {
        Intent i;
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (MyRoomService.class.getName().equals(i.getComponent().getClassName())) {
                if (service == null) service = Robolectric.buildService(MyRoomService.class).create().get();
                service.onStartCommand(i, 0, 1);
            }
        }
    }

    /** Runs the app's services and main looper until the condition holds. */
    static void waitFor(java.util.function.BooleanSupplier condition) {
        StandIn.waitFor(() -> {
            runServices();
            // let the clock move so that posted layout passes run
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }

    static void stopServices() {
        if (service != null) service.onDestroy();
        service = null;
        // the test's screens end with it: none stays on the app's bus to answer the next test's room events
        org.robolectric.util.ReflectionHelpers.setStaticField(de.greenrobot.event.EventBus.class, "defaultInstance", null);
    }

    /** Another member of a room, on a plain socket. */
    static class Member {
        final Store.User user;
        final int roomId;
        final List<Frame> got = new CopyOnWriteArrayList<>();
        private final DataOutputStream out;

        Member(Store.User user, int roomId) throws IOException {
            this.user = user;
            this.roomId = roomId;
            Socket sock = new Socket(InetAddress.getLoopbackAddress(), rooms().getPort());
            out = new DataOutputStream(sock.getOutputStream());
            DataInputStream in = new DataInputStream(sock.getInputStream());
            Thread t = new Thread(() -> {
                try {
                    while (true) got.add(Frame.read(in));
                } catch (IOException ignored) {
                }
            });
            t.setDaemon(true);
            t.start();
            send(10000, "{\"token\":\"" + user.token + "\",\"roomId\":" + roomId + "}");
            StandIn.waitFor(() -> find(10000, "") != null);
        }

        synchronized void send(int cid, String json) throws IOException {
            out.write(new Frame(cid, user.uid, roomId, json).bytes());
            out.flush();
        }

        Frame find(int cid, String text) {
            for (Frame f : got) if (f.cid == cid && f.json.contains(text)) return f;
            return null;
        }
    }
}
