/*
 * Drives the message list of one ZhaiBar room identified by `barId`. The constructor gets the
 * picture sender and receiver instances and starts the sender. `init` builds the model, list
 * wrapper and adapter, then subscribes to three model events: full list loads, red-packet send
 * results and red-packet grab results. `enterZhaiBar` joins the room with a push callback that
 * holds this presenter. Picture messages are shown at once and uploaded from here, while every
 * other type is handed to the model. `free` cancels queued sends, stops the sender and drops the
 * subscriptions.
 */
package com.ixnetor.community.mvp.presenter.zhaibar.impl;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseEntity.BaseZhaiBarImResponse;
import com.ixnetor.community.entity.eventbus.MessageEvent;
import com.ixnetor.community.entity.im.chat.core.base.ZhaiBarBaseMessage;
import com.ixnetor.community.entity.im.chat.core.zhaibar.ZhaiBarPictureMessage;
import com.ixnetor.community.entity.im.zhaibarrsp.GettingRedPackets;
import com.ixnetor.community.helper.ZhaiBarLogicSender;
import com.ixnetor.community.helper.picture.PictureMessageReceiver;
import com.ixnetor.community.helper.picture.PictureMessageSender;
import com.ixnetor.community.helper.picture.PictureUploadPrecess;
import com.ixnetor.community.helper.picture.ZhaiBarPictureUploadCallback;
import com.ixnetor.community.mvp.model.zhaibar.IZhaiBarMessageRecordModel;
import com.ixnetor.community.mvp.model.zhaibar.impl.ZhaiBarMessageRecordModel;
import com.ixnetor.community.mvp.view.zhaibai.IZhaiBarMessageRecordView;
import com.ixnetor.community.mvp.view.zhaibai.impl.ZhaiBarMessageRecordView;
import com.ixnetor.community.net.YzImRequestCallBack;
import com.ixnetor.community.ui.activity.GettingRedPacketsResultActivity_;
import com.ixnetor.community.ui.activity.RedPacketDetailActivity_;
import com.ixnetor.community.ui.adapter.ZhaiBarMessageRecordAdapter;
import com.ixnetor.community.utils.AccountInfoUtils;
import com.ixnetor.community.utils.CustomDialogUtils;
import com.ixnetor.community.utils.FileUtil;
import com.ixnetor.community.utils.LogUtils;
import com.ixnetor.community.utils.YzToastUtils;

import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.api.BackgroundExecutor;

import rx.functions.Action1;

@EBean
public class ZhaiBarMessageRecordPresenter {
    private ZhaiBarMessageRecordAdapter adapter;
    private IZhaiBarMessageRecordModel zhaiBarMessageRecordModel;
    private IZhaiBarMessageRecordView zhaiBarMessageRecordView;
    private PictureMessageSender pictureMessageSender;
    private PictureUploadPrecess pictureUploadPrecess;
    private PictureMessageReceiver pictureMessageReceiver;
    /**
     * Created in the constructor with a reference to this presenter, so it exists before
     * `enterZhaiBar` can pass it on.
     */
    private ZhaiBarZhaiBarPushCallback displayChattingListPush;

    private FragmentActivity activity;
    private ListView lvMessageRecord;
    private int barId;
    private String uid = "";

    /**
     * The context must be a `FragmentActivity`, or the cast throws.
     */
    public ZhaiBarMessageRecordPresenter(Context context) {
        activity = (FragmentActivity) context;
        displayChattingListPush = new ZhaiBarZhaiBarPushCallback(this);
        pictureMessageSender = PictureMessageSender.getInstance();
        pictureMessageReceiver = PictureMessageReceiver.getInstance();
        pictureUploadPrecess = new PictureUploadPrecess();
        // Started here and stopped in `free`, so the sender runs for the whole life of the
        // presenter.
        pictureMessageSender.start();
    }

    /**
     * `barId` and the model both come from this call, so `enterZhaiBar`, loading and sending all
     * depend on it running first.
     */
    public void init(String uid, int barId) {
        this.uid = uid;
        this.barId = barId;
        lvMessageRecord = (ListView) findViewById(R.id.lv_message_record);
        zhaiBarMessageRecordModel = new ZhaiBarMessageRecordModel(barId);
        zhaiBarMessageRecordView = new ZhaiBarMessageRecordView(lvMessageRecord);
        adapter = new ZhaiBarMessageRecordAdapter(activity);
        zhaiBarMessageRecordView.setMessageRecrods(adapter);
        subscribeEvent();
    }

    /**
     * The room id is sent as text; before `init` it is the int default, giving "0".
     */
    public void enterZhaiBar(String ip, int port) {
        // 进入主题
        ZhaiBarLogicSender.enterZhaiBar(ip, port, String.valueOf(barId),
                displayChattingListPush);
    }

    public void loadMessageRecords() {
        LogUtils.debug("loadMessageRecords");
        getMessageRecords();
    }

