package com.ixnetor.community.mvp.presenter.impl.room;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.ixnetor.community.YzApplication;
import com.ixnetor.community.aidl.ImMessage;
import com.ixnetor.community.constant.RoomCommandID;
import com.ixnetor.community.entity.im.chat.core.base.RoomUIBaseMessage;
import com.ixnetor.community.entity.im.chat.core.room.RoomUiHongBaoMessage;
import com.ixnetor.community.entity.netbean.UploadImgEntity;
import com.ixnetor.community.net.ApiRequests;
import com.ixnetor.community.net.MainThreadCallback;
import com.ixnetor.community.socket.MyRoomService;
import com.ixnetor.community.ui.adapter.RoomMessageRecordAdapter;
import com.ixnetor.community.utils.ToastUtil;
import com.ixnetor.community.utils.UserSession;

/**
 * The message record of one room: shows what the room socket pushes and sends what the user
 * writes. Sent messages appear when the room pushes them back to every member.
 */
public class RoomMessageRecordPresenter {
    private final RoomMessageRecordAdapter adapter;
    private ListView listView;

    public RoomMessageRecordPresenter(Context context) {
        adapter = new RoomMessageRecordAdapter(context);
        adapter.setOnHongBaoClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                grabHongBao(((RoomUiHongBaoMessage) adapter.getItem((int) v.getTag())).getbId());
            }
        });
    }

    public void init(ListView listView) {
        this.listView = listView;
        listView.setAdapter(adapter);
    }

    public RoomMessageRecordAdapter getAdapter() {
        return adapter;
    }

    public void addMessage(RoomUIBaseMessage message) {
        if (message != null) {
            adapter.addMessage(message);
            listView.setSelection(listView.getCount() - 1);
        }
    }

    public void sendText(String toUid, String text) {
        send(new ImMessage.Builder().setCid(RoomCommandID.SEND_TEXT).put("toUid", toUid).put("message", text));
    }

    public void sendExpression(String emojiId, String path) {
        send(new ImMessage.Builder().setCid(RoomCommandID.SEND_EMOJI).put("emojiId", emojiId).put("path", path));
    }

    /** Uploads the picture, then sends its key to the room. */
    public void sendPicture(final String toUid, String path) {
        ApiRequests.uploadLiveImage(path, 0, new MainThreadCallback<UploadImgEntity>() {
            @Override
            public void onSuccessUi(UploadImgEntity result) {
                if (result.httpRequestSuccess()) {
                    send(new ImMessage.Builder().setCid(RoomCommandID.SEND_PIC).put("key", result.getImgkey()).put("toUid", toUid));
                } else {
                    result.toastDetail();
                }
            }

            @Override
            public void onFailureUi() {
                ToastUtil.showToast("图片发送失败");
            }
        });
    }

    /** A packet into the room, as the bar sends it: type 0 random, 1 command. */
    public void sendHongBao(int type, int num, float diamond, String msg) {
        send(new ImMessage.Builder().setCid(RoomCommandID.GIVING_HONGBAO).put("type", type).put("num", num).put("diamond", diamond).put("msg", msg));
    }

    public void grabHongBao(String bonusId) {
        send(new ImMessage.Builder().setCid(RoomCommandID.GETTING_HONGBAO).put("bonusId", bonusId));
    }

    public void gag(long toUid, int minutes) {
        send(new ImMessage.Builder().setCid(RoomCommandID.GAG).put("toUid", toUid).put("time", minutes));
    }

    public void kickOut(long toUid) {
        send(new ImMessage.Builder().setCid(RoomCommandID.KICT_OUT).put("toUid", toUid));
    }

    public void loadOnlineMembers() {
        send(new ImMessage.Builder().setCid(RoomCommandID.GET_ONLINE_MEMBER).put("count", 100));
    }

    public static void send(ImMessage.Builder builder) {
        Intent i = new Intent(YzApplication.appContext, MyRoomService.class);
        i.setAction(MyRoomService.ACTION_SEND_MSG);
        i.putExtra(MyRoomService.EXTRA_MSG, builder.setToken(UserSession.getToken()).build());
        YzApplication.appContext.startService(i);
    }
}
