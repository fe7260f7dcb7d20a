/*
 * Connects the recording fragment's callbacks to the shared ChatAudioHelper recorder, and sends a
 * long enough recording to one user as a voice message through the presenter. Start begins
 * recording; finish and cancel both stop it, but only a finish with a duration above 1 sends
 * anything.
 */
package com.ixnetor.community.helper;

import com.ixnetor.SpeexRecorder;
import com.ixnetor.community.entity.im.chat.SingleMessageBuildHelper;
import com.ixnetor.community.mvp.presenter.zhaibar.impl.SingleChatMessageRecordPresenter;
import com.ixnetor.community.ui.fragment.RecordAudioFragment;
import com.ixnetor.community.utils.LogUtils;

public class RecordSpeexListener implements RecordAudioFragment.RecordAudioListener {
    private String uid;
    private SingleChatMessageRecordPresenter messageRecordPresenter;
    /**
     * uid is the recipient written into built voice messages; the presenter performs the actual
     * send.
     */
    public RecordSpeexListener(String uid,
        SingleChatMessageRecordPresenter messageRecordPresenter) {
        this.uid = uid;
        this.messageRecordPresenter = messageRecordPresenter;
    }

    @Override
    public void onRecordStart() {
        LogUtils.debug("开始录音了。。。");
        ChatAudioHelper.getInstance().startRecord();
    }

    @Override
    public void onRecordFinish(final int duration) {
        // A duration of 1 or less stops the recorder without sending, so very short taps produce
        // no message.
        if (duration > 1) {
            LogUtils.debug("发送音频文件。。。");
            // The file path is read inside the stop callback, after the recorder reports it has
            // stopped, so the message refers to the finished file.
            ChatAudioHelper.getInstance().stopRecord(new SpeexRecorder.OnRecordStoppedListener() {
                @Override
                public void onStoped() {
                    String filePath = ChatAudioHelper.getInstance().getCurrentFile();
                    messageRecordPresenter.sendMessageRecord(SingleMessageBuildHelper.buildVoiceMessage(uid,
                        filePath, duration));
                }
            });
        } else {
            ChatAudioHelper.getInstance().stopRecord(null);
        }
    }

    @Override
    public void onRecordCancel() {
        LogUtils.debug("取消发送了。。");
        // Passing null stops the recorder with no follow-up, so nothing is sent.
        ChatAudioHelper.getInstance().stopRecord(null);
    }
}
