package com.ixnetor.community.chat;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PtrSwipeMenuListView;
import com.ixnetor.community.R;
import com.ixnetor.community.Screen;
import com.ixnetor.community.StandIn;
import com.ixnetor.community.entity.im.chat.core.chat.SingleSendGiftMessage;
import com.ixnetor.community.entity.netbean.GiftHotData;
import com.ixnetor.community.ui.activity.BuyOrangeDiamondActivity_;
import com.ixnetor.community.ui.activity.MainActivity;
import com.ixnetor.community.ui.activity.MainActivity_;
import com.ixnetor.community.ui.activity.SingleChatActivity_;
import com.ixnetor.community.ui.activity.zone.MyWalletActivity_;
import com.ixnetor.community.ui.view.GiftRechargeDialog;
import com.ixnetor.standin.ImArea.Frame;
import com.ixnetor.standin.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static com.ixnetor.community.chat.ChatTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A gift from the private chat reaches the friend; 礼物 opens on every tap; the chosen gift is marked. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatGiftTest {

    @After
    public void tearDown() {
        stop();
    }

    @Test
    public void aGiftFromTheChatReachesTheFriendAndGiftOpensOnEveryTap() throws Exception {
        Store.User me = user("阿礼"), friend = user("小猪迷");
        me.info.put("diamond", 5);
        friends(me, friend);
        login(me);
        syncFriends(me);
        Peer peer = new Peer(friend);
        connect(me);
        peer.sendTo(me, 2001, "\"content\":\"在吗\"");

        // the friend's row on the Messages tab opens the chat
        Intent tab = new Intent(RuntimeEnvironment.getApplication(), MainActivity_.class)
                .setAction(MainActivity.ACTION_SWITCH_INDEX).putExtra("extra_index", 1);
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class, tab).setup().get();
        ListView rows = ((PtrSwipeMenuListView) main.findViewById(R.id.list_view)).getRefreshableView();
        View[] row = new View[1];
        waitFor(() -> (row[0] = PrivateChatTest.row(rows, friend)) != null);
        Screen.tap(row[0]);
        SingleChatActivity_ a = Robolectric.buildActivity(SingleChatActivity_.class, shadowOf(main).getNextStartedActivity()).setup().get();

        // 礼物 opens the gift dialog; a tap on 小猪 marks its cell, and only it
        Screen.tap(a, R.id.btn_gift);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("礼物 opened no gift dialog", dialog instanceof GiftRechargeDialog && dialog.isShowing());
        // the pager's first page, once the gifts are fetched
        GridView[] shown = new GridView[1];
        waitFor(() -> Screen.draw(dialog.getWindow().getDecorView()) != null
                && (shown[0] = Screen.find(dialog.findViewById(R.id.vp_chat), GridView.class)) != null && shown[0].getChildCount() == 3);
        GridView grid = shown[0];
        // every shown word reads as the panel opens: 关闭, the balances, 充值, 赠送 and each gift's price, chosen or not
        List<View> words = new ArrayList<>();
        for (int id : new int[] {R.id.fill_view, R.id.diamond_count_tv, R.id.coin_count_tv, R.id.tv_charge, R.id.tv_chat_give}) words.add(dialog.findViewById(id));
        for (int i = 0; i < grid.getChildCount(); i++) words.add(grid.getChildAt(i).findViewById(R.id.tv_price));
        for (View w : words) assertTrue("can't read " + ((TextView) w).getText(), w.isShown() && Screen.contrast((TextView) w) >= 4.5);
        Screen.tap(cell(grid, "小猪"));
        waitFor(() -> marked(cell(grid, "小猪")));
        for (int i = 0; i < grid.getChildCount(); i++) {
            assertEquals("only the chosen cell is marked", grid.getChildAt(i) == cell(grid, "小猪"), marked(grid.getChildAt(i)));
        }
        TextView price = (TextView) cell(grid, "小猪").findViewById(R.id.tv_price);
        assertTrue("the chosen gift's price can't be read", Screen.contrast(price) >= 4.5);
        Screen.shot(grid, "chat_gift_chosen");

        // 赠送: the friend's phone gets the gift, his charm rises, my diamonds fall
        Screen.tap(dialog.findViewById(R.id.tv_chat_give));
        Frame[] push = new Frame[1];
        waitFor(() -> (push[0] = peer.find(2019, "小猪")) != null && !dialog.isShowing());
        JsonObject gift = push[0].body();
        assertEquals(20009, gift.get("giftid").getAsInt());
        assertEquals(1, gift.get("num").getAsInt());
        assertEquals(String.valueOf(me.uid), gift.getAsJsonObject("userinfo").get("uid").getAsString());
        assertEquals("阿礼", gift.getAsJsonObject("userinfo").get("nickname").getAsString());
        assertEquals(1, ((Number) friend.info.get("charm")).intValue());
        assertEquals(4, ((Number) me.info.get("diamond")).intValue());
        waitFor(() -> drawn((ListView) a.findViewById(R.id.lv_message_record), "你送了小猪迷小猪X1") != null);
        Screen.shot(a.findViewById(R.id.lv_message_record), "chat_gift_sent");

        // the dialog closed, one tap on 礼物 opens it again
        Screen.tap(a, R.id.btn_gift);
        assertTrue("礼物 needed a second tap", dialog.isShowing());
        Screen.shot(dialog.getWindow().getDecorView(), "chat_gift_panel");
        // each gift shows its picture, at a bounded size within its cell
        for (int i = 0; i < grid.getChildCount(); i++) {
            ImageView icon = (ImageView) grid.getChildAt(i).findViewById(R.id.iv_icon);
            assertTrue("a gift's picture is drawn " + icon.getHeight() + "px high", icon.getDrawable() != null
                    && icon.getHeight() >= 16 * icon.getResources().getDisplayMetrics().density && icon.getBottom() <= grid.getChildAt(i).getHeight());
        }
        // one 充值, opening the recharge screen; no 数量 that chooses nothing
        List<View> recharge = shown(dialog.getWindow().getDecorView(), "充值", new ArrayList<>());
        assertEquals("充值 shown on the gift panel", 1, recharge.size());
        Screen.tap(recharge.get(0));
        assertEquals(BuyOrangeDiamondActivity_.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertFalse("a dead 数量 is shown", dialog.findViewById(R.id.ll_giftNum).isShown() || dialog.findViewById(R.id.tv_gift_num).isShown());
        // each balance's icon sits beside its own number, the two look different, and a tap on either opens the wallet
        View diamond = dialog.findViewById(R.id.diamond_count_iv), coin = dialog.findViewById(R.id.coin_count_iv);
        View diamonds = dialog.findViewById(R.id.diamond_count_tv), coins = dialog.findViewById(R.id.coin_count_tv);
        assertTrue("橙钻's icon is not beside its number", beside(diamond, diamonds) && !beside(diamond, coins));
        assertTrue("寨币's icon is not beside its number", beside(coin, coins) && !beside(coin, diamonds));
        Bitmap drawn = Screen.draw(diamond);
        assertFalse("橙钻 and 寨币 have the same icon", picture(drawn, diamond).sameAs(picture(drawn, coin)));
        for (View icon : new View[] {diamond, coin}) {
            Screen.tap(icon);
            assertEquals(MyWalletActivity_.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** The icon is shown on the number's row, next to it. */
    static boolean beside(View icon, View number) {
        int[] i = new int[2], n = new int[2];
        icon.getLocationInWindow(i);
        number.getLocationInWindow(n);
        int middle = i[1] + icon.getHeight() / 2, gap = Math.max(n[0] - i[0] - icon.getWidth(), i[0] - n[0] - number.getWidth());
        return icon.isShown() && middle > n[1] && middle < n[1] + number.getHeight() && gap >= 0 && gap <= 12 * icon.getResources().getDisplayMetrics().density;
    }

    /** What the window draws where the view is. */
    static Bitmap picture(Bitmap drawn, View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return Bitmap.createBitmap(drawn, at[0], at[1], v.getWidth(), v.getHeight());
    }

    @Test
    public void aGiftToMeShowsOnceInMyChatButOneGivenInARoomDoesNot() throws Exception {
        Store.User me = user("阿收"), friend = user("小送");
        friend.info.put("diamond", 20);
        friends(me, friend);
        login(me);
        connect(me);
        SingleChatActivity_ a = PrivateChatTest.openChat(friend);
        ListView list = (ListView) a.findViewById(R.id.lv_message_record);

        // the friend's app gives 小猪 from our chat (atRoom 0), then 龙虾 in a live room (atRoom 1), then 红酒 from the chat
        give(friend, me, 20009, 0);
        give(friend, me, 20008, 1);
        give(friend, me, 20010, 0);
        waitFor(() -> drawn(list, "小送送了你红酒X1") != null);
        TextView line = drawn(list, "小送送了你小猪X1");
        assertNotNull("the chat's gift is not shown", line);
        Screen.shot(list, "chat_gift_received");
        assertTrue("the gift line can't be read", Screen.contrast(line) >= 4.5);
        // each shown once, and nothing of the room's gift
        assertEquals(2, PrivateChatTest.adapter(a).getCount());
        for (int i = 0; i < 2; i++) assertTrue(PrivateChatTest.adapter(a).getMessage(i) instanceof SingleSendGiftMessage);
        assertEquals(null, drawn(list, "小送送了你龙虾X1"));
        assertEquals("the room's gift is credited all the same", 1 + 10 + 5, ((Number) me.info.get("charm")).intValue());
    }

    /** The cell of the gift with this name in the drawn grid. */
    static View cell(GridView grid, String name) {
        Screen.draw(grid);
        for (int i = 0; i < grid.getChildCount(); i++) {
            GiftHotData.DataEntity g = (GiftHotData.DataEntity) grid.getItemAtPosition(grid.getFirstVisiblePosition() + i);
            if (name.equals(g.name)) return grid.getChildAt(i);
        }
        throw new AssertionError("no gift " + name);
    }

    /** A cell shows its background: the adapter's mark of the chosen gift. */
    static boolean marked(View cell) {
        return cell.getBackground() != null && cell.getBackground().getAlpha() == 255;
    }

    /** The drawn word in the list with exactly this text, or null. */
    static TextView drawn(ListView list, String text) {
        Screen.draw(list);
        return find(list, text);
    }

    /** The shown words under v with exactly this text, added to found. */
    public static List<View> shown(View v, String text, List<View> found) {
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) found.add(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) shown(((ViewGroup) v).getChildAt(i), text, found);
        return found;
    }

    private static TextView find(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** A gift given by the friend's own app: /gift/send.html with his uid and token. */
    static void give(Store.User from, Store.User to, int gid, int atRoom) throws Exception {
        String body = "uid=" + from.uid + "&token=" + URLEncoder.encode(from.token, "UTF-8") + "&fid=" + to.uid + "&gift=" + gid
                + "&num=1&msg=&atRoom=" + atRoom + "&exchange=0";
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + StandIn.server().port() + "/gift/send.html").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        c.getInputStream().close();
    }
}
