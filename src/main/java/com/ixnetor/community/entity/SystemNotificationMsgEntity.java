/*
 * Read-only holder for one pushed system notification. Whether roomId or url matters depends on
 * actionType, and this class does not check that pairing.
 */
package com.ixnetor.community.entity;

/**
 * 系统通知推送（cid 2033）：actionType 1 进房间（roomId），2 进空间，3 打开网页（url）
 */
public class SystemNotificationMsgEntity {
    private String msgid;
    /**
     * Stored as received. Values other than those in the class note are not rejected here.
     */
    private int actionType;
    private int roomId;
    private String title;
    private String content;
    private String url;

    public String getMsgid() {
        return msgid;
    }

    public int getActionType() {
        return actionType;
    }

    public int getRoomId() {
        return roomId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
