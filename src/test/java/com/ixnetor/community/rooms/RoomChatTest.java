package com.ixnetor.community.rooms;

import com.ixnetor.community.RoomMember;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.Screen;
import com.ixnetor.community.ui.activity.MyRoomActivity_;
import com.ixnetor.community.ui.activity.TakePhotoActivity_;
import com.ixnetor.community.ui.activity.ZhaiBarActivity_;
import com.ixnetor.community.ui.activity.room.RoomActivity_;
import com.ixnetor.community.ui.adapter.RoomMessageRecordAdapter;
import com.ixnetor.community.ui.view.FunctionalEditText;
import com.ixnetor.community.ui.view.YZTitleBar;
import com.ixnetor.standin.RoomArea;
import com.ixnetor.standin.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static com.ixnetor.community.rooms.RoomTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: open my room from 我的包房, enter it, send text, an expression and a picture, see others; an expression in the bar. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoomChatTest {

    @After
    public void tearDown() {
        stopServices();
    }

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
        waitFor(() -> rooms.getChildCount() == 2);
        Screen.tap(rooms.getChildAt(1));
        Intent next = shadowOf(list).getNextStartedActivity();
        RoomActivity_ a = Robolectric.buildActivity(RoomActivity_.class, next).setup().get();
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
        waitFor(() -> shows(a, "阿房：欢迎欢迎") && m.find(9999, "欢迎欢迎") != null);

        Screen.tap(a, R.id.btn_expression);
        waitFor(() -> a.findViewById(R.id.gv_face) != null && ((GridView) a.findViewById(R.id.gv_face)).getCount() > 0);
        GridView faces = (GridView) a.findViewById(R.id.gv_face);
        Screen.draw(faces);
        Screen.shot(faces, "room_faces");
        Screen.tap(faces.getChildAt(0));
        waitFor(() -> shows(a, "阿房：[表情]") && m.find(9999, "\"type\":2") != null);

        // 图片 → 拍照: the camera screen, the device's camera app writing its photo where it is told to
        Screen.tap(a, R.id.btn_camera);
        waitFor(() -> a.findViewById(R.id.iv_take_photo) != null && a.findViewById(R.id.iv_take_photo).isShown());
        Screen.shot(a.getWindow().getDecorView(), "room_pictures");
        Screen.tap(a, R.id.iv_take_photo);
        Intent take = shadowOf(a).getNextStartedActivityForResult().intent;
        TakePhotoActivity_ camera = Robolectric.buildActivity(TakePhotoActivity_.class, take).setup().get();
        Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
        try (FileOutputStream out = new FileOutputStream(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
            Bitmap.createBitmap(new int[]{0xff3366cc, 0xff3366cc, 0xff3366cc, 0xff3366cc}, 2, 2, Bitmap.Config.ARGB_8888)
                    .compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
        shadowOf(a).receiveResult(take, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        waitFor(() -> shows(a, "阿房：[图片]") && m.find(9999, "\"type\":11") != null);
        assertEquals("我的小屋", ((TextView) ((YZTitleBar) a.findViewById(R.id.yzTitleBar)).getTitleView()).getText().toString());
    }

    @Test
    public void expressionInTheBar() throws Exception {
        Store.User me = user("阿吧"), other = user("小聚");
        RoomArea.Room room = rooms().createRoom(me.uid, "聊天吧");
        login(me);
        ZhaiBarActivity_ bar = openBar(room, me);
        RoomMember m = new RoomMember(other, room.id);

        Screen.tap(bar, R.id.btn_expression);
        waitFor(() -> bar.findViewById(R.id.gv_face) != null && ((GridView) bar.findViewById(R.id.gv_face)).getCount() > 0);
        GridView faces = (GridView) bar.findViewById(R.id.gv_face);
        Screen.draw(faces);
        Screen.tap(faces.getChildAt(0));
        waitFor(() -> m.find(9999, "\"type\":2") != null);
    }
}
