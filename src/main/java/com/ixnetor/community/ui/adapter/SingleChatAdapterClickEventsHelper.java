/*
 * Routes taps and long presses on the single-chat message list to the action each message type
 * needs. The adapter attaches the two shared listeners, with each view's tag holding its item
 * position, and the listeners dispatch on view id. From there the code plays or downloads voice,
 * opens or retries pictures, shows a share dialog for gifts, opens or claims red packets, and
 * copies text. Voice playback goes through the shared AudioEntity singleton, which is locked on
 * every access. The current playback is recorded in it when a listener is built and released when
 * playback ends, fails or is replaced.
 */
package com.ixnetor.community.ui.adapter;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.ixnetor.SpeexPlayer;
import com.ixnetor.community.R;
import com.ixnetor.community.YzApplication;
import com.ixnetor.community.base.BaseDataManager;
import com.ixnetor.community.db.DBBean;
import com.ixnetor.community.db.SingleMessageDaoHelper;
import com.ixnetor.community.entity.im.chat.core.base.ObjectState;
import com.ixnetor.community.entity.im.chat.core.chat.SingleHongBaoMessage;
import com.ixnetor.community.entity.im.chat.core.chat.SinglePictureMessage;
import com.ixnetor.community.entity.im.chat.core.chat.SingleSendGiftMessage;
import com.ixnetor.community.entity.im.chat.core.chat.SingleTextMessage;
import com.ixnetor.community.entity.im.chat.core.chat.SingleVoiceMessage;
import com.ixnetor.community.entity.netbean.GettingRedPacket;
import com.ixnetor.community.entity.netbean.HongbaoDetail;
import com.ixnetor.community.entity.record.AudioEntity;
import com.ixnetor.community.helper.ChatAudioHelper;
import com.ixnetor.community.helper.SyncUserInfoHelper;
import com.ixnetor.community.helper.picture.PictureMessageReceiver;
import com.ixnetor.community.helper.picture.PictureMessageSender;
import com.ixnetor.community.helper.picture.SingleChatPictureDownloadCallback;
import com.ixnetor.community.helper.picture.SinglePictureUploadCallback;
import com.ixnetor.community.mvp.rxbus.RxBus;
import com.ixnetor.community.net.HttpUtils;
import com.ixnetor.community.net.YzRequestCallBack;
import com.ixnetor.community.ui.activity.GettingRedPacketsResultActivity_;
import com.ixnetor.community.ui.activity.PhotoViewUI_;
import com.ixnetor.community.ui.activity.RedPacketDetailActivity_;
import com.ixnetor.community.ui.activity.SingleChatActivity;
import com.ixnetor.community.ui.dialog.ShareDialog;
import com.ixnetor.community.ui.view.ChatPictureImageView;
import com.ixnetor.community.ui.view.VoiceItemView;
import com.ixnetor.community.utils.AccountInfoUtils;
import com.ixnetor.community.utils.LogUtils;
import com.ixnetor.community.utils.SystemTool;
import com.ixnetor.community.utils.UiTool;
import com.ixnetor.community.utils.YzToastUtils;

/**
 * Describe:用来处理聊天列表的各种点击事件(点击某部分的响应事件)
 */
public class SingleChatAdapterClickEventsHelper {
    /**
     * Chat screen used as the context for starting screens and dialogs and as the source of the
     * peer uid.
     */
    private SingleChatActivity activity;
    /**
     * Adapter that supplies items by position and is refreshed after a state change.
     */
    private SingleChatMessageRecordAdapter adapter;
    /**
     * Profile of the chat peer read from the local DB at construction; it may be null, and the red
     * packet code then falls back to the uid, sex 0 and an empty face.
     */
    private DBBean.UserInfoDbBean user;
    /**
     * Process-wide playback record shared with every OnAudioCompleteListener and always used under
     * its own lock.
     */
    private AudioEntity audioEntity;

    private SingleChatAdapterClickEventsHelper(SingleChatActivity singleChatActivity, SingleChatMessageRecordAdapter
            adapter) {
        this.activity = singleChatActivity;
        this.adapter = adapter;
        user = BaseDataManager.getUserInfoByUidFromDB(singleChatActivity.getUid());
        audioEntity = AudioEntity.getInstance();
    }

