package com.ixnetor.community.rooms;

import android.content.Intent;

import com.ixnetor.community.StandIn;
import com.ixnetor.community.socket.MyRoomService;
import com.ixnetor.standin.RoomArea;
import com.ixnetor.standin.Store;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;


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
        StandIn.login(u);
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
}
