package com.ixnetor.community.live;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.Screen;
import com.ixnetor.community.ui.activity.MainActivity_;
import com.ixnetor.community.ui.activity.ViewerLiveActivity_;
import com.ixnetor.community.ui.activity.zone.OtherZonePageFragmentActivity_;
import com.ixnetor.community.ui.fragment.PopularityAndRichMainFragement;
import com.ixnetor.community.ui.activity.rank_list.OnLineLevelRankActivity_;
import com.ixnetor.community.ui.view.TabArrowIndicatorView;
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

import static com.ixnetor.community.live.LiveTestSupport.*;
import static com.ixnetor.community.live.LiveViews.*;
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

    @Test
    public void rankListsComeFromTheServer() {
        Store.User me = user("榜单看客"), star = user("人气王"), rich = user("大富豪"), idol = user("万人迷");
        live().gift(rich.uid, star.uid, 520);
        live().gift(me.uid, star.uid, 10);
        live().follow(me, idol.uid, true);
        live().follow(rich, idol.uid, true);
        me.info.put("lev", 50);
        login(me);
        MainActivity_ main = Robolectric.setupActivity(MainActivity_.class);
        Screen.tap(main, R.id.tv_house_title_second);
        waitFor(() -> top1(main).equals("人气王"));

        TabArrowIndicatorView tabs = shown(homePage(main, PopularityAndRichMainFragement.class), R.id.tabArrowIndicatorView);
        Screen.tap(tabs.getChildAt(1));
        waitFor(() -> top1(main).equals("大富豪"));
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
}
