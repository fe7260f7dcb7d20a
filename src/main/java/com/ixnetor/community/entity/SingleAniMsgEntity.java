/*
 * Holds one message like the text-and-picture entities, but with res typed as a nested ResEntity
 * instead of Object, so its four resource strings can be read without a cast. The outer and nested
 * classes are mutable beans whose accessors store and return values unchanged with no checks.
 */
package com.ixnetor.community.entity;

public class SingleAniMsgEntity {

    private String content;

    private String imgkey;

    private String msgid;

    private int nature;

    private int raid;

    private int rapid;

    private int ratid;

    /**
     * Null until setRes is called, so a chain such as getRes().getAction_name() needs a null check
     * first.
     */
    private ResEntity res;

    private int rid;

    /**
     * user stays an untyped Object, unlike res, so callers still have to cast it.
     */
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

    public void setRes(ResEntity res) {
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

    public ResEntity getRes() {
        return this.res;
    }

    public int getRid() {
        return this.rid;
    }

    public Object getUser() {
        return this.user;
    }

    /**
     * Static nested type holding four Strings: action_name, action_res, role_plist and role_png.
     * It only keeps the values as given and does no loading or file access.
     */
    public static class ResEntity {

        /**
         * action_name and action_res are separate strings; nothing here derives one from the
         * other.
         */
        private String action_name;

        private String action_res;

        private String role_plist;

        private String role_png;

        public void setAction_name(String action_name) {
            this.action_name = action_name;
        }

        public void setRole_png(String role_png) {
            this.role_png = role_png;
        }

        public void setAction_res(String action_res) {
            this.action_res = action_res;
        }

        public void setRole_plist(String role_plist) {
            this.role_plist = role_plist;
        }

        public String getAction_name() {
            return this.action_name;
        }

        public String getRole_png() {
            return this.role_png;
        }

        public String getAction_res() {
            return this.action_res;
        }

        public String getRole_plist() {
            return this.role_plist;
        }
    }
}
