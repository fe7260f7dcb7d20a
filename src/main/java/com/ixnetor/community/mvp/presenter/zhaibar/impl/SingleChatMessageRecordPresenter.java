/*
 * Drives the message list of a one-to-one chat with the peer `uid`. `init` builds a model keyed by
 * that uid, a wrapper around the list view and an adapter. It then subscribes to two model events:
 * a full load replaces the adapter's list, and a single added message is appended, each followed
 * by a refresh. `sendMessage` dispatches an outgoing message by type to the matching sender, then
 * writes it to the local database and hands it to the model. `init` must run before loading,
 * sending or event delivery, because the model, view and adapter are null until then, and `free`
 * drops both subscriptions.
 */
package com.ixnetor.community.mvp.presenter.zhaibar.impl;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.ixnetor.community.R;
import com.ixnetor.community.db.SingleMessageDaoHelper;
import com.ixnetor.community.entity.im.chat.core.base.BaseMessage;
import com.ixnetor.community.entity.im.chat.core.base.SingleBaseMessage;
import com.ixnetor.community.entity.im.chat.core.chat.SingleExpressionMessage;
import com.ixnetor.community.entity.im.chat.core.chat.SingleGiftMessage;
import com.ixnetor.community.entity.im.chat.core.chat.SingleHongBaoMessage;
import com.ixnetor.community.entity.im.chat.core.chat.SinglePictureMessage;
import com.ixnetor.community.entity.im.chat.core.chat.SingleTextMessage;
import com.ixnetor.community.entity.im.chat.core.chat.SingleVoiceMessage;
import com.ixnetor.community.helper.SingleMsgSender;
import com.ixnetor.community.helper.picture.PictureMessageSender;
import com.ixnetor.community.helper.picture.PicturePrecess;
import com.ixnetor.community.helper.picture.PictureUploadPrecess;
import com.ixnetor.community.helper.picture.SingleAudioUploadCallback;
import com.ixnetor.community.helper.picture.SinglePictureUploadCallback;
import com.ixnetor.community.mvp.model.zhaibar.ISingleChatMessageRecordModel;
import com.ixnetor.community.mvp.model.zhaibar.impl.SingleChatMessageRecordModel;
import com.ixnetor.community.mvp.view.zhaibai.ISingleChatMessageRecordView;
import com.ixnetor.community.mvp.view.zhaibai.impl.SingleChatMessageRecordView;
import com.ixnetor.community.ui.activity.SingleChatActivity;
import com.ixnetor.community.ui.adapter.SingleChatMessageRecordAdapter;
import com.ixnetor.community.utils.FileUtil;
import com.ixnetor.community.utils.LogUtils;
import com.ixnetor.community.utils.YzToastUtils;

import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.UiThread;

import rx.functions.Action1;

/**
 * 私信消息记录 Presenter
 */
@EBean
public class SingleChatMessageRecordPresenter {

    /**
     * The model loads records and publishes results under named events; the presenter only reacts
     * through the subscribed actions below.
     */
    private ISingleChatMessageRecordModel chatMessageRecordModel;
    private ISingleChatMessageRecordView chatMessageRecordView;
    /**
     * Holds the rows on screen; `destroyPictureMessage` searches its list directly and
     * `updateHongBaoMessageState` delegates to it.
     */
    private SingleChatMessageRecordAdapter adapter;
    private List<BaseMessage> messageRecords;
    /**
     * Set by casting the constructor's context, so any context that is not a `SingleChatActivity`
     * throws `ClassCastException` there.
     */
    SingleChatActivity activity;
    private ListView lvMessageRecord;
    private String uid;

    /**
     * Assigned by injection after the constructor finishes, so it is null inside the constructor
     * and usable only from `init` onward.
     */
    @Bean
    SingleMsgSender singleMsgSender;
    private PictureMessageSender pictureMessageSender;
    private PicturePrecess picturePrecess;

    /**
     * Only the picture preprocessor is created here; everything that needs the uid or the layout
     * waits for `init`.
     */
    public SingleChatMessageRecordPresenter(Context context) {
        activity = (SingleChatActivity) context;
        picturePrecess = new PictureUploadPrecess();
    }

