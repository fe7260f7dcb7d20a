package com.ixnetor.community.live;

import com.ixnetor.community.RoomMember;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.ui.activity.MainActivity_;
import com.ixnetor.community.ui.activity.ViewerLiveActivity_;
import com.ixnetor.standin.LiveArea;
import com.ixnetor.standin.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static com.ixnetor.community.live.LiveTestSupport.*;
import static com.ixnetor.community.live.ViewerLiveTest.avatars;
import static org.junit.Assert.assertEquals;

/** The rules the live jobs rest on: an ended live can't be watched; a viewer leaving is counted out. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LiveRulesTest {

    @After
    public void tearDown() {
        // Resets the shared room service and static singletons so this test's queued events and
        // timers don't reach the next one.
        stopServices();
    }

    @Test
    public void anEndedLiveCannotBeWatched() throws Exception {
        Store.User me = user("迟到的人"), anchor = anchor("已下播主播");
        RoomMember a = onAir(anchor, "早场", 0);
        login(me);
        MainActivity_ main = ViewerLiveTest.home(anchor);
        a.send(10001, "{}");
        LiveArea.Live live = live().lives.get(anchor.uid);
        // Waits on the server's own state, so entry happens only after the live is off the air.
        waitFor(() -> !live.onAir());
        ViewerLiveActivity_ v = ViewerLiveTest.enter(main, anchor);
        waitFor(v::isFinishing);
        assertEquals("主播已经下播了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aViewerLeavingIsCountedOut() throws Exception {
        Store.User me = user("看客乙"), other = user("过客"), anchor = anchor("在播主播");
        onAir(anchor, "午场", 0);
        login(me);
        ViewerLiveActivity_ v = ViewerLiveTest.watch(anchor);
        waitFor(() -> avatars(v) == 2);
        // A second viewer joining the anchor's room should raise both counts from 2 to 3.
        RoomMember o = new RoomMember(other, (int) anchor.uid);
        TextView people = (TextView) v.findViewById(R.id.yztv_people_num);
        waitFor(() -> avatars(v) == 3 && "3".equals(people.getText().toString()));
        o.send(10001, "{}");
        waitFor(() -> avatars(v) == 2 && "2".equals(people.getText().toString()));
    }
}
