/*
 * Drives the room screen against the test server to check red packets from end to end. The helpers
 * log a user in and open the room, fill the giving screen reached through the room's packet dialog
 * and hand its result back, and find the newest message row of a given class so its bubble can be
 * tapped. A RoomMember plays the second user: it sends frames straight to the server and keeps the
 * frames it gets, so each test can make that user give or grab, then wait on balances read from
 * the server's user records. One test also samples drawn pixels and checks WCAG contrast. The bar
 * service that waitFor starts is destroyed after each test.
 */
package com.ixnetor.community.wallet;

import com.ixnetor.community.RoomMember;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.ixnetor.community.R;
import com.ixnetor.community.Screen;
import com.ixnetor.community.entity.im.chat.core.zhaibar.ZhaiBarCommandHongBaoMessage;
import com.ixnetor.community.entity.im.chat.core.zhaibar.ZhaiBarHongBaoGrabbedMessage;
import com.ixnetor.community.entity.im.chat.core.zhaibar.ZhaiBarHongBaoMessage;
import com.ixnetor.community.ui.activity.GettingRedPacketsResultActivity_;
import com.ixnetor.community.ui.activity.GivingRedPacketsActivity_;
import com.ixnetor.community.ui.activity.RedPacketDetailActivity_;
import com.ixnetor.community.ui.activity.ZhaiBarActivity_;
import com.ixnetor.community.ui.view.HongBaoMessageRecordView;
import com.ixnetor.community.ui.view.HongBaoTipsView;
import com.ixnetor.community.ui.view.HongBaoView;
import com.ixnetor.standin.WalletArea;
import com.ixnetor.standin.RoomArea;
import com.ixnetor.standin.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


