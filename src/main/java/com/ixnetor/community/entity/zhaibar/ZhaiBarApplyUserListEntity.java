/*
 * Paged list of applicants: totals and a list of entries, each with profile fields, a status, and
 * the apply time both as a long and as a preformatted string. All fields are private and reached
 * only through plain getters and setters, which store and return values without checks or
 * conversion.
 */
package com.ixnetor.community.entity.zhaibar;

import com.ixnetor.community.base.BaseEntity.BaseBean;

import java.util.List;

public class ZhaiBarApplyUserListEntity extends BaseBean {

    private int totalcount;
    private int pi;
    private int totalpage;
    private List<ResultEntity> result;

    public void setTotalcount(int totalcount) {
        this.totalcount = totalcount;
    }

    public void setPi(int pi) {
        this.pi = pi;
    }

    public void setTotalpage(int totalpage) {
        this.totalpage = totalpage;
    }

    public void setResult(List<ResultEntity> result) {
        this.result = result;
    }

    public int getTotalcount() {
        return totalcount;
    }

    public int getPi() {
        return pi;
    }

    public int getTotalpage() {
        return totalpage;
    }

    /**
     * Returns the stored list itself, so changes a caller makes show up in this object; null until
     * setResult runs.
     */
    public List<ResultEntity> getResult() {
        return result;
    }

    public static class ResultEntity {

        private String faceimg;
        /**
         * uid is an int here, while other user records in this code keep uid as a string.
         */
        private int uid;
        private int sex;
        private int level;
        private String nickName;
        private int status;
        /**
         * applyTimeStr and applyTime are set separately and nothing keeps them in step; setting
         * one leaves the other unchanged.
         */
        private String applyTimeStr;
        private int age;
        /**
         * A long rather than an int, so the value is not cut at the int range; its unit is not
         * fixed by this class.
         */
        private long applyTime;
        private String comment;

        public void setFaceimg(String faceimg) {
            this.faceimg = faceimg;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setApplyTimeStr(String applyTimeStr) {
            this.applyTimeStr = applyTimeStr;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public void setApplyTime(long applyTime) {
            this.applyTime = applyTime;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public int getUid() {
            return uid;
        }

        public int getSex() {
            return sex;
        }

        public int getLevel() {
            return level;
        }

        public String getNickName() {
            return nickName;
        }

        public int getStatus() {
            return status;
        }

        public String getApplyTimeStr() {
            return applyTimeStr;
        }

        public int getAge() {
            return age;
        }

        public String getFaceimg() {
            return faceimg;
        }

        public long getApplyTime() {
            return applyTime;
        }

        public String getComment() {
            return comment;
        }
    }
}
