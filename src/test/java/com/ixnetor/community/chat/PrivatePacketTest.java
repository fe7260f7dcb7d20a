/*
 * Drives the private chat's red packets end to end under Robolectric. The app runs as one user
 * while a Peer object acts as the friend: it sends IM frames, posts web requests in his name, and
 * reports the frames that reached his socket. give() taps the chat's packet button, types an
 * amount on the giving screen, submits it, and hands that screen's result back to the chat.
 * packet() finds the newest packet message of a given type and sender in the chat's adapter, and
 * row() scrolls the drawn list to a message's view. The tests assert diamond balances in the
 * shared Store, the messages and cards each side sees, and the refusals for too few diamonds and
 * for a non-friend.
 */
package com.ixnetor.community.chat;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PtrSwipeMenuListView;
import com.ixnetor.community.R;
import com.ixnetor.community.Screen;
import com.ixnetor.community.entity.im.chat.core.base.BaseMessage;
import com.ixnetor.community.entity.im.chat.core.chat.SingleHongBaoMessage;
import com.ixnetor.community.ui.activity.GettingRedPacketsResultActivity_;
import com.ixnetor.community.ui.activity.GivingRedPacketsActivity_;
import com.ixnetor.community.ui.activity.HongbaoDetailActivity_;
import com.ixnetor.community.ui.activity.MainActivity_;
import com.ixnetor.community.ui.activity.SingleChatActivity_;
import com.ixnetor.community.ui.adapter.ChatMessageAdapter;
import com.ixnetor.community.ui.view.HongBaoMessageRecordView;
import com.ixnetor.standin.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static com.ixnetor.community.chat.ChatTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Red packets in the private chat, with the friend's phone on a second IM socket and his web requests. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrivatePacketTest {

    /**
     * JUnit runs this after every test, whether it passed or failed, and calls ChatTestSupport's
     * stop().
     */
    @After
    public void tearDown() {
        stop();
    }

    /**
     * Reads the user's diamond balance from the Store's info map, giving 0 when the key is absent.
     * Going through String.valueOf and parseDouble turns any numeric type the map holds into an
     * int, so 90 and 90.0 both give 90; the cast drops any fraction.
     */
    static int diamonds(Store.User u) {
        return (int) Double.parseDouble(String.valueOf(u.info.getOrDefault("diamond", 0)));
    }

    /** The chat's 红包: the giving screen it opens, the amount typed into its field, 塞钱进红包, and the screen's answer back to the chat. */
    static void give(SingleChatActivity_ a, String amount) {
        Screen.tap(a, R.id.btn_hong_bao);
        // getNextStartedActivity pops the chat's intent, so it is read once here and reused both
        // to build the giving screen and to send its answer back.
        Intent request = shadowOf(a).getNextStartedActivity();
        assertEquals(GivingRedPacketsActivity_.class.getName(), request.getComponent().getClassName());
        // The giving screen is built from the chat's own intent, so whatever extras the chat put
        // on it reach the screen.
        GivingRedPacketsActivity_ giving = Robolectric.buildActivity(GivingRedPacketsActivity_.class, request).setup().get();
        EditText field = (EditText) giving.findViewById(R.id.edt_chengzuan_count);
        // The field is tapped to focus it, and the amount is then committed through an input
        // connection, the way a soft keyboard types it, rather than being set directly.
        Screen.tap(field);
        field.onCreateInputConnection(new EditorInfo()).commitText(amount, 1);
        Screen.tap(giving, R.id.tv_submit);
        // The submit always finishes the giving screen, even for an amount above the balance;
        // packetRules shows that the refusal comes later, as a toast in the chat.
        assertTrue(giving.isFinishing());
        // The answer goes back as RESULT_OK against the chat's original request, so the chat's
        // result handling treats it as the reply to the screen it started.
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, shadowOf(giving).getResultIntent());
    }

    /** The chat's last packet message of the type (1 a packet, 3 a grab notice, 4 my grab) from the user. */
    static SingleHongBaoMessage packet(SingleChatActivity_ a, int type, Store.User from) {
        ChatMessageAdapter ad = PrivateChatTest.adapter(a);
        // Walks from the last adapter position downward, so when one sender has several messages
        // of a type, the newest one wins.
        for (int i = ad.getCount() - 1; i >= 0; i--) {
            BaseMessage m = ad.getMessage(i);
            // The Store uid is turned into a string so it can be compared with getFrom_uid.
            if (m instanceof SingleHongBaoMessage && ((SingleHongBaoMessage) m).getType() == type && m.getFrom_uid().equals(String.valueOf(from.uid))) {
                return (SingleHongBaoMessage) m;
            }
        }
        // null when nothing matches yet; the tests poll on this inside waitFor.
        return null;
    }

    /** The message's row as the drawn list shows it, scrolled to. */
    static View row(SingleChatActivity_ a, BaseMessage m) {
        ListView lv = (ListView) a.findViewById(R.id.lv_message_record);
        ChatMessageAdapter ad = PrivateChatTest.adapter(a);
        // List positions count header views before adapter items, so the search starts at the
        // first item's list position and subtracts the header count for each adapter lookup.
        int position = lv.getHeaderViewsCount();
        while (ad.getMessage(position - lv.getHeaderViewsCount()) != m) position++;
        // setSelection and then a draw lay the row out, so it is among the list's current
        // children.
        lv.setSelection(position);
        Screen.draw(lv);
        // Children are indexed from the first visible position: a message at list position 12 with
        // position 9 first visible is child 3.
        return lv.getChildAt(position - lv.getFirstVisiblePosition());
    }

    /** Whether the word is drawn whole on the card. */
    static boolean onCard(TextView word, View card) {
        int[] w = new int[2], c = new int[2];
        word.getLocationInWindow(w);
        card.getLocationInWindow(c);
        // Both locations are window coordinates, so the word lies inside when its left and top are
        // at or past the card's and its right and bottom are at or before the card's; a card at x
        // 40, width 200 holds a word at x 60, width 100, since 160 ≤ 240.
        return w[0] >= c[0] && w[1] >= c[1] && w[0] + word.getWidth() <= c[0] + card.getWidth() && w[1] + word.getHeight() <= c[1] + card.getHeight();
    }

    /**
     * Text of the row's tv_ani_content view, where the grab notices are shown.
     */
    static String shownText(View row) {
        return ((TextView) row.findViewById(R.id.tv_ani_content)).getText().toString();
    }

    @Test
    public void packetsBothWaysInTheChat() throws Exception {
        Store.User me = user("阿发"), friend = user("小抢");
        me.info.put("diamond", 100);
        friends(me, friend);
        login(me);
        syncFriends(me);
        // The Peer stands for the friend's phone; find() looks up, by frame type and a piece of
        // body text, what reached his socket.
        Peer peer = new Peer(friend);
        connect(me);

        // he says hello; his row on the main screen's 宅信 opens the chat
        peer.sendTo(me, 2001, "\"content\":\"在吗\"");
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        Screen.tap(main, R.id.rb_main_zhaixin);
        // The tab's fragment is tagged tab1, and its pull-to-refresh view wraps the ListView that
        // holds the rows.
        ListView rows = ((PtrSwipeMenuListView) main.getSupportFragmentManager().findFragmentByTag("tab1").getView().findViewById(R.id.list_view)).getRefreshableView();
        View[] friendRow = new View[1];
        // The one-slot array lets the lambda hand the row it found back to the tap that follows.
        waitFor(() -> (friendRow[0] = PrivateChatTest.row(rows, friend)) != null);
        Screen.tap(friendRow[0]);
        // The chat is built from the intent that the row's tap started.
        SingleChatActivity_ a = Robolectric.buildActivity(SingleChatActivity_.class, shadowOf(main).getNextStartedActivity()).setup().get();

        // my packet of 10 reaches his phone; he grabs it, and my chat tells me
        give(a, "10");
        // Waits for both the frame of 10 on the friend's socket and my own packet message in the
        // chat.
        waitFor(() -> peer.find(2021, "\"num\":10") != null && packet(a, 1, me) != null);
        // Any 2021 frame will do here; its body carries the packet's bid, which must match the bid
        // on my chat message.
        String bid = peer.find(2021, "").body().get("bid").getAsString();
        assertEquals(bid, packet(a, 1, me).getbId());
        // 100 − 10 = 90.
        assertEquals(90, diamonds(me));
        // The friend grabs the packet over the web, naming it by its bid.
        peer.post("/gift/getbonus.html", "bonusid", bid);
        waitFor(() -> peer.find(2023, bid) != null && packet(a, 3, friend) != null);
        // The friend started at 0, so 0 + 10 = 10.
        assertEquals(10, diamonds(friend));
        assertEquals("小抢领取了你的红包", shownText(row(a, packet(a, 3, friend))));

        // his packet of 4 to me shows as a card; my tap takes it, shows the result and marks the card
        peer.post("/gift/sendbonus.html", "fid", me.uid, "num", 4, "msg", "小抢的红包");
        waitFor(() -> packet(a, 1, friend) != null);
        SingleHongBaoMessage his = packet(a, 1, friend);
        HongBaoMessageRecordView card = Screen.find(row(a, his), HongBaoMessageRecordView.class);
        Screen.shot(a.getWindow().getDecorView(), "chat_packet_cards");
        TextView words = (TextView) Screen.find(card.findViewById(R.id.image_view), TextView.class);
        assertEquals("小抢的红包", words.getText().toString());
        // The words must lie wholly on the card and reach a contrast above 3.
        assertTrue("the card's words read", onCard(words, card) && Screen.contrast(words) > 3);
        Screen.tap(card);
        // Waits for the next screen and for the message's state to turn 1, which happens after the
        // tap.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null && his.getState() == 1);
        Intent result = shadowOf(a).getNextStartedActivity();
        assertEquals(GettingRedPacketsResultActivity_.class.getName(), result.getComponent().getClassName());
        // The result screen gets the amount as the float extra coin.
        assertEquals(4f, result.getFloatExtra("coin", 0), 0);
        // 90 + 4 = 94 for me, and 10 − 4 = 6 for the friend.
        assertEquals(94, diamonds(me));
        assertEquals(6, diamonds(friend));
        assertEquals("你领取了小抢的红包", shownText(row(a, packet(a, 4, friend))));

        // the card, now grabbed, reads 已领取 in another colour; a second tap shows who took it
        card = Screen.find(row(a, his), HongBaoMessageRecordView.class);
        Screen.shot(a.getWindow().getDecorView(), "chat_packet_grabbed");
        TextView taken = null;
        // Keeps the last TextView child of the card, which is the label asserted next.
        for (int i = 0; i < card.getChildCount(); i++) if (card.getChildAt(i) instanceof TextView) taken = (TextView) card.getChildAt(i);
        assertEquals("已领取", taken.getText().toString());
        assertTrue("已领取 reads", onCard(taken, card) && Screen.contrast(taken) > 3);
        Screen.tap(card);
        // Tapping a card that has been grabbed opens the detail screen, not the result screen.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(HongbaoDetailActivity_.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** A packet goes to a friend only, never more than my diamonds, and his packet sent while my app is off waits for it. */
    @Test
    public void packetRules() throws Exception {
        Store.User me = user("阿规"), friend = user("小友"), stranger = user("路人");
        friend.info.put("diamond", 5);
        friends(me, friend);
        login(me);
        syncFriends(me);
        Peer peer = new Peer(friend);
        peer.post("/gift/sendbonus.html", "fid", me.uid, "num", 3, "msg", "等你上线");
        waitFor(() -> im().unacked(me.uid) == 1);
        connect(me);
        SingleChatActivity_ a = PrivateChatTest.openChat(friend);
        waitFor(() -> packet(a, 1, friend) != null && im().unacked(me.uid) == 0);
        assertEquals("等你上线", packet(a, 1, friend).getContent());

        // With no diamonds, giving 10 is refused by a toast; no 2021 frame reaches the friend and
        // no packet of mine appears.
        give(a, "10");
        waitFor(() -> "钻石不足".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(peer.find(2021, ""));
        assertNull(packet(a, 1, me));

        // A user who is not a friend: the packet button only toasts, and no screen is started.
        SingleChatActivity_ s = PrivateChatTest.openChat(stranger);
        Screen.tap(s, R.id.btn_hong_bao);
        assertEquals("只能给宅友发红包", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(s).getNextStartedActivity());
    }
}
