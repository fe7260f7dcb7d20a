/*
 * Checks two rules the wallet flows depend on. A random packet whose diamonds come to less than
 * one per share is refused with a toast, and the giving screen stays open. A daily task award can
 * be taken only once, even from a task screen loaded before it was taken.
 */
package com.ixnetor.community.wallet;

import android.widget.EditText;
import android.widget.ListView;

import com.ixnetor.community.R;
import com.ixnetor.community.Screen;
import com.ixnetor.community.ui.activity.GivingRedPacketsActivity_;
import com.ixnetor.community.ui.activity.TaskRoomActivity_;
import com.ixnetor.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static com.ixnetor.community.wallet.WalletTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The rules the jobs rest on: a packet needs at least one diamond a share; a task award is taken once. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WalletRulesTest {

    @Test
    public void packetNeedsOneDiamondPerShare() {
        GivingRedPacketsActivity_ giving = Robolectric.setupActivity(GivingRedPacketsActivity_.class);
        ((EditText) giving.findViewById(R.id.edt_red_packets_count)).setText("5");
        ((EditText) giving.findViewById(R.id.edt_chengzuan_count)).setText("3");
        // Five shares of 3 diamonds average 0.6, below 1, so the screen must refuse the form.
        Screen.tap(giving, R.id.tv_submit);
        waitFor(() -> "平均每个红包的寨币数量不能小于1".equals(ShadowToast.getTextOfLatestToast()));
        // A refused form leaves the screen open, so no result is handed back.
        assertFalse(giving.isFinishing());
    }

    @Test
    public void taskAwardTakenOnce() {
        Store.User me = user("领两次", 0);
        login(me);
        // a task screen opened before the award is taken on another still offers it
        ListView stale = (ListView) Robolectric.setupActivity(TaskRoomActivity_.class).findViewById(R.id.lv_simple_list);
        // Both screens load their lists before anything is taken, so the one opened first still
        // shows the award as open.
        ListView groups = (ListView) Robolectric.setupActivity(TaskRoomActivity_.class).findViewById(R.id.lv_simple_list);
        waitFor(() -> groups.getAdapter().getCount() == 2 && stale.getAdapter().getCount() == 2);
        Screen.tap(taskButton(groups, 1, 0));
        // The daily login award is 5 gold, taken once from the fresh screen.
        waitFor(() -> balance(me, "gold") == 5);
        // The old screen still offers the button; the server refuses with a toast and the balance
        // stays at 5.
        Screen.tap(taskButton(stale, 1, 0));
        waitFor(() -> "奖励已领取！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(5, balance(me, "gold"));
    }
}
