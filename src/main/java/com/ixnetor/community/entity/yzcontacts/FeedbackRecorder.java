/*
 * Plain public holder of one support chat message: its text, type, direction, time and source.
 */
package com.ixnetor.community.entity.yzcontacts;

/**
 * 与客服的一条反馈聊天记录；receiveOrSend 0 收到，1 发出。
 */
public class FeedbackRecorder {
    public String content;
    public int msgType;
    public int receiveOrSend;
    public long time;
    public String source;
}
