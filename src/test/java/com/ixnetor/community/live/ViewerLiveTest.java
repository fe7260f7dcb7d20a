package com.ixnetor.community.live;

import com.ixnetor.community.RoomMember;
import android.support.v7.widget.RecyclerView;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixnetor.community.R;
import com.ixnetor.community.Screen;
import com.ixnetor.community.StandIn;
import com.ixnetor.community.friends.FriendManageTest;
import com.ixnetor.community.start.StartSupport;
import com.ixnetor.community.ui.activity.EndLiveActivity;
import com.ixnetor.community.ui.activity.MainActivity_;
import com.ixnetor.community.ui.activity.ViewerLiveActivity_;
import com.ixnetor.community.ui.fragment.HomePageWorldHouseFragment;
import com.ixnetor.community.ui.view.SenderEditView;
import com.ixnetor.community.utils.SharedPrefs;
import com.ixnetor.standin.CoreArea;
import com.ixnetor.standin.RoomArea;
import com.ixnetor.standin.Store;
import com.nineoldandroids.animation.ValueAnimator;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static com.ixnetor.community.live.LiveTestSupport.*;
import static com.ixnetor.community.live.LiveViews.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 3: watch a live: danmu both ways, a like, the gift panel, the people online; the anchor ends: the viewer's end screen and 返回. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ViewerLiveTest {

    @After
    public void tearDown() {
        stopServices();
    }

    /** Home, with the anchor's live in the hot list. */
    static MainActivity_ home(Store.User anchor) {
        MainActivity_ main = Robolectric.setupActivity(MainActivity_.class);
        waitFor(() -> HomeHousesTest.houses(main).toString().contains(anchor.info.get("nickname").toString()));
        return main;
    }

    /** Taps the anchor's drawn row on Home: the viewer screen it opens. */
    static ViewerLiveActivity_ enter(MainActivity_ main, Store.User anchor) {
        ListView list = ((PullToRefreshListView) shown(homePage(main, HomePageWorldHouseFragment.class), R.id.lv_hot_list)).getRefreshableView();
        String name = anchor.info.get("nickname").toString();
        int at = 0;
        while (!texts(row(list, at)).contains(name)) at++;
        list.setSelection(at + list.getHeaderViewsCount()); // scrolled to the row, as a user does
        Screen.draw(list);
        int i = 0;
        while (!texts(list.getChildAt(i)).contains(name)) i++;
        Screen.shot(list, "live-houses");
        Screen.tap(list.getChildAt(i).findViewById(R.id.item_layout));
        return next(main, ViewerLiveActivity_.class);
    }

    /** The launcher, the login screen by taps, then Home with the anchor's live in the hot list. */
    static MainActivity_ fromLauncher(Store.User me, Store.User anchor) {
        MainActivity_ main = StartSupport.fromLauncher(me);
        waitFor(() -> HomeHousesTest.houses(main).toString().contains(anchor.info.get("nickname").toString()));
        return main;
    }

    static ViewerLiveActivity_ watch(Store.User anchor) {
        return enter(home(anchor), anchor);
    }

    /** The avatars in the list of people online (the room's 10021 answer). */
    static int avatars(ViewerLiveActivity_ v) {
        return ((RecyclerView) v.findViewById(R.id.recycler_view_viewer)).getAdapter().getItemCount();
    }

    static boolean chatShows(ViewerLiveActivity_ v, String text) {
        return rows((ListView) v.findViewById(R.id.list_view_msg)).toString().contains(text);
    }

    @Test
    public void viewerChatsLikesAndSeesTheEnd() throws Exception {
        Store.User me = user("路人甲"), anchorUser = anchor("主播丙");
        me.info.put("lev", 7);
        // a face of mid grey, as a real picture is neither black nor white (it is the live's cover), and a level of 13 to 17
        face(anchorUser, 0xFF808080);
        anchorUser.info.put("level", 15);
        RoomMember anchor = onAir(anchorUser, "夜聊", 0);
        // no gift to choose (none cached, none on the server: the panel's fetch fails): 赠送 grey, and a tap on it sends nothing
        SharedPrefs.remove("hot_data_gift");
        CoreArea core = CoreArea.of(StandIn.server());
        List<Map<String, Object>> catalogue = core.hot.put("gift", new ArrayList<>());
        MainActivity_ main = fromLauncher(me, anchorUser);
        ViewerLiveActivity_ first = enter(main, anchorUser);
        waitFor(() -> "主播丙".equals(((TextView) shown(first, R.id.yztv_master_name)).getText().toString()));
        Screen.tap(first, R.id.img_gift_or_camera_menu);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        TextView idle = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_chat_give);
        assertTrue("赠送 marked as if a gift were chosen", behind(idle) == 0xFFBDBDBD && !idle.isEnabled() && Screen.contrast(idle) >= 4.5);
        Screen.shot(idle, "live-viewer-gifts-none");
        Screen.tap(idle);
        // a live makes its panel once: the gifts come when the live is entered again
        Screen.tap(ShadowDialog.getLatestDialog().findViewById(R.id.fill_view));
        Screen.tap(first, R.id.iv_close);
        waitFor(() -> anchor.find(10001, "\"uid\":" + me.uid) != null); // the anchor sees the viewer leave
        core.hot.put("gift", catalogue);
        ViewerLiveActivity_ v = enter(main, anchorUser);
        waitFor(() -> anchor.find(10024, "路人甲") != null);
        waitFor(() -> avatars(v) == 2);

        // the anchor's bar: name and the count of people in the room
        waitFor(() -> "主播丙".equals(((TextView) shown(v, R.id.yztv_master_name)).getText().toString())
                && "2".equals(((TextView) shown(v, R.id.yztv_people_num)).getText().toString()));
        anchor.send(10002, "{\"message\":\"欢迎欢迎\"}");
        waitFor(() -> chatShows(v, "欢迎欢迎"));
        Screen.shot(v.getWindow().getDecorView(), "live-viewer");
        // his name in his level's colour reads over his picture: on his bar and at the head of his chat line
        TextView line = (TextView) withText(v.findViewById(R.id.list_view_msg), "主播丙#LEVEL：欢迎欢迎");
        int named = ((Spanned) line.getText()).getSpans(0, 1, ForegroundColorSpan.class)[0].getForegroundColor();
        assertTrue("the anchor's name unread", Screen.contrast((TextView) shown(v, R.id.yztv_master_name)) >= 4.5 && android.support.v4.graphics.ColorUtils.calculateContrast(named, behind(line)) >= 4.5);
        // the 开播提醒 line: 开播提醒: first, then the line with his name in the server's orange, all read over his picture
        View radio = v.findViewById(R.id.broadcast_view);
        waitFor(() -> texts(radio).contains("正在直播"));
        Screen.shot(radio, "live-viewer-broadcast");
        TextView said = (TextView) radio.findViewById(R.id.tv_content);
        int mark = ((Spanned) said.getText()).getSpans(0, 1, ForegroundColorSpan.class)[0].getForegroundColor();
        assertTrue("开播提醒 unread", Screen.contrast((TextView) radio.findViewById(R.id.tv_name)) >= 4.5 && Screen.contrast(said) >= 4.5
                && android.support.v4.graphics.ColorUtils.calculateContrast(mark, behind(said)) >= 4.5);
        assertEquals("开播提醒:\n主播丙 正在直播：夜聊\n", texts(radio));

        long lines = anchor.got.stream().filter(f -> f.cid == 9999).count();
        Screen.tap(v, R.id.img_chat);
        SenderEditView sender = (SenderEditView) v.findViewById(R.id.sender_view);
        Screen.tap(sender.findViewById(R.id.iv_send));
        Screen.tap(sender.findViewById(R.id.iv_toggle));
        sender.edt_content.setText("主播好");
        Screen.shot(v.getWindow().getDecorView(), "live-viewer-input");
        Screen.tap(sender.findViewById(R.id.iv_send));
        waitFor(() -> anchor.find(9999, "\"danmu\":1") != null && chatShows(v, "主播好"));
        // his own line shows his lev beside it
        ListView chat = (ListView) v.findViewById(R.id.list_view_msg);
        Screen.shot(chat, "live-viewer-lev");
        assertEquals("路人甲's lev on his line", "7", ((TextView) ((View) withText(chat, "路人甲#LEVEL：主播好").getParent()).findViewById(R.id.tv_lev)).getText().toString());
        assertEquals(lines + 1, anchor.got.stream().filter(f -> f.cid == 9999).count()); // the empty line was not sent

        Screen.tap(v, R.id.root_view);
        waitFor(() -> anchor.find(11003, "\"num\":1") != null);

        // 礼物 shows its word and opens the gift panel; 关闭 shuts it
        assertTrue(texts(shown(v, R.id.rl_faction_container)).contains("礼物"));
        Screen.tap(v, R.id.img_gift_or_camera_menu);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog gifts = ShadowDialog.getLatestDialog();
        TextView give = (TextView) gifts.findViewById(R.id.tv_chat_give);
        // the pager's first page, once the gifts are fetched
        GridView[] choice = new GridView[1];
        waitFor(() -> Screen.draw(gifts.getWindow().getDecorView()) != null && (choice[0] = Screen.find(gifts.findViewById(R.id.vp_chat), GridView.class)) != null
                && choice[0].getAdapter() != null && choice[0].getAdapter().getCount() > 0);
        Screen.shot(choice[0], "live-viewer-gifts");
        // every word reads as the panel opens, 赠送 on its orange mark (the first gift is chosen); a tap moves the frame
        for (int id : new int[] {R.id.fill_view, R.id.diamond_count_tv, R.id.coin_count_tv, R.id.tv_charge})
            assertTrue(v.getResources().getResourceEntryName(id) + " can't be read", Screen.contrast((TextView) gifts.findViewById(id)) >= 4.5);
        giftCells(choice[0], 0, give);
        Screen.tap(choice[0].getChildAt(1));
        giftCells(choice[0], 1, give);
        Screen.shot(gifts.getWindow().getDecorView(), "live-viewer-gifts-chosen");
        Screen.tap(gifts.findViewById(R.id.fill_view));
        waitFor(() -> !gifts.isShowing());

        // a tap on the anchor's face opens his card from the stand-in's data: he follows 路人甲 and 路人乙, 路人乙 follows him;
        // his name, online level, counts (whom he follows, his fans, charm, wealth) and buttons read on its panel, and 关注 follows him
        Store.User other = user("路人乙");
        live().follow(anchorUser, me.uid, true);
        live().follow(anchorUser, other.uid, true);
        live().follow(other, anchorUser.uid, true);
        Screen.tap(v.findViewById(R.id.yziv_master_avatar));
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.care_about_btn) != null);
        Dialog card = ShadowDialog.getLatestDialog();
        Screen.shot(card.getWindow().getDecorView(), "live-viewer-card");
        assertEquals("主播丙 0 2 1 0 0 私信 关注 空间 举报", texts(card.getWindow().getDecorView()).trim().replace('\n', ' '));
        FriendManageTest.readsOnItsPanel(card, R.id.nick_name_tv, R.id.care_count_tv, R.id.fensi_count_tv, R.id.renqi_count, R.id.rich_man_count,
                R.id.private_msg_btn, R.id.care_about_btn, R.id.zone_btn, R.id.report_btn);
        Screen.tap(card.findViewById(R.id.care_about_btn));
        waitFor(() -> live().followsOf(me.uid).contains(anchorUser.uid) && "已关注".equals(((TextView) card.findViewById(R.id.care_about_btn)).getText().toString()));

        anchor.send(10001, "{}");
        waitFor(() -> shadowOf(v).peekNextStartedActivity() != null);
        EndLiveActivity end = next(v, EndLiveActivity.class);
        assertEquals("主播丙", ((TextView) end.findViewById(R.id.yztv_anchor_name)).getText().toString());
        Screen.shot(end.getWindow().getDecorView(), "live-viewer-end");
        Screen.tap(end, R.id.yztv_back);
        assertTrue(end.isFinishing());
    }

    /**
     * 家族: the anchor's family is its boss, him and two more, one of them on air. The family button and the card
     * of the member on air; the list of the four slides in and a touch beside it slides it out; the card goes when the
     * member's live ends and comes back when he airs again; a tap on his row opens his live in place of this one.
     */
    @Test
    public void viewerMeetsTheAnchorsFamily() throws Exception {
        Store.User me = user("串门人"), boss = anchor("族长甲"), host = anchor("主播乙"), airing = anchor("族人丙"), idle = anchor("族人丁");
        Store.User[] family = {boss, host, airing, idle};
        // animations an earlier test left running (barrage lines) keep nineoldandroids' frame loop waiting on frames that
        // went with that test's looper queue: the family list's slide would never move
        ValueAnimator.clearAllAnimations();
        for (int i = 0; i < family.length; i++) {
            family[i].info.put("lev", 4 + 5 * i);
            family[i].info.put("level", 4 + 5 * i);
        }
        // his face is white: Home opens his live with it as its cover, and the player plays nothing over it, so his live's
        // video is a white picture and the card of the member on air stands on it
        face(host, 0xFFFFFFFF);
        live().family(boss, host, airing, idle);
        onAir(host, "家族夜", 0);
        RoomMember away = onAir(airing, "串门", 0);
        login(me);
        ViewerLiveActivity_ v = watch(host);
        // the screen as it settles: the family button, the card of the member on air, the 开播提醒 line above them
        waitFor(() -> shown(v, R.id.yiv_open_family) != null && shown(v, R.id.view_family_recommend) != null
                && texts(v.findViewById(R.id.broadcast_view)).contains("正在直播"));
        assertTrue("the card shows the member on air", texts(shown(v, R.id.view_family_recommend)).contains("族人丙"));
        assertTrue("家族 under 48dp", v.findViewById(R.id.yiv_open_family).getHeight() >= 48 * v.getResources().getDisplayMetrics().density);
        Screen.shot(v.getWindow().getDecorView(), "live-family");
        // the card's name (his level's colour) and level read on its ground over the white video beside it
        View card = shown(v, R.id.view_family_recommend);
        int[] on = new int[2];
        card.getLocationInWindow(on);
        assertEquals("the video beside the card", 0xFFFFFFFF, Screen.draw(card).getPixel(on[0] - 2, on[1] + card.getHeight() / 2));
        assertTrue("the card's name and level unread over a white video", Screen.contrast((TextView) card.findViewById(R.id.ytv_family_member_name)) >= 4.5
                && Screen.contrast((TextView) card.findViewById(R.id.ytv_family_member_level)) >= 4.5);

        Screen.tap(v, R.id.yiv_open_family);
        RecyclerView list = (RecyclerView) v.findViewById(R.id.recycler_family_member);
        waitFor(() -> list.isShown() && list.getTranslationX() == 0 && list.getChildCount() == 4);
        Screen.shot(list, "live-family-list");
        for (int i = 0; i < family.length; i++) {
            View row = familyRow(list, family[i]);
            assertEquals("boss marker", family[i] == boss, row.findViewById(R.id.yiv_family_boss_logo).isShown());
            assertEquals("live marker", family[i] == host || family[i] == airing, row.findViewById(R.id.yiv_family_live_logo).isShown());
            TextView name = (TextView) row.findViewById(R.id.ytv_family_member_name), lev = (TextView) row.findViewById(R.id.ytv_family_member_level);
            assertEquals(String.valueOf(4 + 5 * i), lev.getText().toString());
            assertTrue("the ring at its number", lev.getWidth() == lev.getHeight() && lev.getWidth() < row.getWidth() / 2);
            assertTrue("name and level unread", Screen.contrast(name) >= 4.5 && Screen.contrast(lev) >= 4.5);
        }
        // under its last row the list shows its own dark ground, not the words beneath it (轻触屏幕点赞)
        Bitmap drawn = Screen.draw(list);
        int[] at = new int[2];
        list.getLocationInWindow(at);
        for (int y = at[1] + list.getChildAt(3).getBottom(); y < at[1] + list.getHeight(); y++)
            for (int x = at[0]; x < at[0] + list.getWidth(); x++) assertTrue("shows through at " + x + "," + y, (drawn.getPixel(x, y) & 0xC0C0C0) == 0);
        // a touch beside the list slides it out
        Screen.tap(v, R.id.root_view);
        waitFor(() -> shown(v, R.id.yiv_open_family) != null && list.getTranslationX() >= list.getWidth());

        // his live ends: the card goes (11005 live 0); he airs again: it comes back (11005 live 1)
        away.send(10001, "{}");
        waitFor(() -> shown(v, R.id.view_family_recommend) == null);
        onAir(airing, "又来串门", 0);
        waitFor(() -> shown(v, R.id.view_family_recommend) != null);

        // a tap on his row opens his live in place of this one
        Screen.tap(v, R.id.yiv_open_family);
        waitFor(() -> list.getTranslationX() == 0 && texts(list).contains("族人丙"));
        Screen.tap(familyRow(list, airing));
        ViewerLiveActivity_ his = next(v, ViewerLiveActivity_.class);
        waitFor(() -> shown(his, R.id.yztv_master_name) != null && "族人丙".equals(((TextView) shown(his, R.id.yztv_master_name)).getText().toString()));
        // the live left is closed as every way out of a live closes it: the viewer leaves its room, then it finishes
        RoomArea.Room first = RoomArea.of(StandIn.server()).rooms.get((int) host.uid);
        waitFor(() -> !first.online().contains(me.uid));
        assertTrue("the live left is finished", v.isFinishing());
    }

    /** A gift of level 4 pops up beside the chat; a next one, come as the popup slides out, stays up. */
    @Test
    public void aGiftComingAsThePopupSlidesOutStaysUp() throws Exception {
        Store.User me = user("看客"), host = anchor("主播戊");
        CoreArea core = CoreArea.of(StandIn.server());
        List<Map<String, Object>> catalogue = core.hot.get("gift"), high = new ArrayList<>();
        for (Map<String, Object> g : catalogue) high.add(new java.util.LinkedHashMap<>(g));
        high.get(0).put("level", 4);
        core.hot.put("gift", high);
        try {
            ValueAnimator.clearAllAnimations();
            onAir(host, "礼物夜", 0);
            login(me);
            ViewerLiveActivity_ v = watch(host);
            waitFor(() -> "主播戊".equals(((TextView) shown(v, R.id.yztv_master_name)).getText().toString()));
            // the gift panel fetches the gifts the live shows
            Screen.tap(v, R.id.img_gift_or_camera_menu);
            waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && !SharedPrefs.getString("hot_data_gift").isEmpty());
            Screen.tap(ShadowDialog.getLatestDialog().findViewById(R.id.fill_view));
            RoomArea rooms = RoomArea.of(StandIn.server());
            RoomArea.Room room = rooms.rooms.get((int) host.uid);
            View popup = v.findViewById(R.id.gift_popup_view1);
            rooms.push(room, 10036, giftFrom("送礼甲", high.get(0).get("gid"), host));
            waitFor(() -> popup.isShown() && texts(popup).contains("送礼甲"));
            // the popup slides out 2 s after its count: a next gift comes as it slides
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2300));
            rooms.push(room, 10036, giftFrom("送礼乙", high.get(0).get("gid"), host));
            for (long end = System.currentTimeMillis() + 10000; !texts(popup).contains("送礼乙") && System.currentTimeMillis() < end; Thread.sleep(5))
                shadowOf(Looper.getMainLooper()).idle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
            Screen.shot(v.getWindow().getDecorView(), "live-viewer-gift-popup");
            assertTrue("the next gift's popup hidden by the last one's slide", popup.isShown() && texts(popup).contains("送礼乙"));
        } finally {
            core.hot.put("gift", catalogue);
        }
    }

    /** A gift push (10036) of 5 of gid from a sender by that name to the anchor. */
    private static Map<String, Object> giftFrom(String sender, Object gid, Store.User to) {
        return Map.of("gid", gid, "num", 5, "fromuser", Map.of("uid", "9" + sender.hashCode(), "nickname", sender, "level", 3, "face", ""),
                "touser", Map.of("uid", String.valueOf(to.uid), "nickname", to.info.get("nickname")));
    }

    /** Gives the user a face of one colour; the live he airs shows it as its video. */
    private static void face(Store.User u, int colour) {
        Bitmap b = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        b.eraseColor(colour);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 100, png);
        u.info.put("face", StandIn.server().keep(png.toByteArray()));
    }

    /** The drawn row of the family list with the member's name. */
    private static View familyRow(RecyclerView list, Store.User member) {
        for (int r = 0; r < list.getChildCount(); r++) {
            if (texts(list.getChildAt(r)).contains(member.info.get("nickname").toString())) return list.getChildAt(r);
        }
        throw new AssertionError("no row of " + member.info.get("nickname"));
    }

    /** Each shown gift cell: its price reads, its picture is drawn within it, the chosen one alone framed; 赠送 reads on orange. */
    private static void giftCells(GridView grid, int chosen, TextView give) {
        assertTrue("赠送 unmarked or unread", behind(give) == 0xFFFF8A00 && give.isEnabled() && Screen.contrast(give) >= 4.5);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i), icon = cell.findViewById(R.id.iv_icon);
            assertTrue("price " + i, Screen.contrast((TextView) cell.findViewById(R.id.tv_price)) >= 4.5);
            assertEquals("frame " + i, i == chosen ? 255 : 0, cell.getBackground().getAlpha());
            assertTrue("picture " + i, ((ImageView) icon).getDrawable() != null && icon.getHeight() > 0
                    && icon.getBottom() <= cell.getHeight() && icon.getRight() <= cell.getWidth());
        }
    }

    /** The drawn pixel beside the word, inside its view and off its shape's round corner. */
    private static int behind(TextView word) {
        int[] at = new int[2];
        word.getLocationInWindow(at);
        return Screen.draw(word).getPixel(at[0] + 2, at[1] + word.getHeight() / 2);
    }
}