    public static SingleChatAdapterClickEventsHelper newInstance(SingleChatActivity singleChatActivity,
                                                                 SingleChatMessageRecordAdapter
                                                                         adapter) {
        return new SingleChatAdapterClickEventsHelper(singleChatActivity, adapter);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The adapter must set an Integer position tag on every view wired to this listener; a
            // missing tag fails on unboxing.
            int position = (int) v.getTag();
            switch (v.getId()) {
                case R.id.gift_button://如果点击了礼物
                    handleGiftEvent((SingleSendGiftMessage) adapter.getItem(position));
                    break;
                case R.id.pic_image_view://点击了发送或接收的图片
                    handlePictureEvent((SinglePictureMessage) adapter.getItem(position),
                            (ChatPictureImageView) v);
                    break;
                case R.id.hongbao_view://如果点击了红包
                    handleHongBaoEvent((SingleHongBaoMessage) adapter.getItem(position));
                    break;
                case R.id.btn_play:
                    // The play button sits inside a VoiceItemView, so its parent is cast to reach
                    // the item view.
                    handleVoiceEvent((SingleVoiceMessage) adapter.getItem(position), (VoiceItemView) v.getParent(),
                            position);
                    break;
            }
        }
    };

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    private View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            int position = (int) v.getTag();
            switch (v.getId()) {
                case R.id.tv_message_content:
                    handlerLongClickTextMessage((SingleTextMessage) adapter.getItem(position));
                    break;
            }
            // Returning false leaves the long press unconsumed, so the text is copied without
            // claiming the event.
            return false;
        }
    };

    public View.OnLongClickListener getOnLongClickListener() {
        return onLongClickListener;
    }

    /**
     * 点击语音播放某个语音
     *
     * @param singleVoiceMessage
     * @param v
     * @param position
     */
    private void handleVoiceEvent(SingleVoiceMessage singleVoiceMessage, VoiceItemView v, int position) {
        // Playback is refused with a toast while ChatAudioHelper reports isInZhaiBar.
        if (ChatAudioHelper.getInstance().isInZhaiBar()) {
            YzToastUtils.show("在寨吧中，不可播放声音");
            return;
        }
        // An incoming voice must first reach state 1024, the state a finished download sets,
        // before it can play. Only 256 or 2048 (the failure state) start a download, so a tap
        // during state 512 (download started) does not start a second one.
        if (!singleVoiceMessage.isFromMe() && singleVoiceMessage.getState() != 1024) {
            // 对方的语音未读  下载 下载完成后  自动播放
            if (singleVoiceMessage.getState() == 256 || singleVoiceMessage.getState()
                    == 2048) {
                PictureMessageReceiver.getInstance().receiveVoice(singleVoiceMessage.getObjectState(),
                        new DonloadVoiceCallback(v, singleVoiceMessage, position));
            } else {
                LogUtils.debug("正在下载语音文件。。。");
            }

        } else {
            // Own or already downloaded voice plays unless the message is already flagged as
            // playing.
            if (!singleVoiceMessage.isPlaying())
                playAudio(v, singleVoiceMessage, position);
        }
    }

    private void playAudio(VoiceItemView v, SingleVoiceMessage singleVoiceMessage, int position) {
        // The message is flagged as playing only when the item view's playVoice() returns true.
        if (v.playVoice()){
            LogUtils.debug("播放声音");
            singleVoiceMessage.setPlaying(true);
        }
        // Any earlier playback recorded in the shared entity is released before the new one
        // starts.
        synchronized (audioEntity) {
            if (audioEntity.isPlaying()) {
                audioEntity.release(null);
            }
        }

        LogUtils.debug("start " + position);
        // Building the listener overwrites the shared record with this message, so it must come
        // after the release above, or the new playback would be the one released.
        ChatAudioHelper.getInstance().playAudio(singleVoiceMessage.getObjectPath(), new OnAudioCompleteListener
                (singleVoiceMessage, position, v));
    }

    /**
     * 语音播放监听器<br>
     * 创建时把正在播放的语音记录到audioEntity，播放结束或失败后释放
     */
    private class OnAudioCompleteListener implements SpeexPlayer.OnAudioPlayCompleteListener {
        private SingleVoiceMessage message;
        private int position;
        private VoiceItemView v;
        /**
         * Completion is posted to the main looper, so the release runs on the UI thread whatever
         * thread the player reports from.
         */
        private Handler handler = new Handler(Looper.getMainLooper());

        public OnAudioCompleteListener(SingleVoiceMessage singleVoiceMessage, int position, VoiceItemView
                v) {
            this.message = singleVoiceMessage;
            this.position = position;
            this.v = v;
            // This records the new playback as current, so later playAudio calls or completions
            // can release it.
            synchronized (audioEntity) {
                audioEntity.setPlaying(true);
                audioEntity.setHandler(handler);
                audioEntity.setMessage(singleVoiceMessage);
                audioEntity.setPosition(position);
                audioEntity.setVoiceItemView(v);
            }
        }

        @Override
        public void onComplete() {
            LogUtils.debug("onComplete");
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The release happens only while the entity is still marked playing, so a
                    // completion after another release does not release again.
                    synchronized (audioEntity) {
                        if (audioEntity.isPlaying()) {
                            audioEntity.release(null);
                            audioEntity.setPlaying(false);
                        }
                    }

                }
            });
        }

        @Override
        public void onFailed() {
            LogUtils.debug("onFailed");
            // A failure is treated exactly like a completion, so a failed playback still clears
            // the shared record.
            onComplete();
        }
    }

    /**
     * 下载语音过程中的实现
     */
    private class DonloadVoiceCallback implements PictureMessageReceiver.PictureDownloadCallback {


        /**
         * Targets of the download: the row to animate, the message whose state changes and its
         * list position.
         */
        private VoiceItemView voiceItemView;
        private SingleVoiceMessage message;
        private int position;

        public DonloadVoiceCallback(VoiceItemView v, SingleVoiceMessage singleVoiceMessage, int position) {
            this.voiceItemView = v;
            this.message = singleVoiceMessage;
            this.position = position;
        }

        @Override
        public void onStart() {
            // State 512 marks the download as in flight, and handleVoiceEvent then ignores further
            // taps.
            updateState(512);
        }

        @Override
        public void onProgress() {

        }

        @Override
        public void onSmallPictureSuccess(ObjectState message) {
        }

        @Override
        public void onSuccess() {
            LogUtils.debug("下载语音消息成功了 onSuccess");
            // The state is saved as downloaded before playback, then the list is redrawn to show
            // the new state.
            updateState(1024);
            playAudio(voiceItemView, message, position);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onFailed() {
            LogUtils.debug("下载语音消息失败了");
            // State 2048 lets a later tap retry, because handleVoiceEvent starts a download for
            // 2048.
            updateState(2048);
            adapter.notifyDataSetChanged();
        }

        /**
         * The in-memory state is set first and the DB row is updated by sender uid and msgid; a DB
         * failure is only logged, so memory and DB can then differ.
         */
        private void updateState(int newState) {
            message.setState(newState);
            if (SingleMessageDaoHelper.getInstances().updateVocieUpAndDownloadStatus(message.getFrom_uid(),
                    message.getMsgid(), newState)) {
                LogUtils.debug("数据库修改语音消息状态成功");
            } else {
                LogUtils.debug("数据库修改语音消息状态失败");
            }
        }
    }


    /**
     * 处理图片点击事件
     *
     * @param singlePictureMessage
     */
    private void handlePictureEvent(SinglePictureMessage singlePictureMessage, ChatPictureImageView v) {
        // States 4 or 1024 open the photo viewer with key, full and thumbnail paths and rotation.
        // send_receive_state is 1 for own pictures and 0 otherwise, and the viewer starts with
        // request code 3.
        if (singlePictureMessage.getState() == 4 || singlePictureMessage.getState()
                == 1024) {
            PhotoViewUI_.IntentBuilder_ intentBuilder_ = PhotoViewUI_.intent(activity).imgKey
                    (singlePictureMessage.getObjKey()).bigimgPath(singlePictureMessage.getObjectPath())
                    .smallimgPath(singlePictureMessage.getThumbnailPath()).rotation(singlePictureMessage.getRotation());
            if (singlePictureMessage.isFromMe()) {
                intentBuilder_.send_receive_state(1).startForResult(3);
            } else {
                intentBuilder_.send_receive_state(0).startForResult(3);
            }
        }

        // Separate from the viewer check: state 8 uploads the picture again and state 2048
        // downloads it again. The four states are distinct, so a tap triggers at most one action,
        // and any other state does nothing.
        if (singlePictureMessage.getState() == 8) {
            PictureMessageSender.getInstance().sendPicture(singlePictureMessage
                    .getObjectState(), new SinglePictureUploadCallback(singlePictureMessage, adapter));
        } else if (singlePictureMessage.getState() == 2048) {
            PictureMessageReceiver.getInstance().receivePicture(singlePictureMessage.getObjectState(), new
                    SingleChatPictureDownloadCallback(singlePictureMessage
                    .getObjKey(), singlePictureMessage, v));
        }
    }

    private void handleGiftEvent(SingleSendGiftMessage singleSendGiftMessage) {
        // The gift message is not read; every gift tap just shows the share dialog.
        new ShareDialog(activity).show();
    }

    /**
     * 处理红包点击事件
     *
     * @param singleHongBaoMessage
     */
    private void handleHongBaoEvent(final SingleHongBaoMessage singleHongBaoMessage) {
        // Peer display values with fallbacks for a missing profile: for example, with no DB row
        // the nickname is the uid, sex is 0 and the face is empty.
        String nikeName = user == null ? activity.getUid() : user.name;
        int sex = user == null ? 0 : user.sex;
        String face = user == null ? "" : user.faceImg;

        // Own packet: in state 0 the result screen opens with the current account's nickname, face
        // and sex and the detail hidden. Any other state fetches the detail from the server first.
        if (singleHongBaoMessage.isFromMe()) {//直接打开红包详情
            if (singleHongBaoMessage.getState() == 0) {
                GettingRedPacketsResultActivity_.intent(activity).visibleDetail(false).bId(singleHongBaoMessage.getbId
                        ()).type(4).face(AccountInfoUtils.getCurrentUser().face).msg(singleHongBaoMessage.getContent
                        ()).nickName(AccountInfoUtils.getCurrentUser().nickname).sex(AccountInfoUtils.getCurrentUser()
                        .sex).start();
            } else {
                HttpUtils.requestHongbaoDetail(singleHongBaoMessage.getbId(), new YzRequestCallBack<HongbaoDetail>() {
                    @Override
                    public void onSuccess(HongbaoDetail msg) {
                        // The detail screen opens only when the server reports success; otherwise
                        // the server's message is shown as a toast.
                        if (msg.httpRequestSuccess()) {
                            RedPacketDetailActivity_.intent(activity).redPacketInfo(msg.toZhaibarRedPacketDetailInfo
                                    (true, nikeName, activity.getUid(), face, singleHongBaoMessage.getType(), sex))
                                    .start();
                        } else {
                            msg.toastDetail();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        YzToastUtils.showNetWorkError();
                    }
                });
            }
        } else {
            // Received packet in state 1 (opened): the result screen shows the diamond count
            // stored on the message, with no network call.
            if (singleHongBaoMessage.getState() == 1) {//已读红包
                GettingRedPacketsResultActivity_.intent(activity).sex(sex).nickName(nikeName).msg
                        (singleHongBaoMessage.getContent()).face(UiTool.getSrcPic(face)).bId(singleHongBaoMessage
                        .getbId()).unit("橙钻").chengzuanCount(singleHongBaoMessage.getDiamond()).visibleDetail(false)
                        .start();
            } else if (singleHongBaoMessage.getType() == 1) {//拆红包
                LogUtils.debug("抢红包!!");
                // Type 1: the claim is sent with the packet id and its command, and the server's
                // code decides the outcome.
                HttpUtils.requestGetHongBao(singleHongBaoMessage.getbId(), singleHongBaoMessage.getCommand(), new
                        YzRequestCallBack<GettingRedPacket>() {
                    @Override
                    public void onSuccess(final GettingRedPacket t) {
                        switch (t.code) {
                            case 1://领取成功
                                //修改红包状态
                                singleHongBaoMessage.setState(1);
                                // The state is set to 1 in memory and in the DB before the UI
                                // update, so the next tap takes the opened branch instead of
                                // claiming again.
                                SingleMessageDaoHelper.getInstances().updateHongBaoState(singleHongBaoMessage
                                        .getFrom_uid(), singleHongBaoMessage.getMsgid(), 1);
                                // The list refresh and screen start run inside runOnUiThread, so
                                // they reach the UI on the main thread.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        adapter.notifyDataSetChanged();
                                        // These recompute the same fallbacks as the enclosing
                                        // method's locals, from the same user field.
                                        String nikeName = user == null ? activity.getUid() : user.name;
                                        int sex = user == null ? 0 : user.sex;
                                        String face = user == null ? "" : user.faceImg;
                                        // After a successful claim the user's own info is synced.
                                        SyncUserInfoHelper.newInstance(null).syncMyInfo();
                                        // The amount shown comes from the server response (t.num),
                                        // not from the message's stored diamond count.
                                        GettingRedPacketsResultActivity_.intent(activity).sex(sex).nickName
                                                (nikeName).msg(singleHongBaoMessage.getContent()).unit("橙钻").face
                                                (UiTool.getSrcPic(face)).bId(singleHongBaoMessage
                                                .getbId()).chengzuanCount(t.num).visibleDetail(false).start();
                                    }
                                });
                                break;
                            default:
                                // Any code other than 1 only shows the server's message, and the
                                // packet state is left unchanged.
                                YzToastUtils.show(t.getMsg());
                                break;
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        YzToastUtils.showNetWorkError();
                    }
                });
            } else if (singleHongBaoMessage.getType() == 2) {//口令
                //弹出口令窗口
                LogUtils.debug("口令红包~，弹出口令窗口");
                // Type 2 (command packet): only an unopened packet in state 0 is posted on the
                // RxBus for a subscriber to show the command window; other states do nothing.
                if (singleHongBaoMessage.getState() == 0)
                    RxBus.getDefault().post(singleHongBaoMessage);
            }
        }
    }


    /**
     * 处理长按事件的
     *
     * @param singleTextMessage
     */
    private void handlerLongClickTextMessage(SingleTextMessage singleTextMessage) {
        // The text is copied through the application context, so the copy does not depend on the
        // chat screen's lifetime.
        SystemTool.copyToClipbord(YzApplication.context, singleTextMessage.getContent());
        YzToastUtils.show("消息已复制");
    }
}
