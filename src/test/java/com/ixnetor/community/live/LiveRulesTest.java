package com.ixnetor.community.live;

import com.ixnetor.community.R;
import com.ixnetor.community.ui.activity.ViewerLiveActivity_;
import com.ixnetor.standin.LiveArea;
import com.ixnetor.standin.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.ixnetor.community.live.LiveTestSupport.*;
import static com.ixnetor.community.live.LiveViews.*;
import static org.junit.Assert.assertEquals;

/** The rules the live jobs rest on: an ended live can't be watched; a viewer leaving is counted out. */
@RunWith(RobolectricTestRunner.class)
public class LiveRulesTest {

    @After
    public void tearDown() {
        stopServices();
    }

    @Test
    public void anEndedLiveCannotBeWatched() throws Exception {
        Store.User me = user("迟到的人"), anchor = user("已下播主播");
        Member a = onAir(anchor, "早场", 0);
        a.send(10001, "{}");
        LiveArea.Live live = live().lives.get(anchor.uid);
        waitFor(() -> !live.onAir());
        login(me);
        ViewerLiveActivity_ v = ViewerLiveTest.watch(anchor);
        waitFor(v::isFinishing);
        assertEquals("主播已经下播了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aViewerLeavingIsCountedOut() throws Exception {
        Store.User me = user("过客"), anchor = user("在播主播");
        Member a = onAir(anchor, "午场", 0);
        login(me);
        ViewerLiveActivity_ v = ViewerLiveTest.watch(anchor);
        waitFor(() -> a.find(10024, "过客") != null);
        shown(v, R.id.iv_close).performClick();
        waitFor(() -> a.find(10001, "\"num\":1") != null);
    }
}
