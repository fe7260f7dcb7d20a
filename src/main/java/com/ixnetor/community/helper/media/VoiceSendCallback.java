/*
 * Tracks the send state of a voice message through its upload. It sets state 2 on start, 4 on
 * success and 8 on failure, both on the message and in the database. After a successful upload it
 * stores the returned key and the file's MD5 on the message, and only then passes the message to
 * the chat sender.
 */
package com.ixnetor.community.helper.media;

import com.ixnetor.community.db.ChatMessageDao;
import com.ixnetor.community.entity.im.chat.core.chat.SingleVoiceMessage;
import com.ixnetor.community.helper.ChatMessageSender;
import com.ixnetor.community.utils.HashUtils;
import com.ixnetor.community.utils.Logger;

public class VoiceSendCallback extends MediaUploader.UploadCallbackAdapter {
    private ChatMessageSender sender;
    private SingleVoiceMessage message;

    public VoiceSendCallback(ChatMessageSender sender, SingleVoiceMessage message) {
        this.sender = sender;
        this.message = message;
    }

    @Override
    public void onStart() {
        updateState(2);
    }

    @Override
    public void onUploaded(String objectKey) {
        Logger.logInfo("上传成功，发送语音消息...");
        // The key and hash must be set before sendVoice, which sends this same message object.
        message.setObjKey(objectKey);
        message.setMd5(HashUtils.fileMd5ByPath(message.getObjectPath()));
        updateState(4);
        sender.sendVoice(message);
    }

    @Override
    public void onFailed() {
        Logger.logInfo("发送语音消息失败....");
        updateState(8);
    }

    /**
     * The in-memory message and the database row are updated together, so the two always show the
     * same state.
     */
    private void updateState(int state) {
        message.setState(state);
        ChatMessageDao.getInstance().updateSendState(message.getTouid(), message.getMsgid(), state);
    }
}
