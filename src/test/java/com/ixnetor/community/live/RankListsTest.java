package com.ixnetor.community.live;

import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.Screen;
import com.ixnetor.community.friends.FriendManageTest;
import com.ixnetor.community.ui.activity.MainActivity_;
import com.ixnetor.community.ui.activity.ViewerLiveActivity_;
import com.ixnetor.community.ui.activity.zone.OtherZonePageFragmentActivity_;
import com.ixnetor.community.ui.fragment.PopularityAndRichMainFragement;
import com.ixnetor.community.ui.activity.rank_list.OnLineLevelRankActivity_;
import com.ixnetor.community.ui.view.TabArrowIndicatorView;
import com.ixnetor.community.ui.view.YZTitleBar;
import com.ixnetor.community.ui.activity.SearchPageActivity;
import com.ixnetor.community.ui.activity.rank_list.MyRankActivitiy_;
import com.ixnetor.community.ui.activity.rank_list.RichIndexListActivity_;
import com.ixnetor.community.start.StartSupport;
import com.ixnetor.community.StandIn;
import com.ixnetor.standin.FriendArea;
import com.ixnetor.standin.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static com.ixnetor.community.live.LiveTestSupport.*;
import static com.ixnetor.community.live.LiveViews.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 5: the popularity, rich and fans lists of Home's second page, and the online level list. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RankListsTest {

    @After
    public void tearDown() {
        stopServices();
    }

    /** The first place in the header of the rank list in front. */
    static String top1(MainActivity_ main) {
        PullToRefreshListView list = shown(homePage(main, PopularityAndRichMainFragement.class), R.id.plv_rank_list);
        ListView lv = list == null ? null : list.getRefreshableView();
        for (int i = 0; lv != null && i < lv.getHeaderViewsCount(); i++) {
            TextView name = (TextView) lv.getAdapter().getView(i, null, lv).findViewById(R.id.ytv_top1_name);
            if (name != null) return name.getText().toString();
        }
        return "";
    }

    /** The texts of the list's rows drawn wholly inside it on the screen. */
    static List<String> rowsOnScreen(ListView list) {
        Screen.draw(list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.findViewById(R.id.ytv_rank_name) != null && row.getTop() >= 0 && row.getBottom() <= list.getHeight()) rows.add(texts(row));
        }
        return rows;
    }

    static String title(android.app.Activity a) {
        return ((TextView) ((YZTitleBar) a.findViewById(R.id.yzTitleBar)).getTitleView()).getText().toString();
    }

    @Test
    public void rankListsComeFromTheServer() {
        Store.User me = user("榜单看客"), star = user("人气王"), rich = user("大富豪"), idol = user("万人迷");
        live().gift(rich.uid, star.uid, 520);
        live().gift(me.uid, star.uid, 10);
        live().follow(me, idol.uid, true);
        live().follow(rich, idol.uid, true);
        me.info.put("lev", 50);
        rich.info.put("level", 5); // his name in the colour of levels 3-7
        login(me);
        MainActivity_ main = Robolectric.setupActivity(MainActivity_.class);
        Screen.tap(main, R.id.tv_house_title_second);
        waitFor(() -> top1(main).equals("人气王"));

        TabArrowIndicatorView tabs = shown(homePage(main, PopularityAndRichMainFragement.class), R.id.tabArrowIndicatorView);
        Screen.tap(tabs.getChildAt(1));
        waitFor(() -> top1(main).equals("大富豪"));
        TextView richName = shown(homePage(main, PopularityAndRichMainFragement.class), R.id.ytv_top1_name);
        Screen.shot(main.getWindow().getDecorView(), "rank-rich-level5");
        assertTrue("a level-5 name on the white list: " + Screen.contrast(richName), Screen.contrast(richName) >= 4.5);
        Screen.tap(tabs.getChildAt(2));
        waitFor(() -> top1(main).equals("万人迷"));

        OnLineLevelRankActivity_ level = Robolectric.buildActivity(OnLineLevelRankActivity_.class,
                OnLineLevelRankActivity_.intent(RuntimeEnvironment.getApplication()).level(50).get()).setup().get();
        ListView list = (ListView) level.findViewById(R.id.lv_like);
        waitFor(() -> !rows(list).isEmpty());
        assertTrue(rows(list).get(0).contains("榜单看客"));
    }

    /** Job 6: the first of the popularity list is on the air: the anchor's page opens the live through 直播中. */
    @Test
    public void anchorPageFromTheRankListOpensTheLive() throws Exception {
        Store.User me = user("找主播的人"), star = anchor("榜首主播");
        live().gift(me.uid, star.uid, 999);
        onAir(star, "榜首开播", 0);
        MainActivity_ main = ViewerLiveTest.fromLauncher(me, star);
        Screen.tap(main, R.id.tv_house_title_second);
        waitFor(() -> top1(main).equals("榜首主播"));
        ListView lv = ((PullToRefreshListView) shown(homePage(main, PopularityAndRichMainFragement.class), R.id.plv_rank_list)).getRefreshableView();
        Screen.tap(lv.findViewById(R.id.cv_Top1));

        OtherZonePageFragmentActivity_ page = next(main, OtherZonePageFragmentActivity_.class);
        waitFor(() -> shown(page, R.id.zone_display_icon) != null);
        Screen.shot(page.getWindow().getDecorView(), "live-anchor-page");
        Screen.tap(shown(page, R.id.zone_display_icon));
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        ViewerLiveActivity_ v = next(page, ViewerLiveActivity_.class);
        waitFor(() -> "榜首主播".equals(((TextView) shown(v, R.id.yztv_master_name)).getText().toString()));
    }

    /** The 我 tab's online level and the title of the 在线等级 screen it opens agree. */
    @Test
    public void onlineLevelTitleIsTheLevelOfTheMeTab() {
        Store.User me = user("等级看客");
        me.info.put("lev", 27);
        me.info.put("level", 9);
        MainActivity_ main = StartSupport.fromLauncher(me);
        Screen.tap(main, R.id.rb_main_me);
        waitFor(() -> shown(main, R.id.on_level_tv) != null && "Lv.27".equals(((TextView) shown(main, R.id.on_level_tv)).getText().toString()));
        Screen.tap(shown(main, R.id.level_layout));
        OnLineLevelRankActivity_ level = next(main, OnLineLevelRankActivity_.class);
        Screen.shot(level.getWindow().getDecorView(), "rank-online-level");
        assertEquals("在线等级 Lv.27", title(level));
    }

    /** A rank screen (富豪榜 from the 我 tab) shows several rows a screen. */
    @Test
    public void aRankScreenShowsSeveralRows() {
        Store.User me = user("富豪榜看客");
        for (int i = 0; i < 12; i++) {
            Store.User giver = user("富豪" + i);
            giver.info.put("level", 20); // names in level_color_5, the palest of levels 3 and up
            live().gift(giver.uid, me.uid, 5000 + i);
        }
        MainActivity_ main = StartSupport.fromLauncher(me);
        Screen.tap(main, R.id.rb_main_me);
        waitFor(() -> shown(main, R.id.rich_man_factor) != null && shown(main, R.id.rich_man_factor).hasOnClickListeners()); // once the page's data is bound
        Screen.tap(shown(main, R.id.rich_man_factor));
        RichIndexListActivity_ rich = next(main, RichIndexListActivity_.class);
        ListView list = (ListView) rich.findViewById(R.id.lv_like);
        waitFor(() -> count(list) >= 12);
        Screen.shot(rich.getWindow().getDecorView(), "rank-rich-rows");
        assertTrue("rows on the screen: " + rowsOnScreen(list), rowsOnScreen(list).size() >= 6);
        TextView name = list.getChildAt(0).findViewById(R.id.ytv_rank_name);
        assertEquals("富豪11", name.getText().toString()); // the first giver: the class's bigger givers come in later tests
        assertTrue("a level-20 name on the 我 tab's 富豪指数: " + Screen.contrast(name), Screen.contrast(name) >= 4.5);
    }

    /**
     * A viewer's 宅券 opens the live's 贵人 list: with no givers yet it says so; with
     * givers the top three and several rows under them fit the screen, names whole.
     */
    @Test
    public void guirenListShowsSeveralRows() throws Exception {
        Store.User me = user("贵人看客"), star = anchor("贵人主播");
        onAir(star, "贵人榜", 0);
        ViewerLiveActivity_ v = ViewerLiveTest.enter(ViewerLiveTest.fromLauncher(me, star), star);
        waitFor(() -> "贵人主播".equals(((TextView) shown(v, R.id.yztv_master_name)).getText().toString()));
        Screen.tap(v, R.id.tv_zhai_quan_count);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_guiren_empty_tips).isShown());
        android.app.Dialog empty = ShadowDialog.getLatestDialog();
        Screen.shot(empty.getWindow().getDecorView(), "live-guiren-empty");
        assertEquals(v.getString(R.string.guiren_empty_tips), ((TextView) empty.findViewById(R.id.tv_guiren_empty_tips)).getText().toString());
        FriendManageTest.readsOnItsPanel(empty, R.id.tv_guiren_empty_tips, R.id.yiv_guiren_dialog_close);
        Screen.tap(empty.findViewById(R.id.yiv_guiren_dialog_close));

        for (int i = 0; i < 10; i++) live().gift(user("贵人" + i).uid, star.uid, 100 + i);
        tapUntil(v.findViewById(R.id.tv_zhai_quan_count), () -> ShadowDialog.getLatestDialog() != empty && ShadowDialog.getLatestDialog().isShowing()); // 宅券 takes one tap in 800 ms
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = ((PullToRefreshListView) dialog.findViewById(R.id.plv_rank_list)).getRefreshableView();
        waitFor(() -> count(list) >= 7 && !dialog.getWindow().getDecorView().isLayoutRequested()); // laid out with the rows
        Screen.shot(dialog.getWindow().getDecorView(), "live-guiren-rows");
        assertTrue("rows on the screen: " + rowsOnScreen(list), rowsOnScreen(list).size() >= 4);
        TextView aRow = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = (TextView) list.getChildAt(i).findViewById(R.id.ytv_rank_name);
            if (name != null) assertTrue(name.getText() + " cut", name.getPaint().measureText(name.getText().toString()) <= name.getWidth());
            if (aRow == null) aRow = name;
        }
        // the top three's names and a row's (coloured for a dark ground), its place and score read on the dialog's panel
        FriendManageTest.readsOnItsPanel(dialog, R.id.ytv_top1_name, R.id.ytv_top2_name, R.id.ytv_top3_name);
        View row = (View) aRow.getParent();
        FriendManageTest.readsOnItsPanel(aRow, (TextView) row.findViewById(R.id.ytv_rank_top_num), (TextView) row.findViewById(R.id.ytv_rank_score));
    }

    /**
     * On 排行's 总榜, 我的排名 at place 63 opens my rank's list, which loads past its
     * first pages of 30 down to my row and shows it.
     */
    @Test
    public void myRankLoadsDownToMyRow() {
        Store.User me = user("第六十三名");
        for (int i = 0; i < 62; i++) live().gift(user("人气" + i).uid, user("明星" + i).uid, 1_000_100 - i);
        live().gift(user("送礼人").uid, me.uid, 1_000_000);
        MainActivity_ main = StartSupport.fromLauncher(me);
        Screen.tap(main, R.id.tv_house_title_second);
        View page = homePage(main, PopularityAndRichMainFragement.class);
        waitFor(() -> !top1(main).isEmpty());
        Screen.shot(main.getWindow().getDecorView(), "rank-home-top");
        TextView total = shown(page, R.id.ytv_first_tab);
        View list0 = shown(page, R.id.plv_rank_list);
        int[] tab = new int[2], in = new int[2];
        total.getLocationInWindow(tab);
        list0.getLocationInWindow(in);
        assertTrue("总榜 is cut off", tab[1] + total.getHeight() <= in[1] + list0.getHeight());
        Screen.tap(total); // the list restarts from the first page of 总榜
        waitFor(() -> !top1(main).isEmpty() && total.getCurrentTextColor() == main.getResources().getColor(R.color.orange_text_color));
        assertEquals("63", ((TextView) shown(page, R.id.ytv_rank_num)).getText().toString());
        Screen.tap(shown(page, R.id.ll_my_rank));
        MyRankActivitiy_ mine = next(main, MyRankActivitiy_.class);
        ListView list = (ListView) mine.findViewById(R.id.lv_like);
        waitFor(() -> count(list) >= 63 && rowsOnScreen(list).toString().contains("第六十三名"));
        Screen.shot(mine.getWindow().getDecorView(), "rank-my-rank");
    }

    /** Taps until done holds: the rank lists take no tap while a page loads, and a user taps again. */
    static void tapUntil(View v, java.util.function.BooleanSupplier done) {
        waitFor(() -> {
            if (done.getAsBoolean()) return true;
            Screen.tap(v);
            return false;
        });
    }

    /** Whether my row is drawn wholly inside the list, its place in the orange of one's own. */
    static boolean myRowMarked(ListView list, String name) {
        Screen.draw(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView n = row.findViewById(R.id.ytv_rank_name), place = row.findViewById(R.id.ytv_rank_top_num);
            if (n != null && name.contentEquals(n.getText()) && row.getTop() >= 0 && row.getBottom() <= list.getHeight()) {
                return place.getCurrentTextColor() == list.getResources().getColor(R.color.orange_text_color);
            }
        }
        return false;
    }

    /**
     * 我的排名 at place 26 on 人气 and 富豪 总榜 scrolls the list in place to my row (the
     * first page holds 30), and at place 45 on 粉丝榜, a day list, too (it holds its top 50 at once).
     */
    @Test
    public void myRankScrollsTheListToMyRow() {
        Store.User me = user("第二十六名");
        List<Store.User> above = new ArrayList<>();
        for (int i = 0; i < 25; i++) above.add(user("榜上" + i));
        // above the class's other tests' gifts and follows: 25 give and get more than me, 44 have more new fans
        for (int i = 0; i < 25; i++) live().gift(above.get(i).uid, above.get((i + 1) % 25).uid, 10_000_000);
        live().gift(me.uid, above.get(0).uid, 6_000_000);
        live().gift(user("送礼人").uid, me.uid, 5_000_000);
        for (int i = 0; i < 44; i++) {
            long idol = user("偶像" + i).uid;
            for (int f = 0; f < 4; f++) live().follow(above.get(f), idol, true);
        }
        for (int f = 0; f < 3; f++) live().follow(above.get(f), me.uid, true);
        MainActivity_ main = StartSupport.fromLauncher(me);
        Screen.tap(main, R.id.tv_house_title_second);
        View page = homePage(main, PopularityAndRichMainFragement.class);
        TabArrowIndicatorView tabs = shown(page, R.id.tabArrowIndicatorView);
        for (int tab = 0; tab < 3; tab++) {
            Screen.tap(tabs.getChildAt(tab));
            waitFor(() -> !top1(main).isEmpty());
            TextView first = shown(page, R.id.ytv_first_tab);
            // 总榜 (人气 opens on its 日榜, 富豪 on its 周榜; 粉丝榜 on 本周): tapped again if it came while the page loaded
            tapUntil(first, () -> first.getCurrentTextColor() == main.getResources().getColor(R.color.orange_text_color));
            String place = tab < 2 ? "26" : "45";
            waitFor(() -> !top1(main).isEmpty() && place.equals(((TextView) shown(page, R.id.ytv_rank_num)).getText().toString()));
            ListView list = ((PullToRefreshListView) shown(page, R.id.plv_rank_list)).getRefreshableView();
            tapUntil(shown(page, R.id.ll_my_rank), () -> myRowMarked(list, "第二十六名"));
            Screen.shot(main.getWindow().getDecorView(), "rank-my-row-" + tab);
        }
    }

    /** A search made on the search screen shows in its 搜索历史 next time, and a tap on it searches again. */
    @Test
    public void aSavedSearchShowsInHistoryAndSearchesAgain() {
        Store.User me = user("爱搜索的人"), friend = user("被搜到的寨友");
        FriendArea.of(StandIn.server()).befriend(me.uid, friend.uid, "4", "4");
        MainActivity_ main = StartSupport.fromLauncher(me);
        Screen.tap(main, R.id.rb_main_zhaiyou);
        Screen.tap(shown(main, R.id.ib_search));
        SearchPageActivity search = next(main, SearchPageActivity.class);
        Screen.tap(search, R.id.et_search);
        StartSupport.type(search, R.id.et_search, "被搜到");
        waitFor(() -> shown(search, R.id.tv_nickname) != null);
        Screen.shot(search.getWindow().getDecorView(), "search-result");
        Screen.tap(((View) shown(search, R.id.tv_nickname).getParent()));
        assertTrue(shadowOf(search).getNextStartedActivity().getComponent().getClassName().contains("OtherZonePage"));
        Screen.tap(search, R.id.tv_cancel);

        Screen.tap(shown(main, R.id.ib_search));
        SearchPageActivity again = next(main, SearchPageActivity.class);
        View entry = withText(again.findViewById(R.id.ll_history_query), "被搜到");
        Screen.shot(again.getWindow().getDecorView(), "search-history");
        Screen.tap(entry);
        waitFor(() -> shown(again, R.id.tv_nickname) != null);
        Screen.shot(again.getWindow().getDecorView(), "search-again");
        assertEquals("被搜到的寨友", ((TextView) shown(again, R.id.tv_nickname)).getText().toString());
    }
}