    /**
     * The list view is looked up in the activity, so the activity's layout must already be set.
     * Otherwise the lookup returns null and the view wrapper gets a null list.
     */
    public void init(String uid) {
        this.uid = uid;
        lvMessageRecord = (ListView) findViewById(R.id.lv_message_record);
        chatMessageRecordModel = new SingleChatMessageRecordModel(uid);
        chatMessageRecordView = new SingleChatMessageRecordView(lvMessageRecord);
        adapter = new SingleChatMessageRecordAdapter(activity);
        chatMessageRecordView.setMessageRecords(adapter);

        // The sender must be started before any picture or voice message reaches `sendMessage`.
        pictureMessageSender = PictureMessageSender.getInstance();
        pictureMessageSender.start();
        // Subscribing comes last because it needs the model created above.
        subscribeEvent();
    }

    /**
     * Runs on whatever thread the model emits on; only the view refresh is forced onto the UI
     * thread.
     */
    private Action1<List<BaseMessage>> getMessageAction = new Action1<List<BaseMessage>>() {
        @Override
        public void call(List<BaseMessage> baseMessages) {
            adapter.setMessageRecords(baseMessages);
            updateMessageRecordView();
        }
    };

    private Action1<BaseMessage> addMessageAction = new Action1<BaseMessage>() {
        @Override
        public void call(BaseMessage baseMessage) {
            adapter.addMessageRecord(baseMessage);
            updateMessageRecordView();
        }
    };

    /**
     * The keys must match the names the model publishes under, and `unsubscribeEvent` removes
     * subscriptions by these same keys.
     */
    private void subscribeEvent() {
        chatMessageRecordModel.subscribe("get_message", getMessageAction);
        chatMessageRecordModel.subscribe("add_message", addMessageAction);
    }

    private void unsubscribeEvent() {
        chatMessageRecordModel.unsubscribe("get_message");
        chatMessageRecordModel.unsubscribe("add_message");
    }

    /**
     * Results are not returned here; they arrive later through the "get_message" event.
     */
    public void loadMessageRecords() {
        getMessageRecords(uid);
    }

    public void sendMessageRecord(BaseMessage message) {
        sendMessage(message);
    }

    public void free() {
        unsubscribeEvent();
    }

    /**
     * This method and `sendMessage` share the serial key, so loads and sends run one at a time in
     * the order they were queued.
     */
    @Background(id = "getMessageRecords", serial = "SingleChatMessageRecordPresenter")
    void getMessageRecords(String uid) {
        LogUtils.debug("getMessageRecords");
        chatMessageRecordModel.getMessageRecords(uid);
    }

    @UiThread
    void updateMessageRecordView() {
        chatMessageRecordView.updateMessageRecordListView();
    }

