/*
 * Mutable event bean that describes a scene or scenery change in a single or group chat. Senders
 * fill it through setters: a chat id, btype, download url, content, msgid and colour. Getters
 * exist for uid, gid, btype, downloadurl and color. groupID, content and msgid have setters only
 * in this class.
 */
package com.ixnetor.community.entity.eventbus;

import java.io.Serializable;

/**
 * 单聊（uid）或群聊（gid）的场景（btype 2，带颜色）、风情（btype 3）变更，交给 YzService 下载后再通知聊天界面。
 */
public class SceneSceneryEvent implements Serializable {
    /**
     * Set only through setUid. Nothing here enforces that uid or gid is present.
     */
    private String uid;
    private String gid;
    private String groupID;
    private int btype;
    private String downloadurl;
    private String content;
    private String msgid;
    private int color;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    /**
     * groupID is a separate field from gid, so setting one leaves the other unchanged.
     */
    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public int getBtype() {
        return btype;
    }

    public void setBtype(int btype) {
        this.btype = btype;
    }

    public String getDownloadurl() {
        return downloadurl;
    }

    public void setDownloadurl(String downloadurl) {
        this.downloadurl = downloadurl;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    /**
     * Returned as a raw int. Its format is whatever the sender stored.
     */
    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
