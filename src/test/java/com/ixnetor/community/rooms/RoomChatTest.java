/*
 * Tests room and bar chat against the server's RoomArea, using helpers from RoomTestSupport. A
 * RoomMember joins as the other user: send posts a numbered code with a JSON body, and find looks
 * up a message the app sent by code and text, giving null until it arrives. The app's side is
 * checked through the room's message adapter with shows, or through dialogs and the result screens
 * it starts. Started activities are only recorded, so each one is built from its intent, and its
 * result is passed back to the room with receiveResult. Services started by the helpers are
 * stopped after every test.
 */
package com.ixnetor.community.rooms;

import com.ixnetor.community.RoomMember;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.Screen;
import com.ixnetor.community.friends.FriendManageTest;
import com.ixnetor.community.friends.FriendsTestSupport;
import com.ixnetor.community.ui.activity.AtSomeoneActivity_;
import com.ixnetor.community.ui.activity.GettingRedPacketsResultActivity_;
import com.ixnetor.community.ui.activity.GivingRedPacketsActivity_;
import com.ixnetor.community.ui.activity.MyRoomActivity_;
import com.ixnetor.community.ui.activity.TakePhotoActivity_;
import com.ixnetor.community.ui.activity.ZhaiBarActivity_;
import com.ixnetor.community.ui.activity.room.RoomActivity_;
import com.ixnetor.community.ui.adapter.RoomMessageRecordAdapter;
import com.ixnetor.community.ui.view.FunctionalEditText;
import com.ixnetor.community.ui.view.HongBaoMessageRecordView;
import com.ixnetor.community.ui.view.RedDotView;
import com.ixnetor.community.ui.view.YZTitleBar;
import com.ixnetor.standin.RoomArea;
import com.ixnetor.standin.WalletArea;
import com.ixnetor.standin.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

