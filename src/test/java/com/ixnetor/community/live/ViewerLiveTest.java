package com.ixnetor.community.live;

import com.ixnetor.community.RoomMember;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixnetor.community.R;
import com.ixnetor.community.ui.activity.EndLiveActivity;
import com.ixnetor.community.ui.activity.MainActivity_;
import com.ixnetor.community.ui.activity.ViewerLiveActivity_;
import com.ixnetor.community.ui.fragment.HomePageWorldHouseFragment;
import com.ixnetor.community.ui.view.SenderEditView;
import com.ixnetor.standin.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.ixnetor.community.live.LiveTestSupport.*;
import static com.ixnetor.community.live.LiveViews.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 3: watch a live: danmu both ways, a like, the people online; the anchor ends: the viewer's end screen. */
@RunWith(RobolectricTestRunner.class)
public class ViewerLiveTest {

    @After
    public void tearDown() {
        stopServices();
    }

    /** Home, with the anchor's live in the hot list. */
    static MainActivity_ home(Store.User anchor) {
        MainActivity_ main = Robolectric.setupActivity(MainActivity_.class);
        waitFor(() -> HomeHousesTest.houses(main).toString().contains(anchor.info.get("nickname").toString()));
        return main;
    }

    /** Taps the anchor's row on Home: the viewer screen it opens. */
    static ViewerLiveActivity_ enter(MainActivity_ main, Store.User anchor) {
        ListView list = ((PullToRefreshListView) shown(homePage(main, HomePageWorldHouseFragment.class), R.id.lv_hot_list)).getRefreshableView();
        int i = 0;
        while (!texts(row(list, i)).contains(anchor.info.get("nickname").toString())) i++;
        row(list, i).findViewById(R.id.item_layout).performClick();
        return next(main, ViewerLiveActivity_.class);
    }

    static ViewerLiveActivity_ watch(Store.User anchor) {
        return enter(home(anchor), anchor);
    }

    /** The avatars in the list of people online (the room's 10021 answer). */
    static int avatars(ViewerLiveActivity_ v) {
        return ((RecyclerView) v.findViewById(R.id.recycler_view_viewer)).getAdapter().getItemCount();
    }

    static boolean chatShows(ViewerLiveActivity_ v, String text) {
        return rows((ListView) v.findViewById(R.id.list_view_msg)).toString().contains(text);
    }

    @Test
    public void viewerChatsLikesAndSeesTheEnd() throws Exception {
        Store.User me = user("路人甲"), anchorUser = anchor("主播丙");
        RoomMember anchor = onAir(anchorUser, "夜聊", 0);
        login(me);
        ViewerLiveActivity_ v = watch(anchorUser);
        waitFor(() -> anchor.find(10024, "路人甲") != null);
        waitFor(() -> avatars(v) == 2);

        SenderEditView sender = (SenderEditView) v.findViewById(R.id.sender_view);
        sender.findViewById(R.id.iv_toggle).performClick();
        sender.edt_content.setText("主播好");
        sender.findViewById(R.id.iv_send).performClick();
        waitFor(() -> anchor.find(9999, "\"danmu\":1") != null && chatShows(v, "主播好"));
        anchor.send(10002, "{\"message\":\"欢迎欢迎\"}");
        waitFor(() -> chatShows(v, "欢迎欢迎"));

        v.findViewById(R.id.root_view).performClick();
        waitFor(() -> anchor.find(11003, "\"num\":1") != null);

        anchor.send(10001, "{}");
        waitFor(() -> shadowOf(v).peekNextStartedActivity() != null);
        EndLiveActivity end = next(v, EndLiveActivity.class);
        assertEquals("主播丙", ((TextView) end.findViewById(R.id.yztv_anchor_name)).getText().toString());
    }
}
