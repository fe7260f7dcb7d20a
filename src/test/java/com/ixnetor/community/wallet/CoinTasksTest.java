package com.ixnetor.community.wallet;

import android.view.View;
import android.widget.ListView;

import com.ixnetor.community.R;
import com.ixnetor.community.net.ApiRequests;
import com.ixnetor.community.ui.activity.AcquireCoinActivity_;
import com.ixnetor.community.ui.activity.TaskRoomActivity_;
import com.ixnetor.community.utils.UserSession;
import com.ixnetor.standin.FriendArea;
import com.ixnetor.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import static com.ixnetor.community.wallet.WalletTestSupport.*;
import static org.junit.Assert.assertEquals;

/** Job 3: daily tasks (share one, it is submitted and its award taken; take a done one), share and invite awards (a friend invited by SMS joins). */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CoinTasksTest {

    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void earnCoins() {
        Store.User me = user("做任务", 0);
        login(me);
        ListView groups = (ListView) Robolectric.setupActivity(TaskRoomActivity_.class).findViewById(R.id.lv_simple_list);
        waitFor(() -> groups.getAdapter().getCount() == 2);
        ListView shareTasks = (ListView) row(groups, 0).findViewById(R.id.task_list2);
        row(shareTasks, 0).findViewById(R.id.task_btn).performClick();
        waitFor(() -> balance(me, "gold") == 10 && UserSession.getGold() == 10);
        ListView daily = (ListView) row(groups, 1).findViewById(R.id.task_list2);
        row(daily, 0).findViewById(R.id.task_btn).performClick();
        waitFor(() -> balance(me, "gold") == 15);

        ApiRequests.reportContact(null, "13912345678", 0, null);
        waitFor(() -> FriendArea.of(server()).invited.getOrDefault(me.uid, java.util.Collections.emptySet()).contains("13912345678"));
        server().store.register("13912345678", "pw", "新朋友");
        AcquireCoinActivity_ coins = Robolectric.setupActivity(AcquireCoinActivity_.class);
        View root = coins.getWindow().getDecorView();
        text(root, "分享").performClick();
        waitFor(() -> root.findViewById(R.id.lv_share_list) != null && ((ListView) root.findViewById(R.id.lv_share_list)).getAdapter() != null);
        row((ListView) root.findViewById(R.id.lv_share_list), 0).findViewById(R.id.tv_list_share_btn).performClick();
        waitFor(() -> balance(me, "gold") == 35 && "明日再来".equals(((android.widget.TextView) row((ListView) root.findViewById(R.id.lv_share_list), 0)
                .findViewById(R.id.tv_list_share_btn)).getText().toString()));

        text(root, "邀请好友").performClick();
        waitFor(() -> root.findViewById(R.id.ll_get_prize_bg) != null && root.findViewById(R.id.ll_get_prize_bg).getVisibility() == View.VISIBLE);
        root.findViewById(R.id.tv_get_immediately).performClick();
        waitFor(() -> balance(me, "gold") == 85 && UserSession.getGold() == 85);
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_no_prize_bg).getVisibility());
    }
}