import static com.ixnetor.community.rooms.RoomTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: open my room from 我的包房, enter it, send text, an expression and a picture, see others; @ a member and red packets in the room; an expression in the bar. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoomChatTest {

    @After
    public void tearDown() {
        // Stops the services the helpers started, so no connection carries over into the next
        // test.
        stopServices();
    }

    /**
     * Scans every adapter item, not only the visible rows. A match needs the whole rendered line,
     * name and full-width colon included, such as "小客：大家好".
     */
    static boolean shows(RoomActivity_ a, String line) {
        RoomMessageRecordAdapter adapter = (RoomMessageRecordAdapter) ((ListView) a.findViewById(R.id.lv_message_record)).getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (RoomMessageRecordAdapter.getText(adapter.getItem(i)).toString().equals(line)) return true;
        }
        return false;
    }

    /** Opens the room from 我的包房 and waits until the app is in it. */
    static RoomActivity_ enter(RoomArea.Room room, Store.User me) {
        MyRoomActivity_ list = Robolectric.setupActivity(MyRoomActivity_.class);
        RecyclerView rooms = (RecyclerView) list.findViewById(R.id.recyclerView);
        // Rows arrive after loading, so the test waits until the list holds two rows and then taps
        // the second.
        waitFor(() -> rooms.getChildCount() == 2);
        Screen.tap(rooms.getChildAt(1));
        Intent next = shadowOf(list).getNextStartedActivity();
        RoomActivity_ a = Robolectric.buildActivity(RoomActivity_.class, next).setup().get();
        // The wait ends only when the server's room lists the user online, so the member's
        // messages reach the app.
        waitFor(() -> room.online().contains(me.uid));
        return a;
    }

    @Test
    public void chatInMyRoom() throws Exception {
        Store.User me = user("阿房"), other = user("小客");
        RoomArea.Room room = rooms().createRoom(me.uid, "我的小屋");
        login(me);
        RoomActivity_ a = enter(room, me);
        RoomMember m = new RoomMember(other, room.id);

        m.send(10002, "{\"message\":\"大家好\"}");
        waitFor(() -> shows(a, "小客：大家好"));

        ((FunctionalEditText) a.findViewById(R.id.chat_input_edittextview)).setText("欢迎欢迎");
        Screen.tap(a, R.id.btn_send);
        // Waits for both sides: the app's own line and the member's copy under code 9999.
        waitFor(() -> shows(a, "阿房：欢迎欢迎") && m.find(9999, "欢迎欢迎") != null);

        Screen.tap(a, R.id.btn_expression);
        // The expression grid fills after the tap. Drawing it lays out its children, so
        // getChildAt(0) is a real cell.
        waitFor(() -> a.findViewById(R.id.gv_face) != null && ((GridView) a.findViewById(R.id.gv_face)).getCount() > 0);
        GridView faces = (GridView) a.findViewById(R.id.gv_face);
        Screen.draw(faces);
        Screen.shot(faces, "room_faces");
        Screen.tap(faces.getChildAt(0));
        // An expression is shown as [表情]. The member's copy must carry "type":2.
        waitFor(() -> shows(a, "阿房：[表情]") && m.find(9999, "\"type\":2") != null);

        // 图片 → 拍照: the camera screen, the device's camera app writing its photo where it is told to
        Screen.tap(a, R.id.btn_camera);
        waitFor(() -> a.findViewById(R.id.iv_take_photo) != null && a.findViewById(R.id.iv_take_photo).isShown());
        Screen.shot(a.getWindow().getDecorView(), "room_pictures");
        Screen.tap(a, R.id.iv_take_photo);
        // The room starts TakePhotoActivity for a result, and that screen in turn starts the
        // camera intent, whose EXTRA_OUTPUT says where the photo goes.
        Intent take = shadowOf(a).getNextStartedActivityForResult().intent;
        TakePhotoActivity_ camera = Robolectric.buildActivity(TakePhotoActivity_.class, take).setup().get();
        Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
        // A 2x2 PNG is written to the EXTRA_OUTPUT path before the result is returned, because the
        // camera result carries no data and the picture is read from that file.
        try (FileOutputStream out = new FileOutputStream(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
            Bitmap.createBitmap(new int[]{0xff3366cc, 0xff3366cc, 0xff3366cc, 0xff3366cc}, 2, 2, Bitmap.Config.ARGB_8888)
                    .compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
        // The camera screen's own result is passed back to the room, in the same way a real return
        // would deliver it.
        shadowOf(a).receiveResult(take, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        waitFor(() -> shows(a, "阿房：[图片]") && m.find(9999, "\"type\":11") != null);
        assertEquals("我的小屋", ((TextView) ((YZTitleBar) a.findViewById(R.id.yzTitleBar)).getTitleView()).getText().toString());
    }

    /** From the launcher: @ picks a member of the room, his name goes into my line, and the line goes to him. */
    @Test
    public void atAMemberFromTheLauncher() throws Exception {
        Store.User owner = user("艾屋主"), me = user("阿艾"), other = user("小特");
        RoomArea.Room room = rooms().createRoom(owner.uid, "艾特小屋");
        RoomMember m = new RoomMember(other, room.id);
        RoomActivity_ a = enterRoom(zoneFromLauncher(me, room), room, me);
        // The drawer adapter must hold two entries before @ is tapped, so the member list is
        // loaded.
        waitFor(() -> ((ListView) a.findViewById(R.id.lv_drawer)).getAdapter().getCount() == 2);

        Screen.tap(a, R.id.btn_at);
        Intent request = shadowOf(a).getNextStartedActivity();
        assertEquals(AtSomeoneActivity_.class.getName(), request.getComponent().getClassName());
        AtSomeoneActivity_ pick = Robolectric.buildActivity(AtSomeoneActivity_.class, request).setup().get();
        View row = RoomMembersTest.waitForText(pick.getWindow().getDecorView(), "小特");
        Screen.shot(pick.getWindow().getDecorView(), "room_at_pick");
        Screen.tap(row);
        assertTrue(pick.isFinishing());
        // Tapping a row finishes the picker with a result, which is passed back to the room by
        // hand.
        shadowOf(a).receiveResult(request, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        FunctionalEditText input = (FunctionalEditText) a.findViewById(R.id.chat_input_edittextview);
        assertEquals("@小特", input.getText().toString());
        Screen.tap(input.getEditText());
        // Appends to the existing Editable, so the sent text becomes "@小特 晚上好".
        input.getEditText().getText().append(" 晚上好");
        Screen.shot(a.getWindow().getDecorView(), "room_at_input");
        Screen.tap(a, R.id.btn_send);
        waitFor(() -> m.find(9999, "@小特 晚上好") != null && shows(a, "阿艾：@小特 晚上好"));
        // The message sent must be addressed to the picked member: toUid equals that user's uid.
        assertEquals(other.uid, m.find(9999, "@小特 晚上好").body().getAsJsonObject("msg").get("toUid").getAsLong());
    }

    static int diamonds(Store.User u) {
        // The stored value may be an Integer or a Double, such as 90.0. Going through
        // String.valueOf and parseDouble handles both, and the cast drops any fraction, so "90.0"
        // gives 90.
        return (int) Double.parseDouble(String.valueOf(u.info.get("diamond")));
    }

    /** From the launcher: 红包 sends a packet of my amount into the room and the other member grabs it; his packet is grabbed by a tap on its card. */
    @Test
    public void redPacketsFromTheLauncher() throws Exception {
        Store.User owner = user("红屋主"), me = user("发包人"), other = user("抢包人");
        // The balances below follow from these starting values: 100 for the sender and 20 for the
        // grabber.
        me.info.put("diamond", 100);
        other.info.put("diamond", 20);
        RoomArea.Room room = rooms().createRoom(owner.uid, "红包小屋");
        RoomMember m = new RoomMember(other, room.id);
        RoomActivity_ a = enterRoom(zoneFromLauncher(me, room), room, me);

        Screen.tap(a, R.id.btn_hong_bao);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_send_hongbao) != null);
        Screen.shot(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "room_hongbao_send");
        // Both the 发新人红包 label and the send button must read on their panel.
        FriendManageTest.readsOnItsPanel((TextView) text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "发新人红包"),
                (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_send_hongbao));
        Screen.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_send_hongbao));
        Intent request = shadowOf(a).getNextStartedActivity();
        GivingRedPacketsActivity_ giving = Robolectric.buildActivity(GivingRedPacketsActivity_.class, request).setup().get();
        Screen.tap(giving, R.id.edt_red_packets_count);
        ((EditText) giving.findViewById(R.id.edt_red_packets_count)).setText("1");
        Screen.tap(giving, R.id.edt_chengzuan_count);
        ((EditText) giving.findViewById(R.id.edt_chengzuan_count)).setText("10");
        Screen.tap(giving, R.id.tv_submit);
        assertTrue(giving.isFinishing());
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, shadowOf(giving).getResultIntent());
        waitFor(() -> m.find(9999, "\"type\":4") != null && diamonds(me) == 90);
        // The member grabs the packet by sending its bId, read from the type 4 message, back under
        // code 10010.
        m.send(10010, "{\"bonusId\":" + m.find(9999, "\"type\":4").body().getAsJsonObject("msg").get("bId").getAsLong() + "}");
        // The grabber's balance goes from 20 to 30. The room must show the grab and that the
        // packet is used up.
        waitFor(() -> diamonds(other) == 30 && shows(a, "抢包人 抢到了红包") && shows(a, "发包人 的红包被抢完了"));

        // The member now sends his own single packet of 5 with the line 恭喜发财.
        m.send(10009, "{\"type\":0,\"num\":1,\"diamond\":5,\"msg\":\"恭喜发财\"}");
        waitFor(() -> shows(a, "抢包人：[红包]恭喜发财"));
        ListView list = (ListView) a.findViewById(R.id.lv_message_record);
        int last = list.getAdapter().getCount() - 1;
        Screen.draw(list);
        // A list child's index is the adapter position minus the first visible position. The list
        // is drawn first so that the child exists.
        HongBaoMessageRecordView card = Screen.find(list.getChildAt(last - list.getFirstVisiblePosition()), HongBaoMessageRecordView.class);
        Screen.shot(a.getWindow().getDecorView(), "room_hongbao_card");
        Screen.tap(card);
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        GettingRedPacketsResultActivity_ result = next(a, GettingRedPacketsResultActivity_.class);
        Screen.shot(result.getWindow().getDecorView(), "room_hongbao_result");
        assertTrue(text(result.getWindow().getDecorView(), "5橙钻") != null);
        // Grabbing the 5 moves the sender from 90 to 95, and the member's sending moves him from
        // 30 to 25.
        assertEquals(95, diamonds(me));
        assertEquals(25, diamonds(other));
        Screen.draw(list);
        // The redrawn card must report a grab state of 1 after the grab.
        assertEquals(1, Screen.find(list.getChildAt(last - list.getFirstVisiblePosition()), HongBaoMessageRecordView.class).getGrabState());

        // he hands out new-member packets: 红包 now opens their dialog, whose 抢 grabs one
        m.send(10012, "{}");
        RedDotView tab = (RedDotView) a.findViewById(R.id.btn_hong_bao);
        // After code 10012, the tab's red count must equal WalletArea.NEWER_PER_DAY before it is
        // tapped.
        waitFor(() -> tab.getRedCount() == WalletArea.NEWER_PER_DAY);
        Screen.tap(tab);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.hong_bao_view) != null);
        Screen.shot(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "room_hongbao_newer");
        Screen.tap(text(ShadowDialog.getLatestDialog().findViewById(R.id.hong_bao_view), "抢"));
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertTrue(text(next(a, GettingRedPacketsResultActivity_.class).getWindow().getDecorView(), WalletArea.NEWER_COIN + "寨币") != null);
        // One grab lowers the tab's count by exactly one.
        assertEquals(WalletArea.NEWER_PER_DAY - 1, tab.getRedCount());
    }

    /** A member in another's bar: an expression; the owner dissolves the bar on his phone, 寨吧已被解散 shows and its 确定 closes the bar. */
    @Test
    public void expressionInTheBar() throws Exception {
        Store.User me = user("阿吧"), other = user("小聚");
        RoomArea.Room room = rooms().createRoom(other.uid, "聊天吧");
        // The user is given the MEMBER post in the other user's room before the bar is opened.
        room.posts.put(me.uid, RoomArea.MEMBER);
        login(me);
        ZhaiBarActivity_ bar = openBar(room, me);
        RoomMember m = new RoomMember(other, room.id);

        Screen.tap(bar, R.id.btn_expression);
        waitFor(() -> bar.findViewById(R.id.gv_face) != null && ((GridView) bar.findViewById(R.id.gv_face)).getCount() > 0);
        GridView faces = (GridView) bar.findViewById(R.id.gv_face);
        Screen.draw(faces);
        Screen.tap(faces.getChildAt(0));
        waitFor(() -> m.find(9999, "\"type\":2") != null);

        // his 详情 → 解散, as his app posts it
        FriendsTestSupport.post(other, "/bar/disbandBar.html", "barId", String.valueOf(room.id), "remark", "不开了");
        // Gets the dialog holding tv_content, which shows on the member's phone after the owner's
        // post.
        android.app.Dialog told = RoomManageTest.shown(R.id.tv_content);
        assertEquals("寨吧已被解散", ((TextView) told.findViewById(R.id.tv_content)).getText().toString());
        FriendManageTest.readsOnItsPanel(told, R.id.tv_content, R.id.tv_confirm);
        Screen.tap(told.findViewById(R.id.tv_confirm));
        // 确定 must leave the room dissolved on the server, the dialog hidden and the bar finishing.
        assertTrue("确定 closes the bar", room.dissolved && !told.isShowing() && bar.isFinishing());
    }
}
