package com.ixnetor.community.live;

import com.ixnetor.community.RoomMember;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.ixnetor.community.StandIn;
import com.ixnetor.community.socket.MyRoomService;
import com.ixnetor.standin.LiveArea;
import com.ixnetor.standin.Store;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Users, the app's login, the room service the app starts, and other people on plain sockets. */
final class LiveTestSupport {
    private static MyRoomService service;

    static Store.User user(String nickname) {
        Store store = StandIn.server().store;
        Store.User u = store.register("137" + String.format("%08d", System.nanoTime() % 100000000), "pw", nickname);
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
        StandIn.login(u);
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
        // the app fetches the broadcasts at most every 30 minutes, a time its singleton keeps: the next test starts afresh
        org.robolectric.util.ReflectionHelpers.setStaticField(com.ixnetor.community.helper.LoopBroadcastManager.class, "instance", null);
        // and a fresh bus: the old one keeps the test's screens, and its main-thread poster stays busy
        // forever when the test ended with a delivery queued (the looper's queue is dropped), so no
        // room event (e.g. the live's enter answer) would reach the next test's screen
        org.robolectric.util.ReflectionHelpers.setStaticField(de.greenrobot.event.EventBus.class, "defaultInstance", null);
    }


    /** An anchor on the air: the live is created and the anchor is in the room and has started. */
    static RoomMember onAir(Store.User anchor, String title, int city) throws IOException {
        LiveArea.Live l = live().open(anchor, title, city);
        RoomMember m = new RoomMember(anchor, (int) anchor.uid);
        m.send(11000, "{\"vdoid\":\"" + l.vdoid + "\"}");
        return m;
    }
}
