package com.ixnetor.community.rooms;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.Screen;
import com.ixnetor.community.StandIn;
import com.ixnetor.community.service.YzService;
import com.ixnetor.community.start.StartSupport;
import com.ixnetor.community.ui.activity.room.RoomActivity_;
import com.ixnetor.community.ui.activity.zone.OtherZoneHomeActivity_;
import com.ixnetor.standin.ImArea;
import com.ixnetor.community.ui.activity.ZhaiBarActivity_;
import com.ixnetor.community.ui.activity.ZhaiBarDetail_;
import com.ixnetor.community.ui.view.YZTitleBar;
import com.ixnetor.community.service.YzZhaibarService_;
import com.ixnetor.community.socket.MyRoomService;
import com.ixnetor.standin.RoomArea;
import com.ixnetor.standin.Store;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;


import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Users, the app's login, the room and bar services the app starts, and a second member's plain socket. */
final class RoomTestSupport {
    private static MyRoomService service;
    private static android.app.Service barService;
    /** The main screen the launcher opened last. */
    static com.ixnetor.community.ui.activity.MainActivity_ main;

    static Store.User user(String nickname) {
        Store store = StandIn.server().store;
        Store.User u = store.register("139" + String.format("%08d", System.nanoTime() % 100000000), "pw", nickname);
        store.login(u);
        return u;
    }

    static RoomArea rooms() {
        return RoomArea.of(StandIn.server());
    }

    /** Makes the two friends on the server and syncs the app's lists. */
    static void befriend(Store.User me, Store.User friend) {
        StandIn.server().store.friendsOf(me.uid).add(friend.uid);
        StandIn.server().store.friendsOf(friend.uid).add(me.uid);
        StandIn.syncFriends(me.uid);
    }

    /** Logs the app in as the user, the way the login path saves the session. */
    static void login(Store.User u) {
        StandIn.login(u);
    }

    /**
     * From the launcher, as a user reaches a room: the login screen by taps, then the server's notice
     * (IM 2033, action 2) of the room owner's zone and a tap on its notification: the zone page.
     */
    static OtherZoneHomeActivity_ zoneFromLauncher(Store.User me, RoomArea.Room room) throws Exception {
        main = StartSupport.fromLauncher(me);
        ImArea.of(StandIn.server()).push(me.uid, 2033, "{\"actionType\":2,\"roomId\":" + room.owner() + ",\"title\":\"空间\",\"content\":\"来看看\"}");
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification[] notice = new Notification[1];
        waitFor(() -> (notice[0] = shadowOf(nm).getAllNotifications().stream()
                .filter(n -> "来看看".equals(String.valueOf(shadowOf(n).getContentText()))).findFirst().orElse(null)) != null);
        notice[0].contentIntent.send();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        OtherZoneHomeActivity_ zone = StartSupport.next(OtherZoneHomeActivity_.class);
        waitFor(() -> text(zone.getWindow().getDecorView(), room.name) != null);
        return zone;
    }

    /** The zone page's 所属: the room, entered. */
    static RoomActivity_ enterRoom(OtherZoneHomeActivity_ zone, RoomArea.Room room, Store.User me) {
        Screen.tap(zone, R.id.detail_item_belong);
        RoomActivity_ a = next(zone, RoomActivity_.class);
        waitFor(() -> room.online().contains(me.uid) && room.name.equals(((TextView) ((YZTitleBar) a.findViewById(R.id.yzTitleBar)).getTitleView()).getText().toString()));
        return a;
    }

    /** 更多 in the room's title bar: its popup. */
    static View more(Activity room) {
        Screen.tap(((YZTitleBar) room.findViewById(R.id.yzTitleBar)).getRightView());
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Hands the intents the app sent to the room service to one running MyRoomService. */
    static void runServices() {
        Intent i;
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (MyRoomService.class.getName().equals(i.getComponent().getClassName())) {
                if (service == null) service = Robolectric.buildService(MyRoomService.class).create().get();
                service.onStartCommand(i, 0, 1);
            } else if (YzService.class.getName().equals(i.getComponent().getClassName())) {
                Robolectric.buildService(YzService.class).create().get().onStartCommand(i, 0, 1);
            } else if (YzZhaibarService_.class.getName().equals(i.getComponent().getClassName())) {
                if (barService == null) barService = Robolectric.buildService(YzZhaibarService_.class).create().get();
                barService.onStartCommand(i, 0, 1);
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

    /** Opens the bar (包房 with its bar screen) and waits until the app is in it. */
    static ZhaiBarActivity_ openBar(RoomArea.Room room, Store.User me) {
        ZhaiBarActivity_ bar = Robolectric.buildActivity(ZhaiBarActivity_.class,
                ZhaiBarActivity_.intent(RuntimeEnvironment.getApplication()).barId(room.id).get()).setup().get();
        waitFor(() -> room.online().contains(me.uid) && bar.getEnterZhaibar() != null);
        return bar;
    }

    /** 更多 → 详情 of the bar: the detail screen, its info loaded. */
    static ZhaiBarDetail_ detail(ZhaiBarActivity_ bar) {
        Screen.tap(((YZTitleBar) bar.findViewById(R.id.yzTitleBar)).getRightView());
        View more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Screen.shot(more, "bar_more");
        Screen.tap(more.findViewById(R.id.detail_view));
        ZhaiBarDetail_ d = next(bar, ZhaiBarDetail_.class);
        waitFor(() -> ((TextView) d.findViewById(R.id.bar_id_tv)).getText().length() > 0);
        return d;
    }

    /** The screen the activity started, created and shown. */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<T> screen = Robolectric.buildActivity(cls, i).setup();
        screens.put(screen.get(), screen);
        return screen.get();
    }

    private static final java.util.Map<Activity, org.robolectric.android.controller.ActivityController<?>> screens = new java.util.HashMap<>();

    /** The screen, once it finishes, ended as the system ends a finished screen. */
    static void closed(Activity a) {
        waitFor(a::isFinishing);
        if (!a.isDestroyed()) screens.remove(a).pause().stop().destroy();
    }

    /** A tap on the right of the screen's title bar (its action). */
    static void tapTitleAction(Activity a) {
        Screen.tap(Screen.find(a.findViewById(android.R.id.content), YZTitleBar.class).getRightView());
    }

    /** The shown view under root with the text. */
    static View text(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = text(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    static void stopServices() {
        screens.clear();
        main = null;
        if (service != null) service.onDestroy();
        service = null;
        if (barService != null) barService.onDestroy();
        barService = null;
        // the test's screens end with it: none stays on the app's bus to answer the next test's room events
        org.robolectric.util.ReflectionHelpers.setStaticField(de.greenrobot.event.EventBus.class, "defaultInstance", null);
    }
}