    public void sendMessageRecord(ZhaiBarBaseMessage message) {
        sendMessage(message);
    }

    /**
     * Appends straight to the adapter, with no model or database step. When the sender is the
     * current account, the list scrolls to the end. The scroll is posted so it runs after the list
     * has laid out the new row.
     */
    @UiThread
    public void addMessageToAdapter(ZhaiBarBaseMessage message) {
        LogUtils.debug("addMessageToAdapter");
        adapter.addMessageRecord(message);
        updateMessgeRecordView();
        // 自己发送的消息滚动到底部
        if (message.getFrom_uid().equals(AccountInfoUtils.getCurrentUid()))
            lvMessageRecord.post(new Runnable() {

                @Override
                public void run() {
                    lvMessageRecord.smoothScrollToPosition(adapter.getCount());
                }
            });
    }

    /**
     * Matches the first picture by key. A sent picture gets state 16 and a received one gets 4096,
     * in memory only. Local files are then deleted and the server is told the picture was read.
     * With no match, only the refresh happens.
     */
    public void destroyPictureMessage(String imgKey) {
        ZhaiBarPictureMessage picMessageTmp = null;
        List<ZhaiBarBaseMessage> messageRecords = adapter.getMessageRecords();
        for (ZhaiBarBaseMessage message : messageRecords) {
            if (message.getMsg_type() != ZhaiBarBaseMessage.MSG_TYPE_PICTURE_MESSAGE)
                continue;
            ZhaiBarPictureMessage m = (ZhaiBarPictureMessage) message;
            if (m.getKey().equals(imgKey)) {
                if (m.isSentPicture()) {
                    // 改变图片状态
                    m.setState(16);
                } else {
                    m.setState(4096);
                }
                picMessageTmp = m;
                break;
            }
        }
        updateMessgeRecordView();
        if (picMessageTmp != null) {
            // 删除本地模糊图
            if (FileUtil.deleteFileIfExists(picMessageTmp.getSmallPicPath())) {
                LogUtils.debug("删除blur图成功");
            }
            if (picMessageTmp.isSentPicture()) {
                LogUtils.debug("删除本地大图片");
                // 删除本地大图
                if (FileUtil.deleteFileIfExists(picMessageTmp.getBigPicPath())) {
                    LogUtils.debug("删除本地大图成功");
                }
            } else {
                LogUtils.debug("标记网络图片已读");
            }
            // Sent for both sent and received pictures. The result is only logged: code 1 counts
            // as success, and anything else or a failure callback changes nothing.
            ZhaiBarLogicSender.readPic(picMessageTmp.getKey(), new YzImRequestCallBack<BaseZhaiBarImResponse>() {
                @Override
                public void onSuccess(BaseZhaiBarImResponse resultdata) {
                    if (resultdata.code == 1) {
                        LogUtils.debug("标记图片已读 成功");
                    }
                }

                @Override
                public void fail(int error_code) {
                    LogUtils.debug("标记图片已读 失败");
                }
            });
        }
    }

    /**
     * Pictures are preprocessed, shown through `addMessageToAdapter`, then uploaded, with the
     * callback holding the adapter to update the row. Every other type goes to the model.
     */
    @Background(id = "sendMessage", serial = "ZhaiBarMessageRecordPresenter")
    void sendMessage(ZhaiBarBaseMessage message) {
        if (message.getMsg_type() == ZhaiBarBaseMessage.MSG_TYPE_PICTURE_MESSAGE) {
            pictureUploadPrecess.process(((ZhaiBarPictureMessage) message).getObjectState());
            addMessageToAdapter(message);
            sendPictureMessage((ZhaiBarPictureMessage) message);
        } else {
            // 其他消息
            zhaiBarMessageRecordModel.addMessageRecord(message);
        }
    }

    @UiThread
    public void updateHongBaoMessageState(String bonusId, int state) {
        adapter.updateHongBaoMessageState(bonusId, state);
    }

    /**
     * Uploads only; it neither preprocesses nor adds the row, so the message must already be
     * prepared and shown.
     */
    public void sendPictureMessage(final ZhaiBarPictureMessage message) {
        pictureMessageSender.sendPicture(message.getObjectState(), new
                ZhaiBarPictureUploadCallback(message, adapter));
    }

    /**
     * Replaces the whole adapter list with the loaded records, then refreshes.
     */
    private Action1<List<ZhaiBarBaseMessage>> getMessageObserver = new Action1<List<ZhaiBarBaseMessage>>() {
        @Override
        public void call(List<ZhaiBarBaseMessage> list) {
            LogUtils.debug("getMessageObserver on call");
            adapter.setMessageRecords(list);
            updateMessgeRecordView();
        }
    };

