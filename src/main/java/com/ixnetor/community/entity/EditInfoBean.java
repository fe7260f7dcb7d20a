/*
 * Response bean that carries one user's editable profile, read from the server into UserEntity
 * through plain setters and getters. The outer class adds only the user field to whatever
 * BaseResponse holds. UserEntity does no validation or conversion, so each value stays exactly as
 * stored; numeric fields stay 0 and object fields stay null until set.
 */
package com.ixnetor.community.entity;

import com.ixnetor.community.base.BaseEntity.BaseResponse;

import java.util.List;

public class EditInfoBean extends BaseResponse {

    /**
     * Stays null until setUser is called, so callers of getUser must handle null.
     */
    private UserEntity user;

    public void setUser(UserEntity user) {
        this.user = user;
    }

    public UserEntity getUser() {
        return user;
    }

    /**
     * Plain value holder: each setter stores its argument unchanged and each getter returns it,
     * with no checks between them.
     */
    public static class UserEntity {

        /**
         * The uid is an int here, while Account and ChatUserInfoEntity keep uid as a String, so
         * comparing them needs a conversion.
         */
        private int uid;
        private String face;
        /**
         * Can be turned into the enum with CommonConstants.Sex.fromInt, which maps 0 to girl and 1
         * to boy and throws for any other value.
         */
        private int sex;
        private String phone;
        private String constellation;
        private String birth;
        private String schoolName;
        private int campPost;
        private String addr;
        private int fatigue;
        private int barId;
        /**
         * An int flag, unlike the boolean isFriend in ChatUserInfoEntity.
         */
        private int isfriend;
        private int level;
        private int showCharm;
        /**
         * The only floating-point field; the other counters are ints.
         */
        private float diamond;
        private int age;
        private String downurl;
        /**
         * Can be converted with CommonConstants.ZhaiBarPost.fromInt, which turns 0 and
         * out-of-range values into VISITOR.
         */
        private int barPost;
        private int gold;
        private int lollipop;
        private String mood;
        private int charm;
        private int exp;
        private int campId;
        /**
         * Stored as an int, while the set ids in CommonConstants, such as DEFAULT_SET_ID, are
         * Strings.
         */
        private int setid;
        private String schoolId;
        /**
         * An int here, but ChatUserInfoEntity declares mid as a long.
         */
        private int mid;
        private int maxfatigue;
        /**
         * Both lists stay null unless set, and the setters keep the caller's list object rather
         * than a copy, so later changes to it show up here.
         */
        private List<String> mtrs;
        private List<String> imgs;

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setFace(String face) {
            this.face = face;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setConstellation(String constellation) {
            this.constellation = constellation;
        }

        public void setBirth(String birth) {
            this.birth = birth;
        }

        public void setSchoolName(String schoolName) {
            this.schoolName = schoolName;
        }

        public void setCampPost(int campPost) {
            this.campPost = campPost;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public void setFatigue(int fatigue) {
            this.fatigue = fatigue;
        }

        public void setBarId(int barId) {
            this.barId = barId;
        }

        public void setIsfriend(int isfriend) {
            this.isfriend = isfriend;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setShowCharm(int showCharm) {
            this.showCharm = showCharm;
        }

        public void setMtrs(List<String> mtrs) {
            this.mtrs = mtrs;
        }

        public void setDiamond(float diamond) {
            this.diamond = diamond;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public void setDownurl(String downurl) {
            this.downurl = downurl;
        }

        public void setBarPost(int barPost) {
            this.barPost = barPost;
        }

        public void setGold(int gold) {
            this.gold = gold;
        }

        public void setImgs(List<String> imgs) {
            this.imgs = imgs;
        }

        public void setMaxfatigue(int maxfatigue) {
            this.maxfatigue = maxfatigue;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setLollipop(int lollipop) {
            this.lollipop = lollipop;
        }

        public void setMood(String mood) {
            this.mood = mood;
        }

        public void setCharm(int charm) {
            this.charm = charm;
        }

        public void setExp(int exp) {
            this.exp = exp;
        }

        public void setCampId(int campId) {
            this.campId = campId;
        }

        public void setSetid(int setid) {
            this.setid = setid;
        }

        public void setSchoolId(String schoolId) {
            this.schoolId = schoolId;
        }

        public void setMid(int mid) {
            this.mid = mid;
        }

        /**
         * Declared among the setters, but it is an ordinary field like the others, with
         * setNickname and getNickname.
         */
        private String nickname;

        /**
         * Getters return stored values as they are; absent numbers read as 0 and absent strings or
         * lists as null.
         */
        public int getUid() {
            return uid;
        }

        public String getFace() {
            return face;
        }

        public int getSex() {
            return sex;
        }

        public String getPhone() {
            return phone;
        }

        public String getConstellation() {
            return constellation;
        }

        public String getBirth() {
            return birth;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public int getCampPost() {
            return campPost;
        }

        public String getAddr() {
            return addr;
        }

        public int getFatigue() {
            return fatigue;
        }

        public int getBarId() {
            return barId;
        }

        public int getIsfriend() {
            return isfriend;
        }

        public int getLevel() {
            return level;
        }

        public int getShowCharm() {
            return showCharm;
        }

        /**
         * Returns the stored list itself, so a caller that changes it changes this entity's data.
         */
        public List<String> getMtrs() {
            return mtrs;
        }

        public float getDiamond() {
            return diamond;
        }

        public int getAge() {
            return age;
        }

        public String getDownurl() {
            return downurl;
        }

        public int getBarPost() {
            return barPost;
        }

        public int getGold() {
            return gold;
        }

        public List<String> getImgs() {
            return imgs;
        }

        public int getMaxfatigue() {
            return maxfatigue;
        }

        public String getNickname() {
            return nickname;
        }

        public int getLollipop() {
            return lollipop;
        }

        public String getMood() {
            return mood;
        }

        public int getCharm() {
            return charm;
        }

        public int getExp() {
            return exp;
        }

        public int getCampId() {
            return campId;
        }

        public int getSetid() {
            return setid;
        }

        public String getSchoolId() {
            return schoolId;
        }

        public int getMid() {
            return mid;
        }
    }
}
