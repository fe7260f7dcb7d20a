/*
 * Holds one incoming request message with text, an image key, several int ids and an untyped res
 * payload, plus a nested UserEntity profile. The outer and nested classes are both plain mutable
 * beans: every field has a setter and getter that store and return the value unchanged, with no
 * validation, defaults or cross-field rules. The user field stays null until it is set, so readers
 * should check getUser before reading its fields.
 */
package com.ixnetor.community.entity;

public class ReceiveFriendRequestEntity {

    private String content;

    private String imgkey;

    private String msgid;

    private int nature;

    private int raid;

    private int rapid;

    private int ratid;

    /**
     * Typed as Object, so its structure is not fixed here; callers must check the runtime type
     * before casting.
     */
    private Object res;

    /**
     * This rid is separate from UserEntity's own rid; the two are stored independently and nothing
     * here keeps them equal.
     */
    private int rid;

    /**
     * Null until setUser is called.
     */
    private UserEntity user;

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

    public void setUser(UserEntity user) {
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

    public UserEntity getUser() {
        return this.user;
    }

    /**
     * A static nested type, so it can be created on its own and filled through its setters without
     * an outer instance.
     */
    public static class UserEntity {

        private String comment;

        private String face;

        /**
         * from and setid are ints, so an unset value reads as 0, with no way to tell it from a
         * value that was set to 0.
         */
        private int from;

        private String nickname;

        /**
         * The phone is held as a String, so leading zeros and formatting stay exactly as given.
         */
        private String phone;

        private String reason;

        private int rid;

        /**
         * Both face and roleface are stored; nothing here chooses between them, so callers decide
         * which image to use.
         */
        private String roleface;

        private int setid;

        private int sex;

        private int uid;

        public void setComment(String comment) {
            this.comment = comment;
        }

        public void setFace(String face) {
            this.face = face;
        }

        public void setFrom(int from) {
            this.from = from;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public void setRid(int rid) {
            this.rid = rid;
        }

        public void setRoleface(String roleface) {
            this.roleface = roleface;
        }

        public void setSetid(int setid) {
            this.setid = setid;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getComment() {
            return this.comment;
        }

        public String getFace() {
            return this.face;
        }

        public int getFrom() {
            return this.from;
        }

        public String getNickname() {
            return this.nickname;
        }

        public String getPhone() {
            return this.phone;
        }

        public String getReason() {
            return this.reason;
        }

        public int getRid() {
            return this.rid;
        }

        public String getRoleface() {
            return this.roleface;
        }

        public int getSetid() {
            return this.setid;
        }

        public int getSex() {
            return this.sex;
        }

        public int getUid() {
            return this.uid;
        }
    }
}
