/*
 * Holds one group notice that carries both a name and a groupname string next to the group id,
 * message id and int notice type; the accessors store and return values unchanged.
 */
package com.ixnetor.community.entity;

public class ModifyGroupNameEntity {

    private String msgid;

    private int noticetype;

    /**
     * Kept separate from groupname; nothing here links the two, so callers decide which one to
     * use.
     */
    private String name;

    private String groupname;

    private String groupid;

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public void setNoticetype(int noticetype) {
        this.noticetype = noticetype;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getMsgid() {
        return this.msgid;
    }

    public int getNoticetype() {
        return this.noticetype;
    }

    public String getName() {
        return this.name;
    }

    public String getGroupname() {
        return this.groupname;
    }

    public String getGroupid() {
        return this.groupid;
    }
}
