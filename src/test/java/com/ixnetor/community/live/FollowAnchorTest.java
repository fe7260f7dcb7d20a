package com.ixnetor.community.live;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixnetor.community.R;
import com.ixnetor.community.ui.activity.CareMeListActivity_;
import com.ixnetor.community.ui.activity.ViewerLiveActivity_;
import com.ixnetor.standin.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.ixnetor.community.live.LiveTestSupport.*;
import static com.ixnetor.community.live.LiveViews.*;
import static org.junit.Assert.assertTrue;

/** Job 4: follow the anchor from the live room; the care list shows the anchor. */
@RunWith(RobolectricTestRunner.class)
public class FollowAnchorTest {

    @After
    public void tearDown() {
        stopServices();
    }

    @Test
    public void followedAnchorIsInTheCareList() throws Exception {
        Store.User me = user("小关注"), anchor = user("被关注的主播");
        onAir(anchor, "唱歌", 0);
        login(me);
        ViewerLiveActivity_ v = ViewerLiveTest.watch(anchor);
        waitFor(() -> ViewerLiveTest.above(v).viewerAdapter.getItemCount() > 0);
        shown(v, R.id.tv_follow).performClick();
        waitFor(() -> live().followsOf(me.uid).contains(anchor.uid) && shown(v, R.id.tv_follow) == null);

        CareMeListActivity_ care = Robolectric.setupActivity(CareMeListActivity_.class);
        ListView list = ((PullToRefreshListView) care.findViewById(R.id.mMemberListView)).getRefreshableView();
        waitFor(() -> rows(list).size() == 1);
        assertTrue(rows(list).get(0).contains("被关注的主播"));
    }
}
