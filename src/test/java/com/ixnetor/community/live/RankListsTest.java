package com.ixnetor.community.live;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.ui.activity.MainActivity_;
import com.ixnetor.community.ui.fragment.PopularityAndRichMainFragement;
import com.ixnetor.community.ui.activity.rank_list.OnLineLevelRankActivity_;
import com.ixnetor.community.ui.view.TabArrowIndicatorView;
import com.ixnetor.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.ixnetor.community.live.LiveTestSupport.*;
import static com.ixnetor.community.live.LiveViews.*;
import static org.junit.Assert.assertTrue;

/** Job 5: the popularity, rich and fans lists of Home's second page, and the online level list. */
@RunWith(RobolectricTestRunner.class)
public class RankListsTest {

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
        main.findViewById(R.id.tv_house_title_second).performClick();
        waitFor(() -> top1(main).equals("人气王"));

        TabArrowIndicatorView tabs = shown(homePage(main, PopularityAndRichMainFragement.class), R.id.tabArrowIndicatorView);
        tabs.getChildAt(1).performClick();
        waitFor(() -> top1(main).equals("大富豪"));
        tabs.getChildAt(2).performClick();
        waitFor(() -> top1(main).equals("万人迷"));

        OnLineLevelRankActivity_ level = Robolectric.buildActivity(OnLineLevelRankActivity_.class,
                OnLineLevelRankActivity_.intent(RuntimeEnvironment.getApplication()).level(50).get()).setup().get();
        ListView list = (ListView) level.findViewById(R.id.lv_like);
        waitFor(() -> !rows(list).isEmpty());
        assertTrue(rows(list).get(0).contains("榜单看客"));
    }
}
