package com.ixnetor.community.live;

import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.ui.activity.EndLiveActivity;
import com.ixnetor.community.ui.activity.ViewerLiveActivity_;
import com.ixnetor.community.ui.view.LiveAboveView;
import com.ixnetor.community.ui.view.SenderEditView;
import com.ixnetor.standin.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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

    static ViewerLiveActivity_ watch(Store.User anchor) {
        return Robolectric.buildActivity(ViewerLiveActivity_.class,
                ViewerLiveActivity_.intent(RuntimeEnvironment.getApplication()).roomId((int) anchor.uid).get()).setup().get();
    }

    static LiveAboveView above(ViewerLiveActivity_ v) {
        return (LiveAboveView) ((ViewGroup) ((ViewGroup) v.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
    }

    static boolean chatShows(ViewerLiveActivity_ v, String text) {
        return rows((ListView) v.findViewById(R.id.list_view_msg)).toString().contains(text);
    }

    @Test
    public void viewerChatsLikesAndSeesTheEnd() throws Exception {
        Store.User me = user("路人甲"), anchorUser = user("主播丙");
        Member anchor = onAir(anchorUser, "夜聊", 0);
        login(me);
        ViewerLiveActivity_ v = watch(anchorUser);
        waitFor(() -> anchor.find(10024, "路人甲") != null);
        waitFor(() -> above(v).viewerAdapter.getItemCount() == 2);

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
