package com.ixnetor.community.chat;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PtrSwipeMenuListView;
import com.ixnetor.community.R;
import com.ixnetor.community.Screen;
import com.ixnetor.community.StandIn;
import com.ixnetor.community.entity.yzcontacts.RecentChat;
import com.ixnetor.community.start.StartSupport;
import com.ixnetor.community.ui.activity.GiftNewsActivity_;
import com.ixnetor.community.ui.activity.MainActivity_;
import com.ixnetor.community.ui.activity.ReconmmendAnchorActivity_;
import com.ixnetor.community.ui.activity.SingleChatActivity_;
import com.ixnetor.community.ui.activity.UserGuideActivity;
import com.ixnetor.community.ui.activity.UserLoginActivity_;
import com.ixnetor.community.ui.activity.YzGfActivity_;
import com.ixnetor.community.ui.activity.YzNotificationActivity_;
import com.ixnetor.community.ui.view.BadgeView;
import com.ixnetor.community.ui.view.YZTitleBar;
import com.ixnetor.community.ui.view.ixnetor_msg.IxneTor_Msg_Multi_Line_View;
import com.ixnetor.standin.RoomArea;
import com.ixnetor.standin.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static com.ixnetor.community.chat.ChatTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 宅信 rows of notices: a bar invite's 通知, 礼物消息 from pages, 官方 newest first; each badge clears once its screen was opened. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NoticeRowsTest {
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @After
    public void tearDown() {
        // the test's screens end with it, so none counts as shown in the next test
        for (ActivityController<?> c : screens) if (!c.get().isDestroyed()) c.pause().stop().destroy();
    }

    @Test
    public void twoBarInvitesFromFriendsMakeANoticeRowAndANotification() throws Exception {
        Store.User me = person("阿请"), a = person("甲友"), b = person("乙友");
        friends(me, a);
        friends(me, b);
        RoomArea rooms = RoomArea.of(StandIn.server());
        RoomArea.Room barA = rooms.createRoom(a.uid, "甲吧"), barB = rooms.createRoom(b.uid, "乙吧");
        ListView rows = messagesTab(me);
        // Home: the app leaves the screen, and the friends' phones invite me to their bars
        for (ActivityController<?> c : screens) c.pause().stop();
        new Peer(a).post("/bar/inviteJoinBar.html", "barid", barA.id, "fid", me.uid, "content", "邀请你加入寨吧");
        new Peer(b).post("/bar/inviteJoinBar.html", "barid", barB.id, "fid", me.uid, "content", "邀请你加入寨吧");
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> shadowOf(nm).getNotification(1) != null && "[2条]乙友邀请你加入寨吧".equals(String.valueOf(shadowOf(shadowOf(nm).getNotification(1)).getContentText())));
        Notification shown = shadowOf(nm).getNotification(1);
        assertEquals("宅友官方通知", String.valueOf(shadowOf(shown).getContentTitle()));

        // back in the app: the 通知 row counts both, its screen lists both
        screens.get(screens.size() - 1).restart().resume();
        waitFor(() -> badge(rows, 20) == 2);
        Screen.shot(rows, "notice_rows_invites");
        YzNotificationActivity_ notices = open(rows, 20, YzNotificationActivity_.class);
        ListView list = (ListView) notices.findViewById(R.id.lv_simple_list);
        waitFor(() -> list.getCount() == 2);
        Screen.shot(list, "notice_rows_invite_list");
        assertTrue(String.valueOf(list.getItemAtPosition(0)).startsWith("乙友邀请你加入寨吧\n寨吧「乙吧」"));
        assertTrue(String.valueOf(list.getItemAtPosition(1)).startsWith("甲友邀请你加入寨吧\n寨吧「甲吧」"));
        back(notices);
        waitFor(() -> badge(rows, 20) == 0);
    }

    @Test
    public void giftsGivenFromPagesMakeAGiftNewsRowThatListsThem() throws Exception {
        Store.User me = person("阿收"), friend = person("小送");
        friend.info.put("diamond", 20);
        friends(me, friend);
        ListView rows = messagesTab(me);
        // the friend's app gives 小猪 from my page, then says 在吗 in our chat and gives 红酒 there (both atRoom 0, as the page's and the chat's gift panels send)
        Peer peer = new Peer(friend);
        peer.post("/gift/send.html", "fid", me.uid, "gift", 20009, "num", 1, "msg", "", "atRoom", 0, "exchange", 0);
        peer.sendTo(me, 2001, "\"content\":\"在吗\"");
        peer.post("/gift/send.html", "fid", me.uid, "gift", 20010, "num", 1, "msg", "", "atRoom", 0, "exchange", 0);
        waitFor(() -> badge(rows, 18) == 2);
        Screen.shot(rows, "notice_rows_gifts");
        // our chat's 礼物 panel brings the app the gift catalogue, by which the list words a reward
        View[] chatRow = new View[1];
        waitFor(() -> (chatRow[0] = PrivateChatTest.row(rows, friend)) != null);
        Screen.tap(chatRow[0]);
        SingleChatActivity_ chat = next(SingleChatActivity_.class);
        Screen.tap(chat, R.id.btn_gift);
        Dialog panel = ShadowDialog.getLatestDialog();
        waitFor(() -> Screen.find(panel.findViewById(R.id.vp_chat), GridView.class) != null);
        Screen.tap(panel.findViewById(R.id.fill_view));
        Screen.tap(((YZTitleBar) chat.findViewById(R.id.yzTitleBar)).getLeftView());
        waitFor(chat::isFinishing);
        GiftNewsActivity_ news = open(rows, 18, GiftNewsActivity_.class);
        ListView list = (ListView) news.findViewById(R.id.lv_simple_list);
        waitFor(() -> list.getCount() == 2);
        Screen.shot(list, "notice_rows_gift_list");
        assertEquals("小送 送您[红酒x1]", String.valueOf(list.getItemAtPosition(0)).split("\n")[0]);
        assertEquals("小送 送您[小猪x1]", String.valueOf(list.getItemAtPosition(1)).split("\n")[0]);
        back(news);
        waitFor(() -> badge(rows, 18) == 0);
    }

    @Test
    public void officialListsNewestFirstAndItsBadgeAndTheAnchorsClear() throws Exception {
        Store.User me = person("阿看");
        ListView rows = messagesTab(me);
        for (String title : new String[] {"先到的公告", "后到的公告"}) {
            int before = badge(rows, 14);
            im().push(me.uid, 2031, "{\"pushInfo\":{\"type\":0,\"title\":\"" + title + "\",\"content\":\"宅友官方\",\"time\":\"今天\",\"items\":[],\"MsgTime\":" + System.currentTimeMillis() + "}}");
            waitFor(() -> badge(rows, 14) == before + 1);
        }
        im().push(me.uid, 2035, "{\"pushInfo\":{\"title\":\"今晚推荐\",\"content\":\"来看看\",\"time\":\"今天\"}}");
        waitFor(() -> badge(rows, 22) == 1);
        Screen.shot(rows, "notice_rows_official");

        YzGfActivity_ official = open(rows, 14, YzGfActivity_.class);
        ListView list = (ListView) official.findViewById(R.id.lv_simple_list);
        Screen.draw(list);
        Screen.shot(list, "notice_rows_official_list");
        assertEquals("后到的公告", ((IxneTor_Msg_Multi_Line_View) list.getChildAt(0)).titleText.getText().toString());
        assertEquals("先到的公告", ((IxneTor_Msg_Multi_Line_View) list.getChildAt(1)).titleText.getText().toString());
        back(official);
        waitFor(() -> badge(rows, 14) == 0);

        back(open(rows, 22, ReconmmendAnchorActivity_.class));
        waitFor(() -> badge(rows, 22) == 0);
    }

    /** A user with an 11-digit phone (as the login screen takes) and password pw, signed in for his own phone's calls. */
    private static Store.User person(String nickname) {
        Store.User u = StartSupport.user(nickname, "pw");
        StandIn.server().store.login(u);
        return u;
    }

    /** From the launcher: the login screen by taps, the main screen, then its 宅信 tab once the IM is on. */
    private ListView messagesTab(Store.User me) {
        StartSupport.launch();
        Screen.tap(StartSupport.next(UserGuideActivity.class), R.id.btn_guide_login);
        UserLoginActivity_ login = next(UserLoginActivity_.class);
        Screen.tap(login, R.id.edt_login_phone);
        StartSupport.type(login, R.id.edt_login_phone, me.phone);
        Screen.tap(login, R.id.edt_login_pwd);
        StartSupport.type(login, R.id.edt_login_pwd, "pw");
        Screen.tap(login, R.id.btn_login);
        MainActivity_ main = next(MainActivity_.class);
        Screen.tap(main, R.id.rb_main_zhaixin);
        main.sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION)); // the device's kept network state, to the tab's new receiver
        waitFor(() -> im().isOnline(me.uid));
        return ((PtrSwipeMenuListView) main.findViewById(R.id.list_view)).getRefreshableView();
    }

    /** The next screen the app starts, created and shown. */
    private <T extends Activity> T next(Class<T> cls) {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(cls.getName(), started[0].getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(cls, started[0]).setup();
        screens.add(c);
        return c.get();
    }

    /** The drawn row of the chat type on the 宅信 list, or null. */
    private static View row(ListView rows, int chatType) {
        Screen.draw(rows);
        for (int i = 0; i < rows.getChildCount(); i++) {
            Object item = rows.getItemAtPosition(rows.getFirstVisiblePosition() + i);
            if (item instanceof RecentChat && ((RecentChat) item).chatType == chatType) return rows.getChildAt(i);
        }
        return null;
    }

    /** The count the row's badge shows; 0 when the row or its badge is not shown. */
    private static int badge(ListView rows, int chatType) {
        View row = row(rows, chatType);
        return row == null ? 0 : Screen.find(row, BadgeView.class).getBadgeCount();
    }

    /** A tap on the row: the screen it opens. */
    private <T extends Activity> T open(ListView rows, int chatType, Class<T> cls) {
        Screen.tap(row(rows, chatType));
        return next(cls);
    }

    /** The screen's 返回, and the finished screen ended as the system ends it. */
    private void back(Activity a) {
        Screen.tap(a, R.id.tv_simple_back);
        waitFor(a::isFinishing);
        for (ActivityController<?> c : screens) if (c.get() == a) c.pause().stop().destroy();
    }
}
