package com.ixnetor.community.live;

import android.widget.ListView;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.RoomMember;
import com.ixnetor.community.Screen;
import com.ixnetor.community.ui.activity.EndLiveActivity;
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
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 4: follow the anchor from the live room; 我的关注 (the users I follow) shows the anchor; the end screen's 关注 shows it and undoes it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FollowAnchorTest {

    @After
    public void tearDown() {
        stopServices();
    }

    @Test
    public void followedAnchorIsInMyAttentionAndOnTheEndScreen() throws Exception {
        Store.User me = user("小关注"), anchor = anchor("被关注的主播");
        RoomMember air = onAir(anchor, "唱歌", 0);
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

        // the anchor ends: the end screen's 关注 is drawn as followed; a tap unfollows, and it is drawn otherwise
        air.send(10001, "{}");
        waitFor(() -> shadowOf(v).peekNextStartedActivity() != null);
        EndLiveActivity end = next(v, EndLiveActivity.class);
        TextView care = shown(end, R.id.yztv_concern);
        int followed = drawn(care);
        Screen.shot(care, "live-viewer-end-followed");
        Screen.tap(care);
        waitFor(() -> !live().followsOf(me.uid).contains(anchor.uid) && !care.isSelected());
        assertNotEquals("关注 drawn as not followed", followed, drawn(care));
        Screen.shot(care, "live-viewer-end-unfollowed");
    }

    /** The colour drawn behind the word, which must read on it. */
    private static int drawn(TextView word) {
        assertTrue("关注 readable", Screen.contrast(word) > 3);
        int[] at = new int[2];
        word.getLocationInWindow(at);
        return Screen.draw(word).getPixel(at[0] + 1, at[1] + 1);
    }
}
