package com.ixnetor.community.live;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bumptech.glide.request.Request;
import com.ixnetor.community.R;
import com.ixnetor.community.RoomMember;
import com.ixnetor.community.Screen;
import com.ixnetor.community.StandIn;
import com.ixnetor.community.entity.CityEntity;
import com.ixnetor.community.helper.LoopBroadcastManager;
import com.ixnetor.community.service.LoopBroadcastTask;
import com.ixnetor.community.start.StartSupport;
import com.ixnetor.community.ui.activity.MainActivity_;
import com.ixnetor.community.ui.fragment.HomePageWorldHouseFragment;
import com.ixnetor.community.ui.view.TabArrowIndicatorView;
import com.ixnetor.community.utils.SharedPrefs;
import com.ixnetor.community.utils.UserSession;
import com.ixnetor.standin.LiveArea;
import com.ixnetor.standin.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static com.ixnetor.community.live.LiveTestSupport.*;
import static com.ixnetor.community.live.LiveViews.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Job 1: the Home tab lists the live houses (hot, new, attention, night; all cities or one) and the loop broadcast. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeHousesTest {

    @After
    public void tearDown() {
        // the test's broadcast loop stops: its thread would post a 开播提醒 to the next test's screen
        LoopBroadcastTask loop = ReflectionHelpers.getField(LoopBroadcastManager.getInstance(), "service");
        if (loop != null) loop.setRunning(false);
        stopServices();
    }

    static List<String> houses(MainActivity_ main) {
        PullToRefreshListView list = shown(homePage(main, HomePageWorldHouseFragment.class), R.id.lv_hot_list);
        return list == null ? java.util.Collections.<String>emptyList() : rows((ListView) list.getRefreshableView());
    }

    /** The drawn row of the anchor on the Home tab has had its cover picture's load fail. */
    static boolean coverFailed(MainActivity_ main, String anchor) {
        ListView list = (ListView) ((PullToRefreshListView) shown(homePage(main, HomePageWorldHouseFragment.class), R.id.lv_hot_list)).getRefreshableView();
        List<String> rows = houses(main);
        int at = -1;
        for (int i = 0; i < rows.size(); i++) if (rows.get(i).contains(anchor)) at = i;
        if (at < 0) return false;
        list.setSelection(at + list.getHeaderViewsCount());
        Screen.draw(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (!texts(list.getChildAt(i)).contains(anchor)) continue;
            Object load = list.getChildAt(i).findViewById(R.id.cover_face).getTag(R.id.tag_id_1);
            return load instanceof Request && ((Request) load).isFailed();
        }
        return false;
    }

    @Test
    public void homeListsLiveHousesAndBroadcast() throws Exception {
        Store.User me = user("看客"), a = anchor("深圳主播"), b = anchor("北京主播"), c = user("无脸主播");
        onAir(a, "唱首歌", 440300);
        onAir(c, "没有头像", 440300);
        onAir(b, "聊聊天", 110100);
        live().followsOf(me.uid).add(a.uid);
        // a followed anchor of level 12 whose live has ended: 关注 shows him in a small row
        Store.User off = anchor("下播主播");
        off.info.put("lev", 12);
        onAir(off, "播完了", 440300).send(10001, "{}");
        waitFor(() -> !live().lives.get(off.uid).onAir());
        live().followsOf(me.uid).add(off.uid);
        live().nightFrom = 0;
        live().nightTo = 24;
        login(me);
        MainActivity_ main = Robolectric.setupActivity(MainActivity_.class);

        waitFor(() -> houses(main).toString().contains("深圳主播"));
        // an anchor with no face: the live's cover fails to load, and the row is shown all the same
        waitFor(() -> coverFailed(main, "无脸主播"));
        waitFor(() -> texts(shown(main, R.id.roomHomepageBroadcastView)).contains("正在直播"));

        TabArrowIndicatorView tabs = shown(homePage(main, HomePageWorldHouseFragment.class), R.id.tabArrowIndicatorView);
        UserSession.setCurrentCity(new CityEntity("其他", 0));
        Screen.tap(tabs.getChildAt(1));
        waitFor(() -> houses(main).toString().contains("深圳主播") && houses(main).toString().contains("北京主播"));
        Screen.tap(tabs.getChildAt(2));
        waitFor(() -> houses(main).size() == 2 && houses(main).get(0).contains("深圳主播") && houses(main).get(1).contains("下播主播"));
        endsQuietly(main, "home-attention-short");
        offAirLevelIsABadge(main, "下播主播", "12");
        UserSession.setCurrentCity(new CityEntity("北京", 110100));
        Screen.tap(tabs.getChildAt(3));
        waitFor(() -> houses(main).size() == 1 && houses(main).get(0).contains("北京主播"));
        endsQuietly(main, "home-night-short");
    }

    /** The drawn off-air row of 关注 rings the anchor's level at its own size, not across the row. */
    static void offAirLevelIsABadge(MainActivity_ main, String anchor, String lev) {
        ListView list = (ListView) ((PullToRefreshListView) shown(homePage(main, HomePageWorldHouseFragment.class), R.id.lv_hot_list)).getRefreshableView();
        Screen.drag(list, 0, -800); // up to the end, where his row is; the next page it asks brings none
        waitFor(() -> footer(list, R.id.ll_foot_getting_data) == null);
        Screen.shot(list, "home-attention-off-air");
        View row = null;
        for (int i = 0; i < list.getChildCount(); i++) if (texts(list.getChildAt(i)).contains(anchor)) row = list.getChildAt(i);
        TextView badge = shown(row, R.id.circle_tv_user_grade);
        assertEquals(lev, badge.getText().toString());
        float dp = badge.getResources().getDisplayMetrics().density;
        assertTrue(badge.getWidth() + "px wide badge in a " + row.getWidth() + "px row", badge.getWidth() < 40 * dp && badge.getWidth() == badge.getHeight());
    }

    /** A short list, with no next page asked, ends in no footer word (no 正在加载… for good). */
    static void endsQuietly(MainActivity_ main, String shot) {
        View list = shown(homePage(main, HomePageWorldHouseFragment.class), R.id.lv_hot_list);
        Screen.shot(list, shot);
        assertEquals("the short list's footer", null, footer(list, R.id.ll_foot_getting_data));
    }

    static long livesOnAir(int city) {
        return live().lives.values().stream().filter(l -> l.onAir() && l.cityCode == city).count();
    }

    /** The shown word of the footer's state view (null: that state is not shown). */
    static String footer(View list, int id) {
        View state = shown(list, id);
        return state == null ? null : texts(state).trim();
    }

    /**
     * A drag to the end of 热门 after a new live started shows the new list, and paging on appends to it.
     * The same after a viewer lifted a live of the next page into the first page; the footer has its words.
     */
    @Test
    public void hotPagesOnAfterANewLive() throws Exception {
        Store.User me = user("翻页看客");
        while (livesOnAir(440300) < 60) live().open(anchor("连播主播" + livesOnAir(440300)), "连播", 440300); // 深圳, the app's city; it asks 50 a page
        UserSession.setCurrentCity(new CityEntity("深圳", 440300)); // found on an earlier start
        SharedPrefs.putLong("lastgetBroadcastTime", System.currentTimeMillis()); // and the 开播提醒 fetched then: none comes now
        MainActivity_ main = StartSupport.fromLauncher(me);
        waitFor(() -> UserSession.getCityId() == 440300 && houses(main).size() == 50);
        // with no 开播提醒 come, its black strip above the tab bar is not drawn
        View strip = main.findViewById(R.id.roomHomepageBroadcastView);
        Screen.shot(strip, "home-no-broadcast");
        assertTrue(strip.getHeight() + "px drawn with no 开播提醒", !strip.isShown() || strip.getHeight() == 0);
        View list = shown(homePage(main, HomePageWorldHouseFragment.class), R.id.lv_hot_list);
        // a viewer enters a live the first page does not hold: its heat lifts it into the first page
        LiveArea.Live later = live().lives.values().stream().filter(l -> l.onAir() && l.cityCode == 440300
                && !houses(main).toString().contains(StandIn.server().store.users.get(l.anchor).info.get("nickname") + "\n")).findFirst().get();
        new RoomMember(user("进场看客"), (int) later.anchor);
        // finger drags up to the end: every live once, the loading word while a page loads, 没有更多了 at the end
        String[] loading = new String[1];
        waitFor(() -> {
            if (houses(main).size() == livesOnAir(440300) && "没有更多了".equals(footer(list, R.id.tv_foot_no_more))) return true;
            Screen.drag(list, 0, -800);
            if (footer(list, R.id.ll_foot_getting_data) != null) loading[0] = footer(list, R.id.ll_foot_getting_data);
            return false;
        });
        assertEquals("正在加载…", loading[0]);
        Screen.shot(list, "home-hot-end");
        live().open(anchor("新来主播"), "刚开播", 440300); // the lives changed since the list loaded
        // finger drags up to the end and on: the new list's first page, then its next page appended
        waitFor(() -> {
            Screen.drag(list, 0, -800);
            return houses(main).size() == livesOnAir(440300) && houses(main).toString().contains("新来主播");
        });
        Screen.shot(list, "home-hot-paged");
    }

    /** 关注 shows the recommendations; following them there reloads the tab, and the live's row starts at the top. */
    @Test
    public void attentionListStartsAtTheTopAfterRecommendations() throws Exception {
        Store.User me = user("关注看客"), other = anchor("推荐主播");
        live().open(other, "推荐", 0);
        live().open(anchor("推荐主播二"), "推荐", 0);
        MainActivity_ main = ViewerLiveTest.fromLauncher(me, other);
        View page = homePage(main, HomePageWorldHouseFragment.class);
        TabArrowIndicatorView tabs = shown(page, R.id.tabArrowIndicatorView);
        Screen.tap(tabs.getChildAt(2));
        waitFor(() -> shown(page, R.id.care_btn) != null);
        // 热门 and back: 关注 loads again and lays a new panel on the first, which it must cover
        Screen.tap(tabs.getChildAt(0));
        Screen.tap(tabs.getChildAt(2));
        ViewGroup panels = shown(page, R.id.home_page_hot_base_fragment_container);
        waitFor(() -> panels.getChildCount() > 1);
        // a tile shows the name under the face; a tap visibly unmarks it, a second marks it again
        GridView grid = shown(panels.getChildAt(panels.getChildCount() - 1), R.id.anchor_grideview);
        waitFor(() -> grid.getChildCount() > 1);
        View tile = grid.getChildAt(0);
        TextView name = tile.findViewById(R.id.anchor_name_view);
        assertTrue(name.getHeight() + "px for the name", name.getHeight() >= name.getLineHeight());
        int chosen = frame(tile);
        Screen.shot(page, "home-attention-chosen");
        Screen.tap(tile);
        Screen.shot(page, "home-attention-unchosen");
        assertNotEquals("a tile tapped off still shows its frame", chosen, frame(tile));
        Screen.tap(tile);
        assertEquals(chosen, frame(tile));
        // every recommended anchor starts chosen: 关注 follows him on the server and the tab reloads with his live
        Screen.tap(shown(page, R.id.care_btn));
        waitFor(() -> live().followsOf(me.uid).contains(other.uid));
        waitFor(() -> houses(main).toString().contains("推荐主播"));
        PullToRefreshListView list = shown(page, R.id.lv_hot_list);
        ListView rows = list.getRefreshableView();
        Screen.shot(page, "home-attention-followed");
        // the first row lies at the top of the page, under no band
        View first = rows.getChildAt(rows.getHeaderViewsCount());
        int[] row = new int[2], top = new int[2];
        first.getLocationInWindow(row);
        ((View) list.getParent()).getLocationInWindow(top);
        assertTrue(row[1] - top[1] + "px below the top", row[1] - top[1] < 8 * first.getResources().getDisplayMetrics().density);
    }

    /** The drawn colour just inside a recommended tile's face frame, where a chosen tile shows its mark. */
    static int frame(View tile) {
        int[] at = new int[2];
        tile.findViewById(R.id.anchor_face_layout).getLocationInWindow(at);
        return Screen.draw(tile).getPixel(at[0] + 1, at[1] + 1);
    }
}
