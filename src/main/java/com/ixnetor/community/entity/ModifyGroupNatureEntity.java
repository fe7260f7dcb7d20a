/*
 * Holds a group notice whose payload is an int nature value beside the group id, group name,
 * message id and notice type; the accessors store and return values unchanged with no validation.
 */
package com.ixnetor.community.entity;

public class ModifyGroupNatureEntity {

    private String msgid;

    /**
     * Any int is accepted with no range enforced here, and an unset value reads as 0.
     */
    private int nature;

    private int noticetype;

    private String groupname;

    private String groupid;

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public void setNature(int nature) {
        this.nature = nature;
    }

    public void setNoticetype(int noticetype) {
        this.noticetype = noticetype;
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

    public int getNature() {
        return this.nature;
    }

    public int getNoticetype() {
        return this.noticetype;
    }

    public String getGroupname() {
        return this.groupname;
    }

    public String getGroupid() {
        return this.groupid;
    }
}
