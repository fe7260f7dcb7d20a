package com.ixnetor.community.live;

import com.ixnetor.community.RoomMember;
import android.widget.EditText;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.Screen;
import com.ixnetor.community.ui.activity.AnchorLiveActivity_;
import com.ixnetor.community.ui.activity.EndLiveActivity;
import com.ixnetor.community.ui.activity.LiveProtocolActivity_;
import com.ixnetor.community.ui.activity.MainActivity_;
import com.ixnetor.community.ui.activity.ShareAndStartLiveActivity_;
import com.ixnetor.community.ui.view.StartBroadcastLiveView;
import com.ixnetor.standin.LiveArea;
import com.ixnetor.standin.RoomArea;
import com.ixnetor.standin.StandInServer;
import com.ixnetor.standin.Store;
import com.ixnetor.community.StandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static com.ixnetor.community.live.LiveTestSupport.*;
import static com.ixnetor.community.live.LiveViews.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 2: from Home, accept the protocol, share-and-start, go live; end it: the end screen's figures. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AnchorLiveTest {

    @After
    public void tearDown() {
        // Runs after every test, even a failing one, so one test's services do not outlive it.
        stopServices();
    }

    @Test
    public void anchorGoesLiveAndEndsIt() throws Exception {
        StandInServer s = StandIn.server();
        Store.User me = user("新主播"), fan = user("老粉");
        login(me);
        MainActivity_ main = Robolectric.setupActivity(MainActivity_.class);
        Screen.tap(main, R.id.tv_house_title_right);
        LiveProtocolActivity_ protocol = next(main, LiveProtocolActivity_.class);
        Screen.tap(withText(protocol.getWindow().getDecorView(), "同意并开始直播"));

        ShareAndStartLiveActivity_ start = next(protocol, ShareAndStartLiveActivity_.class);
        // The title field is reached by position: the first child of the StartBroadcastLiveView at
        // the root of the start screen's content.
        StartBroadcastLiveView startView = (StartBroadcastLiveView) ((android.view.ViewGroup) start.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) startView.getChildAt(0)).setText("第一次直播");
        Screen.tap(withText(startView, "开始直播"));
        // The live screen may not be started yet when the tap returns, so the test waits for a
        // started activity before taking it.
        waitFor(() -> shadowOf(start).peekNextStartedActivity() != null);
        AnchorLiveActivity_ anchor = next(start, AnchorLiveActivity_.class);

        // The room is keyed by the anchor's uid narrowed to int, while the live is keyed by the
        // uid as a long.
        RoomArea.Room room = RoomArea.of(s).rooms.get((int) me.uid);
        LiveArea.Live live = LiveArea.of(s).lives.get(me.uid);
        assertEquals("第一次直播", live.title);
        // The anchor must be online in the room and the live started before the viewer joins.
        waitFor(() -> room.online().contains(me.uid) && live.startedAt > 0);
        RoomMember viewer = new RoomMember(fan, (int) me.uid);
        // The count reaches 2 only after the viewer's connection has joined.
        waitFor(() -> "2".equals(((TextView) shown(anchor, R.id.yztv_people_num)).getText().toString()));

        Screen.shot(anchor.getWindow().getDecorView(), "live-anchor");
        Screen.tap(anchor, R.id.iv_close);
        // Confirms the close dialog through its right button.
        Screen.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right_button));
        waitFor(() -> shadowOf(anchor).peekNextStartedActivity() != null);
        EndLiveActivity end = next(anchor, EndLiveActivity.class);
        assertEquals("1", ((TextView) end.findViewById(R.id.yztv_circusee_num)).getText().toString());
        // The viewer's connection must also receive a message of type 11001 with a looknum field.
        waitFor(() -> viewer.find(11001, "looknum") != null);
    }
}
