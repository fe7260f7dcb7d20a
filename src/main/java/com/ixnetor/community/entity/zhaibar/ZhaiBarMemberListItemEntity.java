/*
 * Holds three lists of ZhaibarMemberEntity records, named boss, memberList and managerList. Each
 * list is replaced whole through its setter and handed back by its getter as the same reference,
 * with no copy, sorting or check. The nested ZhaibarMemberEntity is a flat record of ints and
 * strings, with one getter and one setter per field. Each list field is null until its setter
 * runs, so callers must check for null before iterating.
 */
package com.ixnetor.community.entity.zhaibar;

import com.ixnetor.community.base.BaseEntity.BaseBean;

import java.util.List;

public class ZhaiBarMemberListItemEntity extends BaseBean{

    /**
     * Although boss is a list like the other two, nothing here limits its size: an empty list, a
     * null or several entries are all stored as given.
     */
    private List<ZhaibarMemberEntity> boss;

    private List<ZhaibarMemberEntity> memberList;

    private List<ZhaibarMemberEntity> managerList;

    public List<ZhaibarMemberEntity> getBoss() {
        return boss;
    }

    public void setBoss(List<ZhaibarMemberEntity> boss) {
        this.boss = boss;
    }

    public List<ZhaibarMemberEntity> getMemberList() {
        return memberList;
    }

    public void setMemberList(List<ZhaibarMemberEntity> memberList) {
        this.memberList = memberList;
    }

    public List<ZhaibarMemberEntity> getManagerList() {
        return managerList;
    }

    public void setManagerList(List<ZhaibarMemberEntity> managerList) {
        this.managerList = managerList;
    }

    /**
     * Static nested class, so an instance needs no enclosing ZhaiBarMemberListItemEntity. Int
     * fields default to 0 and strings to null, so a 0 from a getter cannot be told apart from a
     * value that was never set.
     */
    public static class ZhaibarMemberEntity {
        private String barName;
        private int activity;

        private int uid;
        private int age;
        private int sex;
        private int post;
        private int level;
        private String nickName;
        private String faceimg;
        private String constellation;

        public String getConstellation() {
            return constellation;
        }

        public void setConstellation(String constellation) {
            this.constellation = constellation;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setPost(int post) {
            this.post = post;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getFaceimg() {
            return faceimg;
        }

        public void setFaceimg(String faceimg) {
            this.faceimg = faceimg;
        }

        public void setBarName(String barName) {
            this.barName = barName;
        }

        public void setActivity(int activity) {
            this.activity = activity;
        }

        public int getUid() {
            return uid;
        }

        public int getSex() {
            return sex;
        }

        public int getPost() {
            return post;
        }

        public int getLevel() {
            return level;
        }

        public String getNickName() {
            return nickName;
        }

        public String getBarName() {
            return barName;
        }

        public int getActivity() {
            return activity;
        }
    }

}
