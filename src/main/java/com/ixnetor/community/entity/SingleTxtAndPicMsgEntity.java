/*
 * Holds one message with text, an image key, a message id, several int ids and two untyped fields,
 * res and user. It matches ReceiveFriendRequestEntity field for field, except that user is an
 * Object rather than a UserEntity, and its accessors store and return values unchanged.
 */
package com.ixnetor.community.entity;

public class SingleTxtAndPicMsgEntity {

    private String content;

    /**
     * imgkey is only a key string; the image itself is not held here.
     */
    private String imgkey;

    private String msgid;

    private int nature;

    private int raid;

    private int rapid;

    private int ratid;

    /**
     * res and user are both Object, so callers must check runtime types before casting either
     * getter's result.
     */
    private Object res;

    private int rid;

    private Object user;

    public void setContent(String content) {
        this.content = content;
    }

    public void setImgkey(String imgkey) {
        this.imgkey = imgkey;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public void setNature(int nature) {
        this.nature = nature;
    }

    public void setRaid(int raid) {
        this.raid = raid;
    }

    public void setRapid(int rapid) {
        this.rapid = rapid;
    }

    public void setRatid(int ratid) {
        this.ratid = ratid;
    }

    public void setRes(Object res) {
        this.res = res;
    }

    public void setRid(int rid) {
        this.rid = rid;
    }

    public void setUser(Object user) {
        this.user = user;
    }

    public String getContent() {
        return this.content;
    }

    public String getImgkey() {
        return this.imgkey;
    }

    public String getMsgid() {
        return this.msgid;
    }

    public int getNature() {
        return this.nature;
    }

    public int getRaid() {
        return this.raid;
    }

    public int getRapid() {
        return this.rapid;
    }

    public int getRatid() {
        return this.ratid;
    }

    public Object getRes() {
        return this.res;
    }

    public int getRid() {
        return this.rid;
    }

    public Object getUser() {
        return this.user;
    }
}
