/*
 * Robolectric tests for room and bar membership: the member strip and drawer, applying and the
 * owner's approval, inviting friends, following, leaving, and a member's view of the detail
 * screen. Tests act as one logged-in user at a time, with login switching users partway through.
 * Other members are represented by RoomMember sockets that send numeric-command frames and look up
 * frames they received. Each step polls with waitFor until the server records (applies, posts,
 * invited, likes, online) or the widgets match. The static helpers open, openWithoutWaiting,
 * invite, cell and waitForText are shared with RoomManageTest.
 */
package com.ixnetor.community.rooms;

import com.ixnetor.community.RoomMember;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.ui.activity.room_manage.RoomInviteActivity_;
import com.ixnetor.community.ui.view.StickyExpandableListView;
import com.ixnetor.community.ui.activity.room.RoomActivity_;
import com.ixnetor.community.ui.activity.room_manage.RoomApplyActivity_;
import com.ixnetor.community.ui.view.YZTitleBar;
import com.ixnetor.community.ui.view.RoomMemberRecyclerView;
import com.ixnetor.standin.ImArea;
import com.ixnetor.standin.RoomArea;
import com.ixnetor.community.utils.RecentChatManager;
import com.ixnetor.standin.Store;

import com.ixnetor.community.Screen;
import com.ixnetor.community.ui.activity.ZhaiBarActivity_;
import com.ixnetor.community.ui.activity.ZhaiBarDetail_;
import com.ixnetor.community.ui.activity.zone.OtherZoneHomeActivity_;
import com.ixnetor.community.ui.activity.zhaibar_manage.ZhaiBarApplyActivity_;
import com.ixnetor.community.ui.activity.zhaibar_manage.ZhaiBarInvite_;
import com.ixnetor.community.ui.activity.zhaibar_manage.ZhaibarMemberActivity_;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static com.ixnetor.community.rooms.RoomTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 2: the member drawer, applying to join and the owner's approval, inviting a friend. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoomMembersTest {

    /**
     * After every test, stopServices ends what the RoomTestSupport helpers started.
     */
    @After
    public void tearDown() {
        stopServices();
    }

    static RoomActivity_ openWithoutWaiting(RoomArea.Room room) {
        // The room activity is launched with only its roomId extra, under whichever user is logged
        // in.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), RoomActivity_.class).putExtra("roomId", room.id);
        return Robolectric.buildActivity(RoomActivity_.class, i).setup().get();
    }

    static RoomActivity_ open(RoomArea.Room room, Store.User me) {
        RoomActivity_ a = openWithoutWaiting(room);
        // Returns only once the server's online set holds the user, so callers can act on an
        // entered room.
        waitFor(() -> room.online().contains(me.uid));
        return a;
    }

    /** The owner picks a friend on the invite screen's 我的寨友 page and sends the invitation. */
    static void invite(Store.User owner, Store.User friend, RoomArea.Room room) {
        rooms();
        // The friend must be a friend of the owner before the invite screen loads its friend list.
        befriend(owner, friend);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), RoomInviteActivity_.class).putExtra("roomId", room.id).putExtra("mBarName", room.name);
        RoomInviteActivity_ a = Robolectric.buildActivity(RoomInviteActivity_.class, i).setup().get();
        Screen.shot(a.getWindow().getDecorView(), "room_invite");
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300)); // the tab strip's scroll to its first tab ends before the finger comes
        Screen.tap(text(a.findViewById(R.id.indicator), "我的寨友"));
        ViewPager pager = (ViewPager) a.findViewById(R.id.pager);
        // The pager counts as settled when it is on page 1 and scrolled by exactly one page width.
        waitFor(() -> Screen.draw(pager) != null && pager.getCurrentItem() == 1 && pager.getScrollX() == pager.getWidth());
        ExpandableListView[] list = new ExpandableListView[1];
        // A one-element array carries the found list out of the lambda, which can only capture
        // effectively final locals.
        waitFor(() -> (list[0] = Screen.find(a.findViewById(R.id.pager), StickyExpandableListView.class)) != null && list[0].isShown()
                && list[0].getExpandableListAdapter() != null && list[0].getExpandableListAdapter().getGroupCount() > 0);
        Screen.shot(list[0], "room_invite_friends");
        // With nothing picked, the button shows no count.
        assertEquals("邀请入房", ((TextView) a.findViewById(R.id.invite_count_tv)).getText().toString());
        // the friend's group opened by a tap on its row, then the friend's row picked
        int g = 0;
        while (list[0].getExpandableListAdapter().getChildrenCount(g) == 0) g++;
        // getChildAt takes an index among the laid-out rows, so the first visible position is
        // subtracted; group flat position 3 with first visible 1 gives child 2.
        Screen.tap(list[0].getChildAt(list[0].getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g)) - list[0].getFirstVisiblePosition()));
        waitFor(() -> text(list[0], (String) friend.info.get("nickname")) != null);
        Screen.tap(text(list[0], (String) friend.info.get("nickname")));
        Screen.shot(list[0], "room_invite_picked");
        // Picking the friend adds his count to the button label.
        assertEquals("邀请入房(1)", ((TextView) a.findViewById(R.id.invite_count_tv)).getText().toString());
        // The bottom layout sends the invitation.
        Screen.tap(a, R.id.invite_bottom_layout);
    }

    @Test
    public void drawerApplyApproveInvite() throws Exception {
        Store.User owner = user("房主"), visitor = user("新人"), friend = user("阿朋");
        RoomArea.Room room = rooms().createRoom(owner.uid, "热闹小屋");
        // The owner's socket joins the room, so two members are present with the visitor.
        new RoomMember(owner, room.id);
        login(visitor);
        RoomActivity_ a = open(room, visitor);

        // 更多 → 加入: the visitor applies (before the drawer, which covers the title bar once open)
        Screen.tap(((YZTitleBar) a.findViewById(R.id.yzTitleBar)).getRightView());
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Screen.shot(popup.getContentView(), "room_more");
        Screen.tap(popup.getContentView().findViewById(R.id.join_view));
        // Waits until the server has recorded the visitor's application.
        waitFor(() -> room.applies.containsKey(visitor.uid));

        ListView drawer = (ListView) a.findViewById(R.id.lv_drawer);
        waitFor(() -> drawer.getAdapter().getCount() == 2);
        // the strip at the room's right: both members' faces, then their count, which opens the drawer
        RoomMemberRecyclerView strip = (RoomMemberRecyclerView) a.findViewById(R.id.zhaibar_member_recycler_view);
        RecyclerView faces = (RecyclerView) strip.findViewById(R.id.recyclerView);
        waitFor(() -> faces.getChildCount() == 2);
        Screen.shot(strip, "room_member_faces");
        // At xhdpi the density is 2.0, so the 24 dp minimum below is 48 px.
        float dp = a.getResources().getDisplayMetrics().density;
        for (int i = 0; i < 2; i++) {
            View face = faces.getChildAt(i).findViewById(R.id.iv_head);
            assertTrue(face.isShown() && face.getWidth() >= 24 * dp && face.getHeight() >= 24 * dp);
        }
        TextView count = (TextView) strip.findViewById(R.id.tv_member_count);
        assertEquals("2", count.getText().toString());
        Screen.tap(count);
        DrawerLayout drawers = (DrawerLayout) a.findViewById(R.id.drawer_layout);
        waitFor(() -> Screen.draw(drawers) != null && drawers.isDrawerOpen(GravityCompat.END));
        Screen.shot(drawers, "room_member_drawer");

        // From here on the owner is logged in, to approve the application.
        login(owner);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), RoomApplyActivity_.class).putExtra("RoomID", room.id);
        RoomApplyActivity_ apply = Robolectric.buildActivity(RoomApplyActivity_.class, i).setup().get();
        ListView list = (ListView) apply.findViewById(R.id.roomApplyListView);
        View[] agree = new View[1];   // the applicant's row's 同意, below its section's title (a title row has none)
        waitFor(() -> {
            // Stops at the first laid-out row that has a 同意 view, and keeps it in agree[0].
            for (int c = 0; c < list.getChildCount(); c++) if ((agree[0] = list.getChildAt(c).findViewById(R.id.previewAgree)) != null) return true;
            return false;
        });
        Screen.shot(list, "room_apply");
        Screen.tap(agree[0]);
        waitFor(() -> room.post(visitor.uid) == RoomArea.MEMBER);

        invite(owner, friend, room);
        waitFor(() -> room.invited.contains(friend.uid));
        // Inviting adds the friend to room.invited but not to posts, which still holds two
        // entries.
        assertEquals(2, room.posts.size());
        // The visitor's application entry stays after approval, now with the value 1.
        assertTrue(room.applies.get(visitor.uid) == 1);
    }

    /** A management job of the bar's detail: its grid cell (the clickable part). */
    static void cell(android.app.Activity detail, int id) {
        // Taps the cell's first child, because the outer view of the id does not take the tap.
        Screen.tap(((ViewGroup) detail.findViewById(id)).getChildAt(0));
    }

    /** From the bar's 更多 → 详情: the member list, an application approved, a friend invited from 最近联系; then the bar's member drawer. */
    @Test
    public void barMembersApplyAndInvite() throws Exception {
        Store.User owner = user("寨主"), old = user("老友"), newcomer = user("新人"), friend = user("远朋");
        RoomArea.Room room = rooms().createRoom(owner.uid, "聚点");
        room.posts.put(old.uid, RoomArea.MEMBER);
        // The newcomer starts with an application entry of value 0, which the apply screen lists.
        room.applies.put(newcomer.uid, 0);
        login(owner);
        ZhaiBarActivity_ bar = openBar(room, owner);
        ZhaiBarDetail_ d = detail(bar);

        cell(d, R.id.bar_member);
        ZhaibarMemberActivity_ members = next(d, ZhaibarMemberActivity_.class);
        waitFor(() -> text(members.getWindow().getDecorView(), "老友") != null && text(members.getWindow().getDecorView(), "寨主") != null);
        Screen.shot(members.getWindow().getDecorView(), "bar_members");

        cell(d, R.id.bar_apply);
        ZhaiBarApplyActivity_ apply = next(d, ZhaiBarApplyActivity_.class);
        waitFor(() -> text(apply.getWindow().getDecorView(), "新人") != null);
        Screen.shot(apply.getWindow().getDecorView(), "bar_apply");
        Screen.tap(text(apply.getWindow().getDecorView(), "同意"));
        waitFor(() -> room.post(newcomer.uid) == RoomArea.MEMBER);

        // the recent chats are loaded first, as the app does at start, before the friends sync writes them
        RecentChatManager.getInstance();
        befriend(owner, friend);
        // Writes a recent chat with the friend, so the 最近联系 page has someone to show.
        RecentChatManager.getInstance().addOrUpdateSimple(0, String.valueOf(friend.uid), "你好", false, System.currentTimeMillis(), null);
        waitFor(() -> !RecentChatManager.getInstance().getRecentChats(true).isEmpty());
        cell(d, R.id.bar_invite);
        ZhaiBarInvite_ invite = next(d, ZhaiBarInvite_.class);
        Screen.shot(invite.getWindow().getDecorView(), "bar_invite");
        Screen.tap(text(invite.findViewById(R.id.pager), "手机联系人"));
        // getNextStartedActivity also consumes that launch, so later checks of started activities
        // do not see the contacts screen.
        assertEquals(com.ixnetor.community.ui.activity.ContactsActivity_.class.getName(), shadowOf(invite).getNextStartedActivity().getComponent().getClassName());

        // 最近联系: a friend the owner talked with is picked and invited
        Screen.tap(text(invite.findViewById(R.id.indicator), "最近联系"));
        // waitForText returns the friend's row once it appears on the page.
        View row = waitForText(invite.findViewById(R.id.pager), "远朋");
        Screen.tap(row);
        // The invite button's label shows the number picked.
        waitFor(() -> text(invite.findViewById(R.id.pager), "邀请(1)") != null);
        Screen.shot(invite.getWindow().getDecorView(), "bar_invite_recent");
        Screen.tap(text(invite.findViewById(R.id.pager), "邀请(1)"));
        waitFor(() -> room.invited.contains(friend.uid));
        // The first frame waiting for the friend must be command 2034, carrying the bar's id as
        // objid and its name.
        ImArea.Frame told = ImArea.of(com.ixnetor.community.StandIn.server()).waiting(friend.uid).get(0);
        assertEquals(2034, told.cid);
        assertEquals(room.id, told.body().get("objid").getAsInt());
        assertEquals("聚点", told.body().get("name").getAsString());

        // back in the bar: the strip's member count opens the drawer of who is in the bar
        TextView count = (TextView) bar.findViewById(R.id.zhaibar_member_recycler_view).findViewById(R.id.tv_member_count);
        // Only the owner is in the bar at this point, so the strip's count reads 1.
        waitFor(() -> "1".equals(count.getText().toString()));
        Screen.shot(bar.getWindow().getDecorView(), "bar_room_members");
        Screen.tap(count);
        DrawerLayout drawers = (DrawerLayout) bar.findViewById(R.id.drawer_layout);
        waitFor(() -> Screen.draw(drawers) != null && drawers.isDrawerOpen(GravityCompat.END));
        assertTrue(text(bar.findViewById(R.id.lv_drawer), "寨主") != null);
        Screen.shot(drawers, "bar_member_drawer");
    }

    /** From the launcher, a member: 更多 → 关注 (the server keeps it: seen when the room is opened again), 关注 again takes it back; 返回 leaves the room
     *  on the server (the owner in it is told, his count goes down), and the owner leaving lowers mine; 详情 shows the room with no owner's cells. */
    @Test
    public void followAndDetailFromTheLauncher() throws Exception {
        Store.User owner = user("屋主"), me = user("常客");
        RoomArea.Room room = rooms().createRoom(owner.uid, "常来小屋");
        // Seats "me" as a member through the server's seat call before entering.
        rooms().seat(room, me.uid, RoomArea.MEMBER);
        // The owner is present through his socket, and he is the one told when "me" leaves.
        RoomMember host = new RoomMember(owner, room.id);
        OtherZoneHomeActivity_ zone = zoneFromLauncher(me, room);
        RoomActivity_ a = enterRoom(zone, room, me);
        View popup = more(a);
        assertEquals("0人已关注", ((TextView) popup.findViewById(R.id.tv_attention_num)).getText().toString());
        Screen.tap(popup.findViewById(R.id.attention_view));
        // Needs both the server's record and the success toast.
        waitFor(() -> room.likes.contains(me.uid) && "关注包房成功".equals(ShadowToast.getTextOfLatestToast()));

        Screen.tap(((YZTitleBar) a.findViewById(R.id.yzTitleBar)).getLeftView()); // 返回 leaves the room
        // closed checks that the room activity went away.
        closed(a);
        waitFor(() -> !room.online().contains(me.uid) && host.find(10001, "\"uid\":" + me.uid) != null);
        assertEquals(1, host.find(10001, "\"uid\":" + me.uid).body().get("num").getAsInt());
        RoomActivity_ again = enterRoom(zone, room, me);
        TextView count = (TextView) again.findViewById(R.id.zhaibar_member_recycler_view).findViewById(R.id.tv_member_count);
        // On re-entry the count covers me and the owner.
        waitFor(() -> "2".equals(count.getText().toString()));
        // The owner's socket sends a command 10001 frame with an empty body, and my count must
        // drop to 1.
        host.send(10001, "{}");
        waitFor(() -> "1".equals(count.getText().toString()));
        popup = more(again);
        Screen.shot(popup, "room_more_followed");
        assertEquals("1人已关注", ((TextView) popup.findViewById(R.id.tv_attention_num)).getText().toString());
        Screen.tap(popup.findViewById(R.id.attention_view));
        waitFor(() -> !room.likes.contains(me.uid) && "取消关注包房成功".equals(ShadowToast.getTextOfLatestToast()));
        // more reopens the popup, whose follower count must be back to 0.
        assertEquals("0人已关注", ((TextView) more(again).findViewById(R.id.tv_attention_num)).getText().toString());

        // Uses the popup that more opened just above.
        Screen.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.detail_view));
        ZhaiBarDetail_ d = next(again, ZhaiBarDetail_.class);
        waitFor(() -> ((TextView) d.findViewById(R.id.bar_id_tv)).getText().length() > 0);
        Screen.shot(d.getWindow().getDecorView(), "room_detail_member");
        assertEquals("常来小屋", RoomManageTest.right(d, R.id.zhaibar_name));
        Screen.tap(d, R.id.zhaibar_name);
        assertEquals(null, shadowOf(d).peekNextStartedActivity()); // no renaming for a member
        assertEquals("是", RoomManageTest.right(d, R.id.zhaibar_apply)); // the owner's switch is a plain word
    }

    static View waitForText(View root, String s) {
        View[] v = new View[1];
        // The found view is written into the array inside the poll and returned once it is
        // non-null.
        waitFor(() -> (v[0] = text(root, s)) != null);
        return v[0];
    }
}