import static com.ixnetor.community.wallet.WalletTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: in a room, send a random and a command red packet, another member grabs them, the detail says "grabbed empty"; grab the other's packet. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RedPacketRoomTest {

    /**
     * Destroys the bar service that waitFor may have built and clears it, so the next test builds
     * a fresh service instead of reusing this one.
     */
    @After
    public void tearDown() {
        stopServices();
    }

    /** Fills the giving screen the room opened (tab 0 random, 1 command) and hands its result back to the room. */
    static void give(ZhaiBarActivity_ bar, int tab, int packets, int diamonds, String words) {
        // The room's packet button opens a dialog first; only its send option starts the giving
        // screen.
        Screen.tap(bar, R.id.btn_hong_bao);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_send_hongbao) != null);
        Screen.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_send_hongbao));
        // The started intent is kept so that receiveResult can match the result to the request the
        // room made.
        Intent request = shadowOf(bar).getNextStartedActivity();
        GivingRedPacketsActivity_ giving = Robolectric.buildActivity(GivingRedPacketsActivity_.class, request).setup().get();
        Screen.tap(text(giving.getWindow().getDecorView(), tab == 0 ? "拼手气红包" : "口令红包"));
        // The two tabs use different field ids, so each lookup picks by tab; waiting for the field
        // covers the tab's content showing up only after the tap.
        waitFor(() -> giving.findViewById(tab == 0 ? R.id.edt_red_packets_count : R.id.et_red_packets_count) != null);
        ((EditText) giving.findViewById(tab == 0 ? R.id.edt_red_packets_count : R.id.et_red_packets_count)).setText("" + packets);
        ((EditText) giving.findViewById(tab == 0 ? R.id.edt_chengzuan_count : R.id.et_red_packets_amount)).setText("" + diamonds);
        // Only the command tab has a words field, so words is ignored for tab 0, where
        // redPacketsInRoom passes null.
        if (tab == 1) ((EditText) giving.findViewById(R.id.et_command_message)).setText(words);
        Screen.tap(giving, tab == 0 ? R.id.tv_submit : R.id.tv_send_red_packets);
        // The giving screen finishes only once its form is accepted; without that there is no
        // result intent to hand back.
        assertTrue(giving.isFinishing());
        shadowOf(bar).receiveResult(request, Activity.RESULT_OK, shadowOf(giving).getResultIntent());
    }

    /** The last row of the kind, or -1. */
    static int row(ListAdapter adapter, Class<?> kind) {
        // Scans from the end, so the newest item of the kind wins: for items [text, packet,
        // grabbed, packet] and the packet class it returns 3. An empty adapter returns -1.
        for (int i = adapter.getCount() - 1; i >= 0; i--) if (kind.isInstance(adapter.getItem(i))) return i;
        return -1;
    }

    /** The bubble of the room's last packet of the kind, as the list draws it once the user has scrolled to it. */
    static View bubble(ZhaiBarActivity_ bar, Class<?> kind) {
        ListView lv = (ListView) bar.findViewById(R.id.lv_message_record);
        // The wrapped adapter's index leaves out the list's header rows, so the header count is
        // added: with one header, item 3 sits at list position 4.
        int position = row(((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter(), kind) + lv.getHeaderViewsCount();
        // Scrolls to the row and draws the list so the row has a child view; the child index is
        // the position minus the first visible one.
        lv.setSelection(position);
        Screen.draw(lv);
        return Screen.find(lv.getChildAt(position - lv.getFirstVisiblePosition()), HongBaoMessageRecordView.class);
    }

    /** The colour the window shows in the middle of the view, at the fraction of its height. */
    static int colourAt(View v, float y) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // Samples at the horizontal middle and at fraction y of the height in window coordinates:
        // 0.5 is the middle row, 0.2 a fifth of the way down.
        return Screen.draw(v).getPixel(at[0] + v.getWidth() / 2, at[1] + (int) (v.getHeight() * y));
    }

    /** How two colours stand apart, as WCAG counts contrast. */
    public static double contrast(int a, int b) {
        // Relative luminance plus 0.05 on each side, then the larger over the smaller, so the
        // order of a and b does not matter and the result runs from 1 to 21; white on black gives
        // 1.05 / 0.05 = 21.
        double x = Color.luminance(a) + 0.05, y = Color.luminance(b) + 0.05;
        return Math.max(x, y) / Math.min(x, y);
    }

    /** Logs in and opens the room until the server counts the user in. */
    static ZhaiBarActivity_ enter(Store.User me, RoomArea.Room room) {
        login(me);
        ZhaiBarActivity_ bar = Robolectric.buildActivity(ZhaiBarActivity_.class,
                ZhaiBarActivity_.intent(RuntimeEnvironment.getApplication()).barId(room.id).get()).setup().get();
        // Tests read getEnterZhaibar later, so the wait needs both the server listing the user as
        // online and the room holding its enter result.
        waitFor(() -> room.online().contains(me.uid) && bar.getEnterZhaibar() != null);
        return bar;
    }

    /** A member hands out new-member packets: the room's 红包 shows their dialog, whose 关闭 and 抢 stand out from it and whose words read (4.5:1); 关闭 closes it, 抢 grabs one. */
    @Test
    public void newMemberPacket() throws Exception {
        // The other user owns the room and hands out the packets; this user only enters it.
        Store.User me = user("新来的", 0), other = user("老会员", 0);
        RoomArea.Room room = RoomArea.of(server()).createRoom(other.uid, "迎新屋");
        ZhaiBarActivity_ bar = enter(me, room);
        // The owner sends frame 10012 with an empty body; the wait goes on until the room's enter
        // record shows packets left.
        new RoomMember(other, room.id).send(10012, "{}");
        waitFor(() -> bar.getEnterZhaibar().leftBonusCount > 0);

        // The dialog is opened twice: it is closed the first time and grabbed from the second
        // time, so every check runs on both openings.
        for (String button : new String[]{"关闭", "抢"}) {
            Screen.tap(bar, R.id.btn_hong_bao);
            waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.hong_bao_view) != null);
            HongBaoView dialog = (HongBaoView) ShadowDialog.getLatestDialog().findViewById(R.id.hong_bao_view);
            View get = text(dialog, "抢"), close = Screen.find(dialog, android.widget.ImageButton.class);
            Screen.shot(dialog, "redpacket_newer");
            // The 抢 circle is sampled a fifth of the way down, above the word, so the sample is
            // the circle and not the text's pixels.
            int background = colourAt(dialog.findViewById(R.id.background), 0.5f), shape = colourAt(get, 0.2f); // above the word
            assertTrue(shape != background && colourAt(close, 0.5f) != background && shape != colourAt(close, 0.5f));
            ViewGroup tips = Screen.find(dialog, HongBaoTipsView.class);
            for (View word : new View[]{text(dialog, "新人红包"), tips.getChildAt(0), tips.getChildAt(1), tips.getChildAt(2), text(dialog, "我要发红包")}) {
                assertTrue(((TextView) word).getText() + " readable", Screen.contrast((TextView) word) >= 4.5);
            }
            // The word is drawn on the circle, so its text colour is compared with the circle
            // sample rather than with the dialog's background.
            assertTrue("抢 readable on its circle", contrast(((TextView) get).getCurrentTextColor(), shape) >= 4.5);
            assertTrue("关闭 readable", contrast(colourAt(close, 0.5f), background) >= 4.5);
            Screen.tap(button.equals("抢") ? get : close);
            // Only closing needs a wait for the dialog to go; after 抢 the loop ends and the result
            // screen is awaited below.
            if (button.equals("关闭")) waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        }
        waitFor(() -> shadowOf(bar).peekNextStartedActivity() != null);
        next(bar, GettingRedPacketsResultActivity_.class);
        // The user starts with 0 gold, so the balance after one grab is exactly the new-member
        // award.
        assertEquals(WalletArea.NEWER_COIN, balance(me, "gold"));
    }

    @Test
    public void redPacketsInRoom() throws Exception {
        // This user gives with 100 diamonds; the other starts with none, so each of its balances
        // below comes only from grabs.
        Store.User me = user("发红包", 100), other = user("抢红包", 0);
        RoomArea.Room room = RoomArea.of(server()).createRoom(me.uid, "红包屋");
        ZhaiBarActivity_ bar = enter(me, room);
        RoomMember member = new RoomMember(other, room.id);

        // A random packet of one share and 10 diamonds; the wait needs 100 − 10 = 90 and the
        // member getting frame 9999 with type 4 in its body.
        give(bar, 0, 1, 10, null);
        waitFor(() -> balance(me, "diamond") == 90 && member.got.stream().anyMatch(f -> f.cid == 9999 && f.json.contains("\"type\":4")));
        ListAdapter list = ((HeaderViewListAdapter) ((ListView) bar.findViewById(R.id.lv_message_record)).getAdapter()).getWrappedAdapter();
        waitFor(() -> row(list, ZhaiBarHongBaoMessage.class) >= 0);
        ZhaiBarHongBaoMessage packet = (ZhaiBarHongBaoMessage) list.getItem(row(list, ZhaiBarHongBaoMessage.class));
        // The member sends frame 10010 with the packet's id; with a single share it takes all 10
        // diamonds, and the room then shows a grabbed row.
        member.send(10010, "{\"bonusId\":" + packet.getbId() + "}");
        waitFor(() -> balance(other, "diamond") == 10 && row(list, ZhaiBarHongBaoGrabbedMessage.class) >= 0);

        Screen.tap(bubble(bar, ZhaiBarHongBaoMessage.class));
        waitFor(() -> shadowOf(bar).peekNextStartedActivity() != null);
        RedPacketDetailActivity_ detail = next(bar, RedPacketDetailActivity_.class);
        ListView members = (ListView) detail.findViewById(R.id.listview);
        assertTrue(((TextView) detail.findViewById(R.id.tv_summary)).getText().toString().endsWith("秒被抢完"));
        // The member rows are checked at adapter position 1, where the grabber is expected with
        // the full 10.
        android.view.View first = members.getAdapter().getView(1, null, members);
        assertEquals("抢红包", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("10.0橙钻", ((TextView) first.findViewById(R.id.tv_chengzuan)).getText().toString());

        member.send(10009, "{\"type\":0,\"num\":1,\"diamond\":5,\"msg\":\"恭喜发财\"}");
        // Compares by reference: the wait ends once the newest packet row is a different message
        // from the first packet.
        waitFor(() -> list.getItem(row(list, ZhaiBarHongBaoMessage.class)) != packet);
        Screen.shot(bar.getWindow().getDecorView(), "redpacket_room");
        Screen.tap(bubble(bar, ZhaiBarHongBaoMessage.class));
        waitFor(() -> shadowOf(bar).peekNextStartedActivity() != null);
        assertTrue(text(next(bar, GettingRedPacketsResultActivity_.class).getWindow().getDecorView(), "5橙钻") != null);
        // 90 plus the 5 from the member's packet gives 95.
        assertEquals(95, balance(me, "diamond"));

        give(bar, 1, 1, 5, "芝麻开门");
        // The command packet of 5 takes the balance from 95 back to 90.
        waitFor(() -> balance(me, "diamond") == 90 && row(list, ZhaiBarCommandHongBaoMessage.class) >= 0);
        member.send(10002, "{\"message\":\"芝麻开门\"}");
        // The member sends the words as frame 10002. It had 10, gave 5 and grabs this 5 back, so
        // 10 again, and it must also receive frame 10035.
        waitFor(() -> balance(other, "diamond") == 10 && member.got.stream().anyMatch(f -> f.cid == 10035));
    }
}
