/*
 * Holds a group notice that names one member by the int foruid together with a nickname string,
 * plus group id, group name, message id and notice type; every accessor passes values straight
 * through.
 */
package com.ixnetor.community.entity;

public class ModifyUserNickNameInGroupEntity {

    private String msgid;

    private String nickname;

    private int noticetype;

    private String groupname;

    private String groupid;

    /**
     * An unset foruid reads as 0, which callers cannot tell apart from an explicit 0.
     */
    private int foruid;

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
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

    public void setForuid(int foruid) {
        this.foruid = foruid;
    }

    public String getMsgid() {
        return this.msgid;
    }

    public String getNickname() {
        return this.nickname;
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

    public int getForuid() {
        return this.foruid;
    }
}
