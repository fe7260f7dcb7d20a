package com.ixnetor.community.wallet;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.Screen;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import static com.ixnetor.community.wallet.WalletTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 3: daily tasks (every task listed; share one, it is submitted and its award taken; take a done one, then greyed), share and invite awards (a friend invited by SMS joins). */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CoinTasksTest {

    @Test
    public void earnCoins() {
        Store.User me = user("做任务", 0);
        login(me);
        ListView groups = (ListView) Robolectric.setupActivity(TaskRoomActivity_.class).findViewById(R.id.lv_simple_list);
        waitFor(() -> groups.getAdapter().getCount() == 2);
        // 领取 reads open, held down (its pressed state drawn) and taken; the taken one looks unlike an open one
        Button open = taskButton(groups, 0, 0);
        assertTrue("领取 open: " + Screen.contrast(open), Screen.contrast(open) >= 4.5);
        int openGround = ground(open);
        double held = heldThenLifted(open);
        assertTrue("领取 held: " + held, held >= 4.5);
        waitFor(() -> balance(me, "gold") == 10 && UserSession.getGold() == 10);
        // every task of the stand-in is listed: three shares, the daily login and the room's red packet
        assertEquals(3, ((ListView) row(groups, 0).findViewById(R.id.task_list2)).getChildCount());
        ListView daily = (ListView) row(groups, 1).findViewById(R.id.task_list2);
        assertEquals(2, daily.getChildCount());
        assertEquals("在包房发一个红包", ((TextView) daily.getChildAt(1).findViewById(R.id.task_tv)).getText().toString());
        Screen.tap(taskButton(groups, 1, 0));
        waitFor(() -> balance(me, "gold") == 15);
        // the list is loaded again and the taken login is greyed
        waitFor(() -> !taskButton(groups, 1, 0).isEnabled());
        Button taken = taskButton(groups, 1, 0);
        assertTrue("领取 taken: " + Screen.contrast(taken), Screen.contrast(taken) >= 4.5);
        assertNotEquals(openGround, ground(taken));
        Screen.shot(groups, "wallet-tasks");

        ApiRequests.reportContact(null, "13912345678", 0, null);
        waitFor(() -> FriendArea.of(server()).invited.getOrDefault(me.uid, java.util.Collections.emptySet()).contains("13912345678"));
        server().store.register("13912345678", "pw", "新朋友");
        AcquireCoinActivity_ coins = Robolectric.setupActivity(AcquireCoinActivity_.class);
        View root = coins.getWindow().getDecorView();
        Screen.tap(text(root, "分享"));
        waitFor(() -> root.findViewById(R.id.lv_share_list) != null && ((ListView) root.findViewById(R.id.lv_share_list)).getAdapter() != null);
        Screen.shot(root, "wallet-coin-share");
        Screen.tap(row((ListView) root.findViewById(R.id.lv_share_list), 0).findViewById(R.id.tv_list_share_btn));
        waitFor(() -> balance(me, "gold") == 35 && "明日再来".equals(((TextView) row((ListView) root.findViewById(R.id.lv_share_list), 0)
                .findViewById(R.id.tv_list_share_btn)).getText().toString()));

        Screen.tap(text(root, "邀请好友"));
        waitFor(() -> root.findViewById(R.id.ll_get_prize_bg) != null && root.findViewById(R.id.ll_get_prize_bg).getVisibility() == View.VISIBLE);
        Screen.tap(root.findViewById(R.id.tv_get_immediately));
        waitFor(() -> balance(me, "gold") == 85 && UserSession.getGold() == 85);
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_no_prize_bg).getVisibility());
    }

    /** The drawn pixel where Screen.contrast reads the word's ground: halfway into the button's padding. */
    static int ground(Button b) {
        int[] at = new int[2];
        b.getLocationInWindow(at);
        return Screen.draw(b).getPixel(at[0] + Math.max(1, b.getPaddingLeft() / 2), at[1] + Math.max(1, b.getPaddingTop() / 2));
    }

    /** A finger held on the button's centre past the tap timeout, then lifted (a slow tap): the word's contrast while held. */
    static double heldThenLifted(Button b) {
        Screen.draw(b);
        int[] at = new int[2];
        b.getLocationInWindow(at);
        float x = at[0] + b.getWidth() / 2f, y = at[1] + b.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        b.getRootView().dispatchTouchEvent(down);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getTapTimeout() + 50));
        assertTrue(b.isPressed());
        double held = Screen.contrast(b);
        MotionEvent up = MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0);
        b.getRootView().dispatchTouchEvent(up);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return held;
    }
}
