/*
 * Holds one group notice that names a member by the int exituid next to the group id, group name,
 * message id and notice type; the accessors pass values straight through with no checks.
 */
package com.ixnetor.community.entity;

public class UserExitGroupEntity {

    private String msgid;

    private int noticetype;

    private String groupname;

    private String groupid;

    /**
     * An unset exituid reads as 0, the same as a value that was set to 0.
     */
    private int exituid;

    public void setMsgid(String msgid) {
        this.msgid = msgid;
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

    public void setExituid(int exituid) {
        this.exituid = exituid;
    }

    public String getMsgid() {
        return this.msgid;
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

    public int getExituid() {
        return this.exituid;
    }
}
