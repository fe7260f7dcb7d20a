/*
 * Holds one group message with text, an image key and several int ids as a mutable bean. Each
 * private field has a plain setter and getter with no checks, defaults or conversions, so an unset
 * string reads back as null and an unset int as 0. No field is derived from another, and no field
 * is checked against another.
 */
package com.ixnetor.community.entity;

public class GroupTxtAndPicMsgEntity {

    private String content;

    private int forseat;

    /**
     * The group id is kept as a String, unlike the int ids beside it, so callers handle it as text
     * rather than as a number.
     */
    private String groupid;

    private String imgkey;

    private String msgid;

    private int nature;

    private int raid;

    private int rapid;

    private int ratid;

    /**
     * Typed as Object, so this class does not fix the payload's shape; readers must check the
     * runtime type of what getRes returns before casting it.
     */
    private Object res;

    private int rid;

    private int toseat;

    /**
     * touid is an int here, while the send-response entities keep touid as a String, so moving it
     * between them needs an explicit parse or format.
     */
    private int touid;

    public void setContent(String content) {
        this.content = content;
    }

    public void setForseat(int forseat) {
        this.forseat = forseat;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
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

    public void setToseat(int toseat) {
        this.toseat = toseat;
    }

    public void setTouid(int touid) {
        this.touid = touid;
    }

    public String getContent() {
        return this.content;
    }

    public int getForseat() {
        return this.forseat;
    }

    public String getGroupid() {
        return this.groupid;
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

    public int getToseat() {
        return this.toseat;
    }

    public int getTouid() {
        return this.touid;
    }
}
