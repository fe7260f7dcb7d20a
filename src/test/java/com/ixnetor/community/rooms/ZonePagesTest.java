package com.ixnetor.community.rooms;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.Screen;
import com.ixnetor.community.StandIn;
import com.ixnetor.community.chat.ChatGiftTest;
import com.ixnetor.community.ui.activity.BuyOrangeDiamondActivity_;
import com.ixnetor.community.ui.activity.SingleChatActivity_;
import com.ixnetor.community.ui.activity.ZhaiBarActivity_;
import com.ixnetor.community.ui.activity.ZhaiBarDetail_;
import com.ixnetor.community.ui.activity.room.RoomActivity_;
import com.ixnetor.community.ui.activity.zhaibar_manage.ZhaiBarApplyActivity_;
import com.ixnetor.community.ui.activity.zhaibar_manage.ZhaibarMemberActivity_;
import com.ixnetor.community.ui.activity.zone.MotorWarehouseActivity_;
import com.ixnetor.community.ui.activity.zone.MotoringStoreActivity_;
import com.ixnetor.community.ui.activity.zone.MyZoneHomePage_;
import com.ixnetor.community.ui.activity.zone.OtherZoneHomePage_;
import com.ixnetor.community.ui.view.YZTitleBar;
import com.ixnetor.community.ui.view.zone.SeatItemLayout;
import com.ixnetor.community.utils.UserSession;
import com.ixnetor.standin.FriendArea;
import com.ixnetor.standin.RoomArea;
import com.ixnetor.standin.Store;
import com.ixnetor.standin.ZoneArea;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.ixnetor.community.rooms.RoomTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older zone pages the bar's member and applicant lists open, from the launcher. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ZonePagesTest {

    @After
    public void tearDown() {
        stopServices();
    }

    static ZoneArea zones() {
        return ZoneArea.of(StandIn.server());
    }

    static int num(Object o) {
        return o == null ? 0 : (int) Double.parseDouble(o.toString());
    }

    /** From the launcher: the room's zone notice, 所属, the room, 更多 → 详情. */
    static ZhaiBarDetail_ detailFromLauncher(Store.User me, RoomArea.Room room) throws Exception {
        RoomActivity_ a = enterRoom(zoneFromLauncher(me, room), room, me);
        Screen.tap(more(a).findViewById(R.id.detail_view));
        ZhaiBarDetail_ d = next(a, ZhaiBarDetail_.class);
        waitFor(() -> ((TextView) d.findViewById(R.id.bar_id_tv)).getText().length() > 0);
        return d;
    }

    /** The row with this name in a bar list, tapped: the page it opens. */
    static <T extends Activity> T openRow(Activity list, String name, Class<T> page) {
        View[] row = new View[1];
        waitFor(() -> (row[0] = text(list.getWindow().getDecorView(), name)) != null);
        Screen.tap(row[0]);
        return next(list, page);
    }

    /** One finger drawn up (dy > 0: the page moves up) over the scroll view, held still before it lifts, so it does not fling. */
    static void drag(ScrollView scroll, float dy) {
        int[] at = new int[2];
        scroll.getLocationInWindow(at);
        float x = at[0] + scroll.getWidth() / 2f, y = at[1] + scroll.getHeight() / 2f + dy / 2;
        long t = SystemClock.uptimeMillis();
        View root = scroll.getRootView();
        for (int i = 0; i <= 20; i++) { // 10 steps, then still for 150 ms (older moves leave the fling's velocity)
            if (i > 0) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            MotionEvent e = MotionEvent.obtain(t, SystemClock.uptimeMillis(), i == 0 ? MotionEvent.ACTION_DOWN : i == 20 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE,
                    x, y - dy * Math.min(i, 10) / 10, 0);
            root.dispatchTouchEvent(e);
            e.recycle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** Scrolls by finger until the view lies whole between top and bottom (window px): under the title bar, over the bottom bar. */
    static void scrollTo(ScrollView scroll, View v, int top, int bottom) {
        float slop = ViewConfiguration.get(scroll.getContext()).getScaledTouchSlop();
        for (int tries = 0; tries < 20; tries++) {
            Screen.draw(scroll);
            int[] at = new int[2];
            v.getLocationInWindow(at);
            if (v.isShown() && v.getHeight() > 0 && at[1] >= top && at[1] + v.getHeight() <= bottom) return;
            float off = at[1] + v.getHeight() / 2f - (top + bottom) / 2f;
            drag(scroll, Math.signum(off) * (Math.min(Math.abs(off), scroll.getHeight() / 3f) + slop));
        }
        throw new AssertionError("not reached by scrolling: " + v);
    }

    /** A tap on the view, then the dialog it opens (after an answer, maybe). */
    static Dialog tapForDialog(View v) {
        Dialog before = ShadowDialog.getLatestDialog();
        Screen.tap(v);
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** The gift dialog that the view opens: the catalogue's second gift, 小猪 (1 diamond), given. */
    static void givePig(View v) {
        Dialog panel = tapForDialog(v);
        GridView choice = Screen.find(panel.getWindow().getDecorView(), GridView.class);
        waitFor(() -> choice.getAdapter() != null && choice.getChildCount() > 1);
        Screen.tap(choice.getChildAt(1));
        // the orange frame marks the tapped gift, and only it; every word still reads
        waitFor(() -> framed(choice.getChildAt(1)) && !framed(choice.getChildAt(0)) && !framed(choice.getChildAt(2)));
        assertEquals("words that can't be read", "[]", unreadable(panel.getWindow().getDecorView(), new ArrayList<>()).toString());
        Screen.shot(panel.getWindow().getDecorView(), "zone39_gift_chosen");
        Screen.tap(panel.findViewById(R.id.tv_chat_give));
    }

    /**
     * A member opens her page from the bar's member list: her name in the title, her figures, gifts and car from the
     * server, every row reached by scrolling; 送礼物 and 赠送礼物 give gifts, 所属宅吧 and 聊天 open her bar and the chat,
     * 加好友 asks her, 点赞 praises her, the title's more menu 拉黑s her.
     */
    @Test
    public void herPageFromTheMemberList() throws Exception {
        Store.User owner = user("寨主"), me = user("阿宅"), her = user("小美");
        RoomArea.Room room = rooms().createRoom(owner.uid, "老地方");
        rooms().seat(room, me.uid, RoomArea.MEMBER);
        rooms().seat(room, her.uid, RoomArea.MEMBER);
        me.info.put("diamond", 10);
        her.info.put("level", 3);
        zones().zone(her.uid).warehouse.add(new ZoneArea.Gift(20009, 2, System.currentTimeMillis()));
        zones().zone(her.uid).cars.put(2, 1);
        zones().zone(her.uid).imgs.add(StandIn.server().keep(new byte[] {1}));
        zones().zone(her.uid).praises.put(owner.uid, 1L);

        ZhaiBarDetail_ d = detailFromLauncher(me, room);
        RoomMembersTest.cell(d, R.id.bar_member);
        OtherZoneHomePage_ page = openRow(next(d, ZhaibarMemberActivity_.class), "小美", OtherZoneHomePage_.class);
        YZTitleBar bar = (YZTitleBar) page.findViewById(R.id.other_zone_title_bar);
        waitFor(() -> bar.getTitleView() != null && "小美".equals(((TextView) bar.getTitleView()).getText().toString()));
        Screen.shot(page.getWindow().getDecorView(), "zone39_her_page");
        View header = page.findViewById(R.id.zone_head_view), bottomBar = page.findViewById(R.id.other_zone_bottom_layout);
        int windowHeight = page.getWindow().getDecorView().getHeight();
        // the scene's header fills the first screen; the rows come by scrolling
        assertTrue(header.getHeight() >= windowHeight - bottomBar.getHeight() - bar.getHeight());
        assertEquals(String.valueOf(her.uid), ((TextView) header.findViewById(R.id.zone_zhai_num_tv)).getText().toString());
        assertEquals("1", ((TextView) page.findViewById(R.id.support_count)).getText().toString());

        ScrollView scroll = (ScrollView) page.findViewById(R.id.other_zone_scrollbar);
        int top = bar.getHeight(), bottom = windowHeight - bottomBar.getHeight();
        View gifts = page.findViewById(R.id.zong_gift_receive_view);
        scrollTo(scroll, gifts, top, bottom);
        GridView grid = Screen.find(gifts, GridView.class);
        waitFor(() -> grid.getChildCount() == 1 && "小猪".equals(((TextView) grid.getChildAt(0).findViewById(R.id.zone_gift_name)).getText().toString()));
        assertEquals("x2", ((TextView) grid.getChildAt(0).findViewById(R.id.zone_gift_count)).getText().toString());
        SeatItemLayout car = (SeatItemLayout) page.findViewById(R.id.zone_seat_car);
        scrollTo(scroll, car, top, bottom);
        assertEquals("游艇", car.nameView.getText().toString());
        scrollTo(scroll, page.findViewById(R.id.zone_personal_info), top, bottom);
        Screen.shot(page.getWindow().getDecorView(), "zone39_her_page_rows");

        // 送礼物, then 赠送礼物 in the bottom bar: a pig each, 1 diamond of mine and its charm to her,
        // the main screen's 我 tab and left menu showing the server's diamonds at once
        Screen.tap(main, R.id.rb_main_me);
        TextView meDiamonds = (TextView) main.findViewById(R.id.zone_diamond_count);
        Screen.tap(main, R.id.rb_main_house);
        Screen.tap(main, R.id.iv_house_title_face);
        TextView menuDiamonds = (TextView) main.findViewById(R.id.diamond_count_tv);
        int charm = num(her.info.get("charm"));
        scrollTo(scroll, page.findViewById(R.id.zone_gift_receive), top, bottom);
        Dialog closing = tapForDialog(page.findViewById(R.id.zone_gift_receive));
        // each gift's picture has its room in its cell, 24dp or more high; 关闭, the names, prices, 赠送, 充值, 数量 and 1 read
        GridView cells = Screen.find(closing.getWindow().getDecorView(), GridView.class);
        waitFor(() -> cells.getChildCount() == 3 && pictured(cells));
        assertEquals("words that can't be read", "[]", unreadable(closing.getWindow().getDecorView(), new ArrayList<>()).toString());
        // one 充值, opening the recharge screen; no balances it never fills
        Screen.shot(closing.getWindow().getDecorView(), "zone39_gift_panel");
        List<View> recharge = ChatGiftTest.shown(closing.getWindow().getDecorView(), "充值", new ArrayList<>());
        assertEquals("充值 shown on the gift panel", 1, recharge.size());
        Screen.tap(recharge.get(0));
        assertEquals(BuyOrangeDiamondActivity_.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        for (int id : new int[] {R.id.diamond_count_tv, R.id.coin_count_tv, R.id.diamond_count_iv, R.id.coin_count_iv}) assertFalse("a balance it never fills is shown", closing.findViewById(id).isShown());
        Screen.tap(closing.findViewById(R.id.fill_view));
        assertFalse("关闭 left the gift panel open", closing.isShowing());
        givePig(page.findViewById(R.id.zone_gift_receive));
        waitFor(() -> zones().giftCount(her.uid, 20009) == 3 && num(me.info.get("diamond")) == 9);
        givePig(page.findViewById(R.id.zone_present_tv));
        waitFor(() -> zones().giftCount(her.uid, 20009) == 4 && num(me.info.get("diamond")) == 8);
        assertEquals(charm + 2, num(her.info.get("charm")));
        waitFor(() -> "8".equals(meDiamonds.getText().toString()) && "8".equals(menuDiamonds.getText().toString()));
        Screen.shot(menuDiamonds, "zone46_menu_after_gift");

        scrollTo(scroll, page.findViewById(R.id.bar_belong), top, bottom);
        assertEquals("老地方", ((TextView) page.findViewById(R.id.bar_belong).findViewById(R.id.right_text_content)).getText().toString());
        Screen.tap(page, R.id.bar_belong);
        android.content.Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(ZhaiBarActivity_.class.getName(), opened.getComponent().getClassName());
        assertEquals(room.id, opened.getIntExtra("barId", 0));

        Screen.tap(page, R.id.zone_chat_iv);
        opened = shadowOf(page).getNextStartedActivity();
        assertEquals(SingleChatActivity_.class.getName(), opened.getComponent().getClassName());
        assertEquals(String.valueOf(her.uid), opened.getStringExtra("uid"));

        Screen.tap(page, R.id.zone_bottom_left_tv);
        FriendArea friends = FriendArea.of(StandIn.server());
        waitFor(() -> friends.applies.stream().anyMatch(a -> a.from == me.uid && a.to == her.uid));

        scrollTo(scroll, page.findViewById(R.id.zone_support_btn), top, bottom);
        Screen.tap(page, R.id.zone_support_btn);
        waitFor(() -> zones().zone(her.uid).praises.containsKey(me.uid) && "2".equals(((TextView) page.findViewById(R.id.support_count)).getText().toString()));

        Dialog menu = tapForDialog(bar.getRightView());
        Screen.shot(menu.getWindow().getDecorView(), "zone39_her_more");
        assertEquals("拉黑", ((TextView) menu.findViewById(R.id.tv_title)).getText().toString());
        Screen.tap(menu.findViewById(R.id.tv_title));
        waitFor(() -> friends.black.getOrDefault(me.uid, java.util.Collections.emptyMap()).containsKey(her.uid));
    }

    /** Each gift cell's picture has its room in the cell, 24dp or more high (the test's JVM lacks Fresco's native decoder, so it stays blank here). */
    static boolean pictured(GridView grid) {
        Screen.draw(grid);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i), pic = cell.findViewById(R.id.iv_icon);
            if (pic.getHeight() < 24 * pic.getResources().getDisplayMetrics().density || pic.getRight() > cell.getWidth() || pic.getBottom() > cell.getHeight()) return false;
        }
        return true;
    }

    /** The cell shows ChatGiftAdapter's orange frame of the chosen gift at its drawn top left corner. */
    static boolean framed(View cell) {
        int[] at = new int[2];
        cell.getLocationInWindow(at);
        return Screen.draw(cell).getPixel(at[0] + 1, at[1] + 1) == 0xFFFF8A00;
    }

    /** The shown words under v that don't read: Screen.contrast under 4.5:1. */
    static List<String> unreadable(View v, List<String> found) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).length() > 0 && Screen.contrast((TextView) v) < 4.5) found.add(((TextView) v).getText().toString());
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) unreadable(((android.view.ViewGroup) v).getChildAt(i), found);
        return found;
    }

    /**
     * The owner: my own row opens my page (name, figures, gifts from the server, every row reached by scrolling);
     * 座驾仓库 → the warehouse → the store refuses a car while my diamonds are too few and buys it once they are
     * enough, the app's diamonds the server's at once; then an applicant's row opens his page.
     */
    @Test
    public void myPageBuysACarAndAnApplicantsRowOpensHisPage() throws Exception {
        Store.User me = user("寨主"), applicant = user("新人");
        RoomArea.Room room = rooms().createRoom(me.uid, "大本营");
        room.applies.put(applicant.uid, 0);
        me.info.put("diamond", 100);
        zones().zone(me.uid).warehouse.add(new ZoneArea.Gift(20010, 1, System.currentTimeMillis()));

        ZhaiBarDetail_ d = detailFromLauncher(me, room);
        RoomMembersTest.cell(d, R.id.bar_member);
        MyZoneHomePage_ page = openRow(next(d, ZhaibarMemberActivity_.class), "寨主", MyZoneHomePage_.class);
        TextView diamonds = (TextView) page.findViewById(R.id.zone_diamond_view);
        waitFor(() -> diamonds.getText().toString().startsWith("钻石 100"));
        Screen.shot(page.getWindow().getDecorView(), "zone39_my_page");
        View header = page.findViewById(R.id.zone_head_view);
        int windowHeight = page.getWindow().getDecorView().getHeight();
        assertTrue(header.getHeight() >= windowHeight - page.findViewById(R.id.my_zone_titlebar).getHeight());
        assertEquals(String.valueOf(me.uid), ((TextView) header.findViewById(R.id.zone_zhai_num_tv)).getText().toString());

        ScrollView scroll = Screen.find(page.getWindow().getDecorView(), ScrollView.class);
        int top = page.findViewById(R.id.my_zone_titlebar).getHeight();
        for (int id : new int[] {R.id.zone_diamond_view, R.id.zone_charm_power_view, R.id.zong_gift_receive_view, R.id.zone_personal_info,
                R.id.bar_belong, R.id.zone_gift_request, R.id.zone_support_btn, R.id.zone_myseat_view, R.id.zone_repositories}) {
            scrollTo(scroll, page.findViewById(id), top, windowHeight);
        }
        GridView grid = Screen.find(page.findViewById(R.id.zong_gift_receive_view), GridView.class);
        waitFor(() -> grid.getChildCount() == 1 && "红酒".equals(((TextView) grid.getChildAt(0).findViewById(R.id.zone_gift_name)).getText().toString()));
        assertEquals("大本营", ((TextView) page.findViewById(R.id.bar_belong).findViewById(R.id.right_text_content)).getText().toString());
        Screen.shot(page.getWindow().getDecorView(), "zone39_my_page_rows");

        Screen.tap(page, R.id.zone_repositories);
        MotorWarehouseActivity_ warehouse = next(page, MotorWarehouseActivity_.class);
        TextView noShip = (TextView) warehouse.findViewById(R.id.tv_empty_ship_des);
        waitFor(() -> noShip.isShown() && noShip.getText().length() > 0);
        Screen.tap(noShip);
        MotoringStoreActivity_ store = next(warehouse, MotoringStoreActivity_.class);
        GridView cars = (GridView) store.findViewById(R.id.gv_motoring);
        waitFor(() -> cars.getAdapter() != null && cars.getChildCount() > 0);
        int yacht = 0;
        while (cars.getAdapter().getItemId(yacht) != 2) yacht++;
        // the yacht costs 150 of my 100 diamonds: refused, nothing taken
        Dialog lack = tapForDialog(tapForDialog(cars.getChildAt(yacht)).findViewById(R.id.tv_right_button));
        Screen.shot(lack.getWindow().getDecorView(), "zone39_car_refused");
        com.ixnetor.community.friends.FriendManageTest.readsOnItsPanel(lack, R.id.tv_content_top, R.id.tv_content_bottom, R.id.tv_change_diamond,
                R.id.tv_left_button, R.id.tv_center_button, R.id.tv_right_button);
        assertTrue("赚取寨币 under a finger's 24dp", lack.findViewById(R.id.tv_center_button).getHeight() >= 24 * lack.getContext().getResources().getDisplayMetrics().density);
        assertEquals(100, num(me.info.get("diamond")));
        assertTrue(!zones().zone(me.uid).cars.containsKey(2));
        Screen.tap(lack.findViewById(R.id.tv_left_button));

        me.info.put("diamond", 200); // a recharge made elsewhere
        Screen.tap(tapForDialog(cars.getChildAt(yacht)).findViewById(R.id.tv_right_button));
        waitFor(() -> zones().zone(me.uid).cars.containsKey(2) && UserSession.getCurrentUser().diamond == 50);
        assertEquals(50, num(me.info.get("diamond")));

        RoomMembersTest.cell(d, R.id.bar_apply);
        ZhaiBarApplyActivity_ applies = next(d, ZhaiBarApplyActivity_.class);
        OtherZoneHomePage_ his = openRow(applies, "新人", OtherZoneHomePage_.class);
        Screen.shot(applies.getWindow().getDecorView(), "zone46_applicants");
        assertTrue("星座 readable", Screen.contrast((TextView) text(applies.getWindow().getDecorView(), "狮子座")) > 3);
        YZTitleBar bar = (YZTitleBar) his.findViewById(R.id.other_zone_title_bar);
        waitFor(() -> bar.getTitleView() != null && "新人".equals(((TextView) bar.getTitleView()).getText().toString()));
    }
}
