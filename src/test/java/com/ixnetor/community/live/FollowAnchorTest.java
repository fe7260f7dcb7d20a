package com.ixnetor.community.live;

import android.widget.ListView;

import com.ixnetor.community.R;
import com.ixnetor.community.entity.yzcontacts.RecentChat;
import com.ixnetor.community.ui.activity.MainActivity_;
import com.ixnetor.community.ui.activity.ViewerLiveActivity_;
import com.ixnetor.community.ui.activity.ZhaixinMyAttentionActivity_;
import com.ixnetor.community.ui.fragment.MainZhaiXinFragment;
import com.ixnetor.standin.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.ixnetor.community.live.LiveTestSupport.*;
import static com.ixnetor.community.live.LiveViews.*;

/** Job 4: follow the anchor from the live room; 我的关注 (the users I follow) shows the anchor. */
@RunWith(RobolectricTestRunner.class)
public class FollowAnchorTest {

    @After
    public void tearDown() {
        stopServices();
    }

    @Test
    public void followedAnchorIsInMyAttention() throws Exception {
        Store.User me = user("小关注"), anchor = anchor("被关注的主播");
        onAir(anchor, "唱歌", 0);
        login(me);
        MainActivity_ main = ViewerLiveTest.home(anchor);
        ViewerLiveActivity_ v = ViewerLiveTest.enter(main, anchor);
        waitFor(() -> ViewerLiveTest.avatars(v) > 0);
        shown(v, R.id.tv_follow).performClick();
        waitFor(() -> live().followsOf(me.uid).contains(anchor.uid) && shown(v, R.id.tv_follow) == null);

        main.findViewById(R.id.rb_main_zhaixin).performClick();
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("tab1") != null);
        RecentChat row = new RecentChat();
        row.chatType = 19;
        ((MainZhaiXinFragment) main.getSupportFragmentManager().findFragmentByTag("tab1")).onChatItemClick(row);
        ListView list = (ListView) next(main, ZhaixinMyAttentionActivity_.class).findViewById(R.id.lv_simple_list);
        waitFor(() -> rows(list).toString().contains("被关注的主播"));
    }
}
