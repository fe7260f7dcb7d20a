/*
 * Pushed host-recommendation message: a message id plus push details of title, text, image, room
 * id and time, with the time kept as a string.
 */
package com.ixnetor.community.entity.im.msgpush;

/**
 * 主播推荐消息（cid 2035）
 */
public class YzReconmmendAnchorMsg {
    public String msgid;
    public PushInfoEntity pushInfo;

    public PushInfoEntity getPushInfo() {
        return pushInfo;
    }

    public static class PushInfoEntity {
        public String title;
        public String content;
        public String img;
        public int roomId;
        public String time;
    }
}
