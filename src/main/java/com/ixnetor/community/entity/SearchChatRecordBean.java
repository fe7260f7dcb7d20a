/*
 * One chat-record search entry whose type holds MSG_TYPE_SINGLE_CHAT (0) or MSG_TYPE_GROUP_CHAT
 * (1); the other fields are plain public values.
 */
package com.ixnetor.community.entity;

public class SearchChatRecordBean {
    /**
     * type=0 查找单聊
     * type=1 查找群聊
     */
    public final static int MSG_TYPE_SINGLE_CHAT = 0;
    public final static int MSG_TYPE_GROUP_CHAT = 1;
    public int type;
    public String face;
    public String uid;
    public String title;
    public String barId;
    public int searchMsgNum;
}