    /**
     * Code 1 and -3 are only logged. Any other code shows the server's `msg` as a toast.
     */
    private Action1<BaseZhaiBarImResponse> sendHongBaoMessageObserver = new Action1<BaseZhaiBarImResponse>() {
        @Override
        public void call(BaseZhaiBarImResponse s) {
            switch (s.code) {
                case -3:
                    LogUtils.debug("-3: 参数错误");
                    break;
                case 1:
                    LogUtils.debug("发送红包成功");
                    break;
                default:
                    YzToastUtils.show(s.msg);
                    break;
            }
        }
    };

    /**
     * The event carries the result in `obj` and the bonus id in `arg1`. Code 1 marks the row state
     * 1 using `info.bonusId` and opens the result screen as type 2 with the diamond count. -20015
     * opens it as type 3 without a unit. -20004, -20005, -20007 and -103 open the detail screen
     * with `info.info`, -1 only logs, and unlisted codes do nothing.
     */
    private Action1<MessageEvent> grabHongBaoObserver = new Action1<MessageEvent>() {
        @Override
        public void call(MessageEvent messageEvent) {
            GettingRedPackets info = (GettingRedPackets) messageEvent.obj;
            String bonusId = messageEvent.arg1;
            switch (info.code) {
                case 1: // 领取到红包
                    LogUtils.debug("抢到红包");
                    adapter.updateHongBaoMessageState(info.bonusId, 1);
                    GettingRedPacketsResultActivity_.intent(activity).bId(bonusId).face(info.face).nickName(info.nickname).msg(info
                            .msg)
                            .chengzuanCount(info.diamond).sex(info.sex).unit("橙钻").type(2).start();
                    break;
                case -1:
                    LogUtils.debug("未捕获的异常");
                    break;
                case -20015:
                    GettingRedPacketsResultActivity_.intent(activity).bId(bonusId).face(info.face).nickName(info.nickname).msg(info
                            .msg).chengzuanCount(info.diamond).sex(info.sex).type(3).start();
                    break;
                case -20004:// 已抢完
                    LogUtils.debug("红包已抢完");
                    RedPacketDetailActivity_.intent(activity).redPacketInfo(info.info).start();
                    break;
                case -20005:// 已经领取过此红包
                    LogUtils.debug("红包已抢过");
                    RedPacketDetailActivity_.intent(activity).redPacketInfo(info.info).start();
                    break;
                case -20007:// 体力不足
                    LogUtils.debug("体力不足，无法领取红包");
                    RedPacketDetailActivity_.intent(activity).redPacketInfo(info.info).start();
                    break;
                case -103:// 体力不足
                    LogUtils.debug("体力不足");
                    RedPacketDetailActivity_.intent(getActivity()).redPacketInfo(info.info).start();
                    break;
            }
        }
    };

    /**
     * Keys must match the model's event names, and `unsubscribeEvent` removes subscriptions by
     * these same keys.
     */
    private void subscribeEvent() {
        zhaiBarMessageRecordModel.subscribe("get_message", getMessageObserver);
        zhaiBarMessageRecordModel.subscribe("send_hongbao", sendHongBaoMessageObserver);
        zhaiBarMessageRecordModel.subscribe("grab_hongbao", grabHongBaoObserver);
    }

    private void unsubscribeEvent() {
        zhaiBarMessageRecordModel.unsubscribe("get_message");
        zhaiBarMessageRecordModel.unsubscribe("send_hongbao");
        zhaiBarMessageRecordModel.unsubscribe("grab_hongbao");
    }

    /**
     * Cancels every queued or running task with id "sendMessage", interrupting running ones,
     * before stopping the sender and unsubscribing.
     */
    public void free() {
        LogUtils.debug("ZhaiBarMessageRecordPresenter free");
        BackgroundExecutor.cancelAll("sendMessage", true);
        pictureMessageSender.stop();
        unsubscribeEvent();
    }

    public FragmentActivity getActivity() {
        return activity;
    }

    public void setMessageRecordAtMode(boolean atMode) {
        adapter.setIsAtMode(atMode);
    }

    /**
     * Runs on the caller's thread; results come back through the "get_message" event.
     */
    void getMessageRecords() {
        zhaiBarMessageRecordModel.getMessageRecords();
    }

    /**
     * The dialog cannot be dismissed by back or by touching outside, so its only button, which
     * finishes the activity, is the way out.
     */
    @UiThread
    public void showKickoutDialog(String kickerNickname) {
        String content = "你被 " + kickerNickname + "踢出寨吧";
        CustomDialogUtils.showTextSingleButtonDialog(activity, null, content, "确定", 0, new
                View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.finish();
                    }
                }).setCancelable(false);
    }

    /**
     * The refresh is kept separate so every list change funnels through one UI-thread call.
     */
    @UiThread
    void updateMessgeRecordView() {
        zhaiBarMessageRecordView.updateMessageRecordListView();
    }

    private View findViewById(int id) {
        return activity.findViewById(id);
    }

}
