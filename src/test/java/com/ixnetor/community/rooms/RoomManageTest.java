/*
 * Robolectric tests that drive the room and bar management screens through taps and then check
 * both the widgets and the in-process server's room records. Each test builds users and rooms with
 * the RoomTestSupport helpers, logs one user in and opens a screen. It taps views through Screen
 * and polls with waitFor until server fields (posts, gagEnd, online, topic, name, dissolved,
 * campId) or the UI reach the expected value. RoomMember objects send frames by numeric command
 * and look up frames they received, which lets a test act as another member. Several steps read
 * Robolectric's latest dialog or popup, so each one depends on the tap just before it. The helpers
 * right, shown and scrollTo are also used by RoomMembersTest.
 */
package com.ixnetor.community.rooms;

import com.ixnetor.community.RoomMember;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.ui.activity.room.RoomActivity_;
import com.ixnetor.community.ui.activity.room_manage.DissolveBarActivity_;
import com.ixnetor.community.ui.activity.room_manage.ModifyBarInfo_;
import com.ixnetor.community.ui.activity.room_manage.RoomAdvertise_;
import com.ixnetor.community.ui.activity.room_manage.RoomMemberActivity_;
import com.ixnetor.community.ui.activity.room_manage.TopicActivity_;
import com.ixnetor.community.ui.view.YZTitleBar;
import com.ixnetor.standin.RoomArea;
import com.ixnetor.standin.Store;