    /**
     * Text, picture, voice, expression and unknown types are saved right after hand-off.
     * Red-packet and gift messages return early and are saved only from their success callback, so
     * a failed one just shows a toast and is never stored.
     */
    @Background(id = "sendMessage", serial = "SingleChatMessageRecordPresenter")
    void sendMessage(final BaseMessage message) {
        switch (message.getMsg_type()) {
            case SingleBaseMessage.MSG_TYPE_TEXT:
                singleMsgSender.sendTextMsg((SingleTextMessage) message);
                break;
            case SingleBaseMessage.MSG_TYPE_PICTURE:
                // 上传图片
                picturePrecess.process(((SinglePictureMessage) message).getObjectState());
                pictureMessageSender.sendPicture(((SinglePictureMessage) message).getObjectState(), new
                        SinglePictureUploadCallback((SinglePictureMessage) message, adapter));
                break;
            case SingleBaseMessage.MSG_TYPE_VOICE:
                pictureMessageSender.sendAudio(((SingleVoiceMessage) message).getObjectState(), new
                        SingleAudioUploadCallback(singleMsgSender, (SingleVoiceMessage) message));
                break;
            case SingleBaseMessage.MSG_TYPE_EXPRESSION:
                singleMsgSender.sendExpressionMsg((SingleExpressionMessage) message);
                break;
            case SingleBaseMessage.MSG_TYPE_HONG_BAO:
                singleMsgSender.sendHongbaoMsg((SingleHongBaoMessage) message, new SingleMsgSender
                        .HongbaoRequestCallback() {
                    // Cast once, so the success callback can store the server-assigned id on the
                    // same object.
                    SingleHongBaoMessage m = (SingleHongBaoMessage) message;

                    @Override
                    public void success(String bId) {
                        // The id is set before saving, so the database row and the displayed
                        // message both carry it.
                        m.setbId(bId);
                        saveMessage(m);
                    }

                    @Override
                    public void fail(String msg) {
                        YzToastUtils.show(msg);
                    }

                });
                return;
            case SingleBaseMessage.MSG_TYPE_SEND_GIFT:
                singleMsgSender.sendGifMsg((SingleGiftMessage) message, new SingleMsgSender.SendGiftCallback() {

                    @Override
                    public void success() {
                        saveMessage(message);
                    }

                    @Override
                    public void fail(String sendFailStr) {
                        YzToastUtils.show(sendFailStr);
                    }
                });
                return;
            default:
                break;
        }
        // 保存至本地数据库
        saveMessage(message);
    }

    /**
     * Inserts under the peer uid first, then passes the message to the model for display.
     */
    private void saveMessage(BaseMessage message) {
        SingleMessageDaoHelper.getInstances().insertMessageItem(uid, message);
        chatMessageRecordModel.addMessage(message);
    }

    /**
     * Despite its name, this goes through the model rather than the adapter, and it does not write
     * to the database.
     */
    public void addMessageToAdapter(BaseMessage message) {
        LogUtils.debug("addMessageToAdapter");
        chatMessageRecordModel.addMessage(message);
    }

    public void updateHongBaoMessageState(String bId, int status) {
        adapter.updateHongBaoMessageState(bId, status);
    }

    /**
     * Stops at the first picture whose object key equals `imgKey`. A message sent by this user
     * gets state 16 and a received one gets 4096, both in memory and in the database. If nothing
     * matches, the list is still refreshed but no files are deleted.
     */
    public void destroyPictureMessage(String imgKey) {
        SinglePictureMessage singlePictureMessage = null;
        List<BaseMessage> messageRecords = adapter.getMessageRecords();
        for (BaseMessage message : messageRecords) {
            if (message.getMsg_type() != SingleBaseMessage.MSG_TYPE_PICTURE) {
                continue;
            }
            SinglePictureMessage m = (SinglePictureMessage) message;
            if (!m.getObjKey().equals(imgKey)) {
                continue;
            }
            if (m.isFromMe()) {
                // 改变图片状态
                m.setState(16);
                SingleMessageDaoHelper.getInstances().updatePicUpAndDownLoadStatus(m.getMsgid(), 16, uid);
            } else {
                m.setState(4096);
                SingleMessageDaoHelper.getInstances().updatePicUpAndDownLoadStatus(m.getMsgid(), 4096, uid);
            }
            singlePictureMessage = m;
            break;
        }
        // The refresh is queued before the file deletions, so the row shows its new state even if
        // a deletion is slow.
        updateMessageRecordView();
        if (singlePictureMessage != null) {
            // 删除本地 模糊图
            if (FileUtil.deleteFileIfExists(singlePictureMessage.getThumbnailPath())) {
                LogUtils.debug("删除blur图成功");
            }
            // The full-size local file is removed only for pictures this user sent; for received
            // pictures only a log line is written.
            if (singlePictureMessage.isFromMe()) {
                LogUtils.debug("删除本地大图片");
                if (FileUtil.deleteFileIfExists(singlePictureMessage.getObjectPath())) {
                    LogUtils.debug("删除本地大图成功");
                }
            } else {
                // 网络图片
                LogUtils.debug("标记网络图片已读");
            }
        }
    }

    /**
     * Resolves against the stored activity, so ids must belong to its layout.
     */
    View findViewById(int id) {
        return activity.findViewById(id);
    }

}
