/*
 * Tracks the upload of a single-chat voice message and sends the message once the audio is
 * uploaded. Each event sets a state on the message and writes it to the database: 2 on start, 4 on
 * success and 8 on failure. On success, the returned key and an MD5 value are stored on the
 * message before SingleMsgSender sends it.
 */
package com.ixnetor.community.helper.picture;

import com.ixnetor.community.db.SingleMessageDaoHelper;
import com.ixnetor.community.entity.im.chat.core.chat.SingleVoiceMessage;
import com.ixnetor.community.helper.SingleMsgSender;
import com.ixnetor.community.utils.LogUtils;
import com.ixnetor.community.utils.MD5Utils;

public class SingleAudioUploadCallback extends PictureMessageSender.BasePictureUploadCallback {

    private SingleMsgSender singleMsgSender;
    private SingleVoiceMessage message;

    public SingleAudioUploadCallback(SingleMsgSender singleMsgSender, SingleVoiceMessage message) {
        this.singleMsgSender = singleMsgSender;
        this.message = message;
    }

    @Override
    public void onStart() {
        updateState(2);
    }

    @Override
    public void onSuccessed(String imgKey) {
        LogUtils.debug("上传成功，发送语音消息...");
        message.setObjKey(imgKey);
        message.setMd5(MD5Utils.getMD5Str16byte(message.getObjectPath()));
        // State 4 is stored before the voice message is handed to the sender.
        updateState(4);
        singleMsgSender.sendVoice(message);
    }

    @Override
    public void onFailed() {
        LogUtils.debug("发送语音消息失败....");
        updateState(8);
    }

    /**
     * Keeps the in-memory message and its database row at the same state.
     */
    private void updateState(int state) {
        message.setState(state);
        SingleMessageDaoHelper.getInstances().updateVocieUpAndDownloadStatus(message.getTouid(), message.getMsgid(), state);
    }

}