import com.ixnetor.community.Screen;
import com.ixnetor.community.friends.FriendManageTest;
import com.ixnetor.community.ui.activity.ZhaiBarActivity_;
import com.ixnetor.community.ui.activity.ZhaiBarDetail_;
import com.ixnetor.community.ui.activity.zhaibar_manage.DissolveBarActivity;
import com.ixnetor.community.ui.activity.zhaibar_manage.ModifyBarInfo;
import com.ixnetor.community.ui.view.ZhaiBarDetailMainItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static com.ixnetor.community.rooms.RoomTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 3 and 4: the owner sets posts, gags and kicks; runs topics, advertise, room info, dissolve. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoomManageTest {

    /**
     * JUnit runs this after every test, so stopServices from RoomTestSupport ends each test's
     * services even when the test fails.
     */
    @After
    public void tearDown() {
        stopServices();
    }

    /**
     * setClass mutates and returns the caller's Intent, so the extras put on it travel with the
     * launch; setup() takes the activity through create, start and resume before it is returned.
     */
    static <T extends android.app.Activity> T start(Class<T> screen, Intent extras) {
        return Robolectric.buildActivity(screen, extras.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /** The drawer row of a member, its menu open. */
    static View drawerRow(RoomActivity_ a, String nickname) {
        // Scans only the rows the drawer has laid out, so a member scrolled out of view yields
        // null; callers poll this inside waitFor.
        ListView drawer = (ListView) a.findViewById(R.id.lv_drawer);
        for (int i = 0; i < drawer.getChildCount(); i++) {
            View row = drawer.getChildAt(i);
            // The nickname is read from the ZhaiBarDrawerMemberItemView inside the row, found by
            // type with Screen.find, and not from the row itself.
            if (((TextView) Screen.find(row, com.ixnetor.community.ui.view.ZhaiBarDrawerMemberItemView.class).findViewById(R.id.tv_nickname)).getText().toString().equals(nickname)) {
                return row;
            }
        }
        // No laid-out row carries the nickname.
        return null;
    }

    @Test
    public void ownerSetsPostGagsAndKicks() throws Exception {
        // Three users: the owner manages, the helper is promoted to manager, and the noisy one is
        // gagged and then kicked.
        Store.User owner = user("老板"), helper = user("帮手"), noisy = user("吵闹");
        RoomArea.Room room = rooms().createRoom(owner.uid, "管理小屋");
        // Seats written straight into the server model before any screen opens, so the member list
        // loads both as plain members.
        room.posts.put(helper.uid, RoomArea.MEMBER);
        room.posts.put(noisy.uid, RoomArea.MEMBER);
        login(owner);
        RoomActivity_ a = RoomMembersTest.open(room, owner);

        // The member list screen takes the room id and name as extras; it is started while the
        // room activity stays open, because the drawer steps below use that activity.
        RoomMemberActivity_ members = start(RoomMemberActivity_.class, new Intent().putExtra("mRoomID", room.id).putExtra("mBarName", room.name));
        ListView list = (ListView) members.findViewById(R.id.phlv_data);
        // Rows arrive asynchronously, so the loop below only runs once more than three rows are
        // laid out.
        waitFor(() -> list.getChildCount() > 3);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Rows that are not ViewGroups are skipped so the cast cannot fail; a member row's
            // first child holds the nickname.
            if (row instanceof ViewGroup && ((TextView) ((ViewGroup) row).getChildAt(0)).getText().toString().equals("帮手")) {
                Screen.tap(row.findViewById(R.id.tv_zoneitem_manage_member_post));
            }
        }
        // The post tap above opens a popup window, and this picks its manager item; with no
        // matching helper row there would be no such popup.
        Screen.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.mpwi_manager));
        // Success is judged on the server's record, not on the list's text.
        waitFor(() -> room.post(helper.uid) == RoomArea.MANAGER);

        RoomMember h = new RoomMember(helper, room.id), n = new RoomMember(noisy, room.id);
        // Tapping the member count in the room's strip opens the member drawer at the end edge.
        Screen.tap(a.findViewById(R.id.zhaibar_member_recycler_view).findViewById(R.id.tv_member_count));
        android.support.v4.widget.DrawerLayout drawers = (android.support.v4.widget.DrawerLayout) a.findViewById(R.id.drawer_layout);
        // Screen.draw lays the drawer out; the check then needs it open and the noisy member's row
        // present.
        waitFor(() -> Screen.draw(drawers) != null && drawers.isDrawerOpen(android.support.v4.view.GravityCompat.END) && drawerRow(a, "吵闹") != null);
        Screen.shot(a.findViewById(R.id.lv_drawer), "room_drawer");
        assertFalse(drawerRow(a, "吵闹").findViewById(R.id.fl_menu_container).isShown()); // a row's menu opens on its tap
        Screen.tap(drawerRow(a, "吵闹").findViewById(R.id.rl_top_row));
        // Each step looks the row up again after a tap instead of keeping a reference, since the
        // list may rebind its children.
        waitFor(() -> drawerRow(a, "吵闹") != null);
        Screen.shot(a.findViewById(R.id.lv_drawer), "room_drawer_row_menu");
        Screen.tap(drawerRow(a, "吵闹").findViewById(R.id.tv_forbid_speek));
        Screen.shot(a.findViewById(R.id.lv_drawer), "room_drawer_forbid");
        Screen.tap(drawerRow(a, "吵闹").findViewById(R.id.btn_five_min));
        // Passes once the noisy member's socket holds a frame of command 10017 naming his uid.
        waitFor(() -> n.find(10017, "\"uid\":" + noisy.uid) != null);
        n.send(10002, "{\"message\":\"我偏要说\"}");
        // The gagged member tries to speak and must get back a command 10018 frame containing 禁言.
        waitFor(() -> n.find(10018, "禁言") != null);

        // a tap on the row closes the gag times it may still show, the next opens its menu
        Screen.shot(a.findViewById(R.id.lv_drawer), "room_drawer_after_gag");
        // At most two taps, so the loop cannot spin; it stops as soon as the kick item is shown.
        for (int taps = 0; taps < 2 && !drawerRow(a, "吵闹").findViewById(R.id.tv_kick_out).isShown(); taps++) {
            Screen.tap(drawerRow(a, "吵闹").findViewById(R.id.rl_top_row));
            waitFor(() -> drawerRow(a, "吵闹") != null);
        }
        Screen.tap(drawerRow(a, "吵闹").findViewById(R.id.tv_kick_out));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The kick asks for confirmation in a dialog, and its right button confirms.
        Screen.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right_button));
        // the other members' sockets hear of the kick too, each on its own thread
        waitFor(() -> n.find(10019, "\"uid\":" + noisy.uid) != null && !room.online().contains(noisy.uid) && h.find(10019, "吵闹") != null);
    }

    @Test
    public void kickedMemberLeavesTheRoom() throws Exception {
        // The owner kicks and "me" is the member who gets kicked, so only "me" logs in and opens
        // the room.
        Store.User owner = user("房东"), me = user("租客");
        RoomArea.Room room = rooms().createRoom(owner.uid, "出租屋");
        room.posts.put(me.uid, RoomArea.MEMBER);
        login(me);
        RoomActivity_ a = RoomMembersTest.open(room, me);
        RoomMember o = new RoomMember(owner, room.id);
        // The owner's socket sends command 10018 with toUid naming me; the open room must react
        // with a dialog.
        o.send(10018, "{\"toUid\":" + me.uid + "}");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Screen.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        // Confirming the dialog must finish the room activity at once, with no further wait.
        assertTrue(a.isFinishing());
        assertFalse(room.online().contains(me.uid));

        // openWithoutWaiting is used because open would poll for my uid in the online set, while
        // this step expects a dialog instead.
        RoomActivity_ again = RoomMembersTest.openWithoutWaiting(room);
        // The retry is accepted only when the dialog's content mentions 30分钟.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString().contains("30分钟"));
    }

    @Test
    public void topicsAdvertiseInfoAndDissolve() {
        Store.User owner = user("话事人");
        RoomArea.Room room = rooms().createRoom(owner.uid, "旧名字");
        login(owner);
        RoomMembersTest.open(room, owner);

        // These are the room_manage screens, started directly with their extras rather than
        // reached through menus.
        TopicActivity_ topics = start(TopicActivity_.class, new Intent().putExtra("mRoomID", room.id));
        GridView hot = (GridView) topics.findViewById(R.id.topic_grid_gv);
        // The hot-topic grid must offer exactly two entries before anything is typed.
        waitFor(() -> hot.getAdapter().getCount() == 2);
        ((EditText) topics.findViewById(R.id.input_topic_et)).setText("周末去哪玩");
        // The title bar's action submits the typed topic.
        tapTitleAction(topics);
        waitFor(() -> room.topic.equals("周末去哪玩"));
        // Drawing the grid lays out its children, so getChildAt(0) exists for the tap.
        Screen.draw(hot);
        Screen.tap(hot.getChildAt(0));
        // Either hot topic is accepted because the test does not fix which one sits first; the
        // close control must also be shown.
        waitFor(() -> (room.topic.equals("今天你开心吗") || room.topic.equals("说说你的家乡")) && topics.findViewById(R.id.close_topic_tv).isShown()); // shown on the reply
        Screen.tap(topics.findViewById(R.id.close_topic_tv));
        // Closing the topic leaves room.topic empty rather than null, which isEmpty relies on.
        waitFor(() -> room.topic.isEmpty());

        // This screen takes barId as a String, while the info screen below takes it as an int;
        // each screen reads its own extra type.
        RoomAdvertise_ ad = start(RoomAdvertise_.class, new Intent().putExtra("barId", String.valueOf(room.id)));
        ((EditText) ad.findViewById(R.id.roomAdverEt)).setText("每晚八点开唱");
        tapTitleAction(ad);
        waitFor(() -> "每晚八点开唱".equals(room.advertise));

        // With modifyType 1 the saved text must land in room.name, as the wait below checks.
        ModifyBarInfo_ info = start(ModifyBarInfo_.class, new Intent().putExtra("barId", room.id).putExtra("modifyType", 1));
        ((EditText) info.findViewById(R.id.et_modifyContent)).setText("新名字");
        Screen.tap(((YZTitleBar) info.findViewById(R.id.modify_titleBar)).getRightView());
        waitFor(() -> room.name.equals("新名字"));

        DissolveBarActivity_ dissolve = start(DissolveBarActivity_.class, new Intent().putExtra("ZHAI_BAR_ID", room.id));
        ((EditText) dissolve.findViewById(R.id.et_reason)).setText("大家都不来了所以解散");
        tapTitleAction(dissolve);
        waitFor(() -> room.dissolved);
        // Dissolving must not undo the earlier rename.
        assertEquals("新名字", room.name);
    }

    /** From the launcher, the owner: the room's 更多 → 详情, the owner's rename and topic. */
    @Test
    public void ownerRenamesAndSetsTopicFromTheRoom() throws Exception {
        Store.User owner = user("屋老板");
        RoomArea.Room room = rooms().createRoom(owner.uid, "老屋");
        // Enters the room by the path a user takes from the launcher through the owner's zone
        // page.
        RoomActivity_ a = enterRoom(zoneFromLauncher(owner, room), room, owner);
        Screen.tap(more(a).findViewById(R.id.detail_view));
        // next picks up the activity that the detail tap started from the room activity.
        ZhaiBarDetail_ d = next(a, ZhaiBarDetail_.class);
        // The bar id text fills in once the detail has loaded, so it serves as the ready signal.
        waitFor(() -> ((TextView) d.findViewById(R.id.bar_id_tv)).getText().length() > 0);
        Screen.shot(d.getWindow().getDecorView(), "room_detail_owner");
        assertEquals("老屋", right(d, R.id.zhaibar_name));

        Screen.tap(d, R.id.zhaibar_name);
        ModifyBarInfo modify = next(d, com.ixnetor.community.ui.activity.zhaibar_manage.ModifyBarInfo_.class);
        Screen.tap(modify, R.id.modify_content_et);
        ((EditText) modify.findViewById(R.id.modify_content_et)).setText("新屋");
        Screen.tap(((YZTitleBar) modify.findViewById(R.id.yz_title_bar)).getRightView());
        // The rename must reach both the server and the still-open room's title bar.
        waitFor(() -> room.name.equals("新屋") && "新屋".equals(((TextView) ((YZTitleBar) a.findViewById(R.id.yzTitleBar)).getTitleView()).getText().toString()));

        // The topic job is reached through its grid cell's clickable first child.
        RoomMembersTest.cell(d, R.id.bar_topic);
        com.ixnetor.community.ui.activity.zhaibar_manage.TopicActivity_ topic = next(d, com.ixnetor.community.ui.activity.zhaibar_manage.TopicActivity_.class);
        Screen.tap(topic, R.id.topic_input_et);
        ((EditText) topic.findViewById(R.id.topic_input_et)).setText("周末去哪玩");
        tapTitleAction(topic);
        waitFor(() -> room.topic.equals("周末去哪玩"));
    }

    /** An owner of two bars: one bar's 详情 → 话题, 关闭话题 closes that bar's topic and leaves the other's. */
    @Test
    public void ownerClosesTheTopicOfTheBarOpened() {
        Store.User owner = user("两屋主");
        RoomArea.Room east = rooms().createRoom(owner.uid, "东屋"), west = rooms().createRoom(owner.uid, "西屋");
        east.topic = "今天你开心吗";
        west.topic = "说说你的家乡";
        // the bar opened is the first of the two the server holds: a close naming no bar falls on the last
        java.util.List<RoomArea.Room> mine = new java.util.ArrayList<>();
        // The rooms are collected in the order the server's map yields them, which decides which
        // one is opened and which is left alone.
        for (RoomArea.Room r : rooms().rooms.values()) if (r == east || r == west) mine.add(r);
        RoomArea.Room room = mine.get(0), other = mine.get(1);
        // The other bar's topic is taken before any close, to compare against later.
        String othersTopic = other.topic;
        login(owner);
        // detail opens the bar's detail screen from the opened bar.
        ZhaiBarDetail_ d = detail(openBar(room, owner));

        RoomMembersTest.cell(d, R.id.bar_topic);
        com.ixnetor.community.ui.activity.zhaibar_manage.TopicActivity_ topic = next(d, com.ixnetor.community.ui.activity.zhaibar_manage.TopicActivity_.class);
        TextView current = (TextView) topic.findViewById(R.id.current_topic);
        // The close button is tapped only after the screen shows this bar's current topic.
        waitFor(() -> room.topic.equals(current.getText().toString()) && topic.findViewById(R.id.close_topic_btn).isShown());
        Screen.tap(topic, R.id.close_topic_btn);
        waitFor(() -> "关闭话题成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // The shown topic and the server's record must both be cleared.
        assertEquals("", current.getText().toString());
        assertEquals("", room.topic);
        // The close must leave the other bar of the same owner untouched.
        assertEquals(othersTopic, other.topic);
    }

    /** From the launcher, a bar owner with two camps' invitations: 详情 → 所属 lists them, 同意 joins one and opens its detail; 详情 then names the camp. */
    @Test
    public void ownerJoinsACampFromTheBelongRow() throws Exception {
        Store.User owner = user("吧主"), greenBoss = user("青云主"), whiteBoss = user("白云主");
        RoomArea.Room room = rooms().createRoom(owner.uid, "小酒吧");
        RoomArea.Camp green = rooms().createCamp(greenBoss.uid, "青云寨"), white = rooms().createCamp(whiteBoss.uid, "白云寨");
        // Both camps invite the same bar, so the invite list has two rows to choose between.
        green.invitedBars.add(room.id);
        white.invitedBars.add(room.id);
        RoomActivity_ a = enterRoom(zoneFromLauncher(owner, room), room, owner);
        Screen.tap(more(a).findViewById(R.id.detail_view));
        ZhaiBarDetail_ d = next(a, ZhaiBarDetail_.class);
        waitFor(() -> ((TextView) d.findViewById(R.id.bar_id_tv)).getText().length() > 0);
        Screen.tap(d, R.id.zhai_belong);
        com.ixnetor.community.ui.activity.zhaibar_manage.EnterZhaiInviteActivity_ invites = next(d, com.ixnetor.community.ui.activity.zhaibar_manage.EnterZhaiInviteActivity_.class);
        // Both camp names must be on screen before the row is picked.
        waitFor(() -> text(invites.getWindow().getDecorView(), "青云寨") != null && text(invites.getWindow().getDecorView(), "白云寨") != null);
        Screen.shot(invites.getWindow().getDecorView(), "bar_camp_invites");
        View row = text(invites.getWindow().getDecorView(), "白云寨");
        while (!(row.getParent() instanceof ListView)) row = (View) row.getParent();
        Screen.tap(text(row, "同意"));
        // Accepting sets the bar's campId on the server and starts the camp's detail screen.
        waitFor(() -> room.campId == white.id && shadowOf(invites).peekNextStartedActivity() != null);
        com.ixnetor.community.ui.activity.ZhaiDetailsActivity_ camp = next(invites, com.ixnetor.community.ui.activity.ZhaiDetailsActivity_.class);
        waitFor(() -> text(camp.getWindow().getDecorView(), "白云主") != null && text(camp.getWindow().getDecorView(), "小酒吧") != null);
        Screen.shot(camp.getWindow().getDecorView(), "camp_detail");
        assertFalse("寨金 hidden with its label", camp.findViewById(R.id.tv_zhai_gold).isShown());

        // The room activity is still open, and a fresh detail from its menu must show the joined
        // camp.
        Screen.tap(more(a).findViewById(R.id.detail_view));
        ZhaiBarDetail_ again = next(a, ZhaiBarDetail_.class);
        waitFor(() -> "白云寨".equals(right(again, R.id.zhai_belong)));
        Screen.shot(again.getWindow().getDecorView(), "bar_detail_camp");
    }

    static String right(android.app.Activity a, int row) {
        // The view must be a ZhaiBarDetailMainItem, otherwise the cast throws; the value comes
        // from the item's right-hand text.
        return ((ZhaiBarDetailMainItem) a.findViewById(row)).getRightTextContent();
    }

    /** In a bar, my own line reads; a member's face opens his card, whose 管理 → 禁言 → 5分钟 gags him and 管理 → 踢出 kicks him; 更多 → 详情 shows its name, welcome and introduction;
     *  the owner changes name and welcome, seen after reopening, and closes applications. */
    @Test
    public void barDetailRenameAndWelcome() throws Exception {
        Store.User owner = user("寨主"), guest = user("常客");
        RoomArea.Room room = rooms().createRoom(owner.uid, "老地方");
        // Welcome and introduction are set on the server before the bar opens, so the detail can
        // show them.
        room.welcome = "欢迎光临";
        room.desc = "一个聊天的地方";
        room.posts.put(guest.uid, RoomArea.MEMBER);
        login(owner);
        ZhaiBarActivity_ bar = openBar(room, owner);
        ListView lv = (ListView) bar.findViewById(R.id.lv_message_record);
        EditText input = ((com.ixnetor.community.ui.view.FunctionalEditText) bar.findViewById(R.id.chat_input_edittextview)).getEditText();
        Screen.tap(input);
        // Text is committed through an InputConnection, the same path a soft keyboard uses, rather
        // than with setText.
        input.onCreateInputConnection(new android.view.inputmethod.EditorInfo()).commitText("我先坐会儿", 1);
        Screen.tap(bar.findViewById(R.id.btn_send));
        waitFor(() -> Screen.draw(lv) != null && text(lv, "我先坐会儿") != null);
        TextView mine = (TextView) text(lv, "我先坐会儿");
        int[] at = new int[2];
        mine.getLocationInWindow(at);   // no padding and round corners: its ground is taken mid top edge, not in a corner
        // The ground colour comes from the drawn bitmap, one pixel below the line's top edge at
        // its horizontal middle.
        int ground = Screen.draw(mine).getPixel(at[0] + mine.getWidth() / 2, at[1] + 1);
        // calculateContrast gives (L1 + 0.05) / (L2 + 0.05) of the two relative luminances; black
        // on white gives 21, and this line must reach 4.5.
        assertTrue("my own line 我先坐会儿 reads 4.5:1", android.support.v4.graphics.ColorUtils.calculateContrast(mine.getCurrentTextColor(), ground) >= 4.5);
        RoomMember g = new RoomMember(guest, room.id);
        g.send(10002, "{\"message\":\"大家好\"}");
        waitFor(() -> Screen.draw(lv) != null && text(lv, "大家好") != null);
        Screen.shot(bar.getWindow().getDecorView(), "bar_room");
        View said = text(lv, "大家好");
        while (said.getParent() != lv) said = (View) said.getParent();
        Screen.tap(said.findViewById(R.id.iv_head));
        // shown waits for the card dialog with the nickname filled in.
        android.app.Dialog card = shown(R.id.tv_nickname);
        FriendManageTest.readsOnItsPanel(card, R.id.tv_nickname, R.id.tv_uid, R.id.tv_charm, R.id.tv_private_chat, R.id.tv_send_gift, R.id.tv_hongbao, R.id.tv_at, R.id.tv_user_manager);
        FriendManageTest.readsOnItsPanel((TextView) ((android.view.ViewGroup) card.findViewById(R.id.level_view)).getChildAt(0));   // LV.1
        Screen.tap(card.findViewById(R.id.tv_user_manager));
        android.app.Dialog menu = shown(R.id.tv_gag);
        FriendManageTest.readsOnItsPanel(menu, R.id.tv_gag, R.id.tv_get_mic, R.id.tv_kick_out);
        Screen.tap(menu.findViewById(R.id.tv_gag));
        android.app.Dialog times = shown(R.id.tv_one_min);
        FriendManageTest.readsOnItsPanel(times, R.id.tv_one_min, R.id.tv_thirty_min, R.id.tv_one_hour);
        FriendManageTest.readsOnItsPanel((TextView) text(times.getWindow().getDecorView(), "5分钟"));
        // The five-minute item is found by the id fl_fine_min; its label was checked just above.
        Screen.tap(times.findViewById(R.id.fl_fine_min));
        // A 5-minute gag set at time t ends at t + 300000 ms, which passes the now + 240000 check
        // unless more than a minute has gone by; a missing entry counts as 0 and fails.
        waitFor(() -> g.find(10017, "\"uid\":" + guest.uid) != null && room.gagEnd.getOrDefault(guest.uid, 0L) > System.currentTimeMillis() + 4 * 60000);
        // his face again, his card's 管理 → 踢出: the stand-in kicks him and the menu closes
        said = text(lv, "大家好");
        while (said.getParent() != lv) said = (View) said.getParent();
        Screen.tap(said.findViewById(R.id.iv_head));
        Screen.tap(shown(R.id.tv_nickname).findViewById(R.id.tv_user_manager));
        android.app.Dialog kick = shown(R.id.tv_kick_out);
        View members = bar.findViewById(R.id.zhaibar_member_recycler_view);
        TextView count = (TextView) members.findViewById(R.id.tv_member_count);
        // The count must read 2 first, so that a later 1 can only come from the kick.
        waitFor(() -> count.getText().toString().equals("2"));
        Screen.tap(kick.findViewById(R.id.tv_kick_out));
        waitFor(() -> g.find(10019, "\"uid\":" + guest.uid) != null && !room.online().contains(guest.uid) && !kick.isShowing());
        // the owner's bar stays open with no notice; its online list and count drop him, as on his exit
        waitFor(() -> ShadowDialog.getLatestDialog() != kick || Screen.draw(members) != null && count.getText().toString().equals("1"));
        Screen.shot(bar.getWindow().getDecorView(), "bar_after_kick");
        assertTrue("no kick notice in the owner's bar, which stays open", ShadowDialog.getLatestDialog() == kick && !bar.isFinishing());
        // The strip's face list must also hold only the owner.
        assertEquals(1, ((android.support.v7.widget.RecyclerView) members.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        ZhaiBarDetail_ d = detail(bar);
        Screen.shot(d.getWindow().getDecorView(), "bar_detail");
        assertEquals("老地方", right(d, R.id.zhaibar_name));
        assertEquals("欢迎光临", right(d, R.id.welcome_speech));
        assertEquals("一个聊天的地方", ((ZhaiBarDetailMainItem) d.findViewById(R.id.zhaibar_introduces)).getLeftBelowTextContent());

        // The same edit round is run for the name row and the welcome row.
        for (int row : new int[]{R.id.zhaibar_name, R.id.welcome_speech}) {
            Screen.tap(d, row);
            // The launch Intent is peeked before next consumes it, because receiveResult needs
            // that exact request.
            Intent request = shadowOf(d).peekNextStartedActivity();
            ModifyBarInfo modify = next(d, com.ixnetor.community.ui.activity.zhaibar_manage.ModifyBarInfo_.class);
            Screen.shot(modify.getWindow().getDecorView(), "bar_modify_" + row);
            EditText field = (EditText) modify.findViewById(R.id.modify_content_et);
            field.setText(row == R.id.zhaibar_name ? "新地方" : "常来坐坐");
            Screen.tap(((YZTitleBar) modify.findViewById(R.id.yz_title_bar)).getRightView());
            waitFor(modify::isFinishing);
            // Hands the edit screen's result back to the detail, as the system would on finishing,
            // so the detail can refresh its row.
            shadowOf(d).receiveResult(request, shadowOf(modify).getResultCode(), shadowOf(modify).getResultIntent());
        }
        assertEquals("新地方", room.name);
        assertEquals("常来坐坐", room.welcome);
        // The welcome row is updated from the delivered result without reopening the detail.
        assertEquals("常来坐坐", right(d, R.id.welcome_speech));

        // Scrolling brings the apply switch on screen before the tap.
        scrollTo(d, R.id.zhaibar_apply);
        Screen.tap(d, 1191943); // the switch of 允许申请加入
        // Turning the switch off must store isApply as 0 on the server.
        waitFor(() -> room.isApply == 0);

        // A newly opened detail must read the saved name and welcome back from the server.
        ZhaiBarDetail_ again = detail(bar);
        assertEquals("新地方", right(again, R.id.zhaibar_name));
        assertEquals("常来坐坐", right(again, R.id.welcome_speech));
    }

    /** A member's card in a bar shows his level 23 as LV.23 and its icons: one background, one moon and three suns, each drawn. */
    @Test
    public void memberCardShowsTheLevelIcons() throws Exception {
        Store.User owner = user("寨主"), guest = user("熟客");
        // Level 23 must show as the label LV.23 followed by its icons.
        guest.info.put("level", 23);
        RoomArea.Room room = rooms().createRoom(owner.uid, "老地方");
        room.posts.put(guest.uid, RoomArea.MEMBER);
        login(owner);
        ZhaiBarActivity_ bar = openBar(room, owner);
        ListView lv = (ListView) bar.findViewById(R.id.lv_message_record);
        // The guest's socket posts a line, so his face appears in the list to tap.
        new RoomMember(guest, room.id).send(10002, "{\"message\":\"大家好\"}");
        waitFor(() -> Screen.draw(lv) != null && text(lv, "大家好") != null);
        View said = text(lv, "大家好");
        while (said.getParent() != lv) said = (View) said.getParent();
        Screen.tap(said.findViewById(R.id.iv_head));
        ViewGroup level = (ViewGroup) shown(R.id.tv_nickname).findViewById(R.id.level_view);
        // Waits for the label plus five icons: one background, one moon and three suns.
        waitFor(() -> level.getChildCount() == 6);
        assertEquals("LV.23", ((TextView) level.getChildAt(0)).getText().toString());
        for (int i = 1; i < 6; i++) {
            // Each of the five icon slots must hold a drawable.
            assertNotNull("level icon " + i + " drawn", ((ImageView) level.getChildAt(i)).getDrawable());
        }
    }

    /** The dialog shown last, once its word with the id is filled in; its picture taken. */
    static android.app.Dialog shown(int word) {
        // instanceof also rules out a null lookup, and length() > 0 waits until the dialog's text
        // has been filled in.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(word) instanceof TextView && ((TextView) ShadowDialog.getLatestDialog().findViewById(word)).length() > 0);
        // The shot is named after the id's entry name, so R.id.tv_gag gives bar_dialog_tv_gag.
        Screen.shot(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "bar_dialog_" + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(word));
        return ShadowDialog.getLatestDialog();
    }

    /** The user scrolls the screen until the row is at the top. */
    static void scrollTo(android.app.Activity a, int row) {
        // getTop is relative to the row's parent, so the row lands at the top only when it is a
        // direct child of the first ScrollView found.
        Screen.find(a.getWindow().getDecorView(), android.widget.ScrollView.class).scrollTo(0, a.findViewById(row).getTop());
    }

    /** From the bar's 更多 → 详情: a topic, an advertisement, the salary page, a report, then a dissolve. */
    @Test
    public void barTopicAdvertiseSalaryReportDissolve() {
        Store.User owner = user("当家");
        RoomArea.Room room = rooms().createRoom(owner.uid, "山寨");
        login(owner);
        ZhaiBarDetail_ d = detail(openBar(room, owner));

        RoomMembersTest.cell(d, R.id.bar_topic);
        com.ixnetor.community.ui.activity.zhaibar_manage.TopicActivity_ topic = next(d, com.ixnetor.community.ui.activity.zhaibar_manage.TopicActivity_.class);
        // The hot topics must load before a topic is typed.
        waitFor(() -> text(topic.getWindow().getDecorView(), "说说你的家乡") != null);
        ((EditText) topic.findViewById(R.id.topic_input_et)).setText("周末去哪玩");
        tapTitleAction(topic);
        waitFor(() -> room.topic.equals("周末去哪玩"));
        // Tapping a hot topic replaces the typed one on the server.
        Screen.tap(text(topic.getWindow().getDecorView(), "说说你的家乡"));
        waitFor(() -> room.topic.equals("说说你的家乡"));
        Screen.shot(topic.getWindow().getDecorView(), "bar_topic");

        RoomMembersTest.cell(d, R.id.bar_advertise);
        com.ixnetor.community.ui.activity.zhaibar_manage.ZhaibarAdvertise_ ad = next(d, com.ixnetor.community.ui.activity.zhaibar_manage.ZhaibarAdvertise_.class);
        ((EditText) ad.findViewById(R.id.zhaibar_advertise_et)).setText("每晚八点开唱");
        Screen.shot(ad.getWindow().getDecorView(), "bar_advertise");
        tapTitleAction(ad);
        waitFor(() -> "每晚八点开唱".equals(room.advertise));

        scrollTo(d, R.id.zhaibar_take_salary);
        Screen.tap(d, R.id.zhaibar_take_salary);
        com.ixnetor.community.ui.activity.zone.TakeZhaiBarSalary_ salary = next(d, com.ixnetor.community.ui.activity.zone.TakeZhaiBarSalary_.class);
        // The salary page's URL is built from the owner's uid and the room id; for uid 5 and room
        // 7 it ends with /share/wage/5/7.html.
        assertTrue(shadowOf((android.webkit.WebView) salary.findViewById(R.id.salary_webview)).getLastLoadedUrl().endsWith("/share/wage/" + owner.uid + "/" + room.id + ".html"));

        scrollTo(d, R.id.zhaibar_report);
        Screen.tap(d, R.id.zhaibar_report);
        com.ixnetor.community.ui.activity.ReportActivity_ report = next(d, com.ixnetor.community.ui.activity.ReportActivity_.class);
        ((EditText) Screen.find(report.getWindow().getDecorView(), EditText.class)).setText("名字不雅");
        Screen.tap(text(report.getWindow().getDecorView(), "提交"));
        // The server records each report as "roomId:reason".
        waitFor(() -> rooms().reports.contains(room.id + ":名字不雅"));

        scrollTo(d, R.id.bar_dissolve);
        RoomMembersTest.cell(d, R.id.bar_dissolve);
        // The dissolve screen here is the zhaibar_manage version, reached from the detail.
        DissolveBarActivity dissolve = next(d, com.ixnetor.community.ui.activity.zhaibar_manage.DissolveBarActivity_.class);
        ((EditText) dissolve.findViewById(R.id.dissolve_reason_et)).setText("大家都不来了所以解散");
        Screen.shot(dissolve.getWindow().getDecorView(), "bar_dissolve");
        tapTitleAction(dissolve);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Dissolving needs the confirm dialog's 确定 before the server marks the room dissolved.
        Screen.tap(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        waitFor(() -> room.dissolved);
    }
}
