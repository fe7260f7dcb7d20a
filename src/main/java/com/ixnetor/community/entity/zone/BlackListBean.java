/*
 * Wraps a single list of UserEntity records in the field user, which its setter stores and its
 * getter returns as the same reference. UserEntity is a wide flat record of a user's profile,
 * counters and lists. Each field has a plain getter and setter, with no validation, defaults or
 * rules across fields. A field left unset reads as 0 for an int or null for a String or List, so
 * callers must handle null lists before iterating.
 */
package com.ixnetor.community.entity.zone;

import com.ixnetor.community.base.BaseEntity.BaseBean;

import java.util.List;

public class BlackListBean extends BaseBean{


    /**
     * Null until setUser runs. setUser keeps whatever list it receives, including an empty one or
     * null, without copying it, so later changes to that list show through getUser.
     */
    private List<UserEntity> user;

    public void setUser(List<UserEntity> user) {
        this.user = user;
    }

    public List<UserEntity> getUser() {
        return user;
    }

    /**
     * Static nested class, usable without an enclosing BlackListBean instance. Its fields are
     * declared in alphabetical order of name, while the accessors below follow a different order.
     */
    public static class UserEntity {
        private String addr;
        private int age;
        private int barId;
        private int barPost;
        private String birth;
        private int campId;
        private int campPost;
        private int charm;
        private String comment;
        private String constellation;
        /**
         * diamond is an int here, whereas ZoneHamePageDataEntity.DataEntity keeps its diamond as a
         * float, so copying between the two needs a conversion.
         */
        private int diamond;
        private String downurl;
        private int exp;
        private String face;
        private int fatigue;
        private int gold;
        /**
         * imgs and mtrs are both lists of strings; their setters keep the caller's list reference
         * rather than a copy, and getImgs and getMtrs return that same reference.
         */
        private List<String> imgs;
        /**
         * isfriend is a plain int; no set of values is enforced here, so any int the setter
         * receives is kept.
         */
        private int isfriend;
        private int level;
        private int lollipop;
        /**
         * fatigue and maxfatigue are independent fields: nothing here keeps fatigue at or below
         * maxfatigue, so setFatigue(120) after setMaxfatigue(100) stores both values as given.
         */
        private int maxfatigue;
        private List<String> mtrs;
        private String nickname;
        private String phone;
        private String school;
        private int setid;
        private int sex;
        /**
         * showCharm is stored apart from charm, and neither setter updates the other field.
         */
        private int showCharm;
        private int uid;

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setFace(String face) {
            this.face = face;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setConstellation(String constellation) {
            this.constellation = constellation;
        }

        public void setBirth(String birth) {
            this.birth = birth;
        }

        public void setPhone(String phone) {
            this.phone = phone;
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

        public void setDiamond(int diamond) {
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

        public void setCharm(int charm) {
            this.charm = charm;
        }

        public void setCampId(int campId) {
            this.campId = campId;
        }

        public void setExp(int exp) {
            this.exp = exp;
        }

        public void setSchool(String school) {
            this.school = school;
        }

        public void setSetid(int setid) {
            this.setid = setid;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public String getFace() {
            return face;
        }

        public int getSex() {
            return sex;
        }

        public String getConstellation() {
            return constellation;
        }

        public String getBirth() {
            return birth;
        }

        public String getPhone() {
            return phone;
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

        public List<String> getMtrs() {
            return mtrs;
        }

        public int getDiamond() {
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

        public int getCharm() {
            return charm;
        }

        public int getCampId() {
            return campId;
        }

        public int getExp() {
            return exp;
        }

        public String getSchool() {
            return school;
        }

        public int getSetid() {
            return setid;
        }

        public String getComment() {
            return comment;
        }
    }
}
