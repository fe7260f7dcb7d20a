package com.ixnetor.community.live;

import android.widget.ListView;

import com.ixnetor.community.R;
import com.ixnetor.community.Screen;
import com.ixnetor.community.ui.activity.MainActivity_;
import com.ixnetor.community.ui.activity.ViewerLiveActivity_;
import com.ixnetor.community.ui.activity.ZhaixinMyAttentionActivity_;
import com.ixnetor.standin.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static com.ixnetor.community.live.LiveTestSupport.*;
import static com.ixnetor.community.live.LiveViews.*;

/** Job 4: follow the anchor from the live room; 我的关注 (the users I follow) shows the anchor. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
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
        Screen.tap(shown(v, R.id.tv_follow));
        waitFor(() -> live().followsOf(me.uid).contains(anchor.uid) && shown(v, R.id.tv_follow) == null);

        // 我的关注, as the 宅信 tab's row starts it
        ListView list = (ListView) Robolectric.buildActivity(ZhaixinMyAttentionActivity_.class,
                ZhaixinMyAttentionActivity_.intent(main).get()).setup().get().findViewById(R.id.lv_simple_list);
        waitFor(() -> rows(list).toString().contains("被关注的主播"));
    }
}
