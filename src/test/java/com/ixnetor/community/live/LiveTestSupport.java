package com.ixnetor.community.live;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.ixnetor.community.StandIn;
import com.ixnetor.community.entity.netbean.SyncMeResp;
import com.ixnetor.community.helper.UserSyncHelper;
import com.ixnetor.community.socket.MyRoomService;
import com.ixnetor.standin.ImArea.Frame;
import com.ixnetor.standin.LiveArea;
import com.ixnetor.standin.RoomArea;
import com.ixnetor.standin.Store;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Users, the app's login, the room service the app starts, and other people on plain sockets. */
final class LiveTestSupport {
    private static MyRoomService service;

    static Store.User user(String nickname) {
        Store store = StandIn.server().store;
        Store.User u = store.register("137" + System.nanoTime() % 100000000, "pw", nickname);
        store.login(u);
        return u;
    }

    /** A user with a face picture (the house lists show it as the live's cover). */
    static Store.User anchor(String nickname) {
        Store.User u = user(nickname);
        try {
            java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(32, 32, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
            u.info.put("face", StandIn.server().keep(png.toByteArray()));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return u;
    }

    static LiveArea live() {
        return LiveArea.of(StandIn.server());
    }

    static void login(Store.User u) {
        AtomicBoolean done = new AtomicBoolean();
        UserSyncHelper.syncSelf(String.valueOf(u.uid), u.token, 1, new UserSyncHelper.SelfUserCallback() {
            public void onSelfSynced(SyncMeResp.UserEntity e) { done.set(true); }
            public void onSyncFailed(int code, String msg) { throw new AssertionError(code + msg); }
        });
        StandIn.waitFor(done::get);
    }

    /** Runs the app's room service, the main looper and its clock (animations, delays) until cond holds. */
    static void waitFor(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            Intent i;
            while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                if (MyRoomService.class.getName().equals(i.getComponent().getClassName())) {
                    if (service == null) service = Robolectric.buildService(MyRoomService.class).create().get();
                    service.onStartCommand(i, 0, 1);
                }
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (cond.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The activity the given one started last, created and resumed. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent i = shadowOf(from).getNextStartedActivity();
        if (i == null || !type.getName().equals(i.getComponent().getClassName())) throw new AssertionError("started " + i);
        return Robolectric.buildActivity(type, i).setup().get();
    }

    static void stopServices() {
        if (service != null) service.onDestroy();
        service = null;
    }

    /** An anchor or a viewer on a plain room socket. */
    static class Member {
        final Store.User user;
        final int roomId;
        final List<Frame> got = new CopyOnWriteArrayList<>();
        private final DataOutputStream out;

        Member(Store.User user, int roomId) throws IOException {
            this.user = user;
            this.roomId = roomId;
            Socket sock = new Socket(InetAddress.getLoopbackAddress(), RoomArea.of(StandIn.server()).getPort());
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

    /** An anchor on the air: the live is created and the anchor is in the room and has started. */
    static Member onAir(Store.User anchor, String title, int city) throws IOException {
        LiveArea.Live l = live().open(anchor, title, city);
        Member m = new Member(anchor, (int) anchor.uid);
        m.send(11000, "{\"vdoid\":\"" + l.vdoid + "\"}");
        return m;
    }
}
