/*
 * Plain data holder, not a BaseResponse subclass, describing one notice: a msgid, an int
 * noticetype, the group's name and id, and a ForuserEntity with the member's details. Every field
 * is private and reached only through setters and getters that assign and return values unchanged.
 * Nulls pass straight through and nothing is checked.
 */
package com.ixnetor.community.entity;

public class NewUserEnterGroupEntity {

    private String msgid;
    private ForuserEntity foruser;
    /**
     * Plain int with no named constants in this class, so callers decide what each value means.
     */
    private int noticetype;
    private String groupname;
    /**
     * Kept apart from ForuserEntity.groupId; nothing in this class keeps the two in step.
     */
    private String groupid;

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public void setForuser(ForuserEntity foruser) {
        this.foruser = foruser;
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
        return msgid;
    }

    public ForuserEntity getForuser() {
        return foruser;
    }

    public int getNoticetype() {
        return noticetype;
    }

    public String getGroupname() {
        return groupname;
    }

    public String getGroupid() {
        return groupid;
    }

    /**
     * Per-member details nested under foruser; it stays null until setForuser is called.
     */
    public static class ForuserEntity {

        private String groupId;
        private int uid;
        private int editNickName;
        /**
         * Stored as a long, unlike the other numeric fields, so it holds values beyond the int
         * range.
         */
        private long lastActive;
        private int sex;
        private String face;
        private String roleFace;
        /**
         * seat and rid, like the other ints here, stay 0 when their setters are never called.
         */
        private int seat;
        private String groupNickName;
        private int rid;

        public void setEditNickName(int editNickName) {
            this.editNickName = editNickName;
        }

        public void setFace(String face) {
            this.face = face;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public void setGroupNickName(String groupNickName) {
            this.groupNickName = groupNickName;
        }

        public void setLastActive(long lastActive) {
            this.lastActive = lastActive;
        }

        public void setRid(int rid) {
            this.rid = rid;
        }

        public void setRoleFace(String roleFace) {
            this.roleFace = roleFace;
        }

        public void setSeat(int seat) {
            this.seat = seat;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public int getEditNickName() {
            return editNickName;
        }

        public String getFace() {
            return face;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getGroupNickName() {
            return groupNickName;
        }

        public long getLastActive() {
            return lastActive;
        }

        public int getRid() {
            return rid;
        }

        public String getRoleFace() {
            return roleFace;
        }

        public int getSeat() {
            return seat;
        }

        public int getSex() {
            return sex;
        }

        public int getUid() {
            return uid;
        }
    }
}
