/*
 * Paged response listing users who applied to a room. totalcount, pi and totalpage describe the
 * page set, and result holds one ResultEntity per applicant. Every field sits behind a plain
 * getter and setter, so nothing here checks that result's size fits totalcount or that pi stays
 * within totalpage.
 */
package com.ixnetor.community.entity.room;

import com.ixnetor.community.base.BaseEntity.BaseResponse;

import java.util.List;

public class RoomApplyUserListEntity extends BaseResponse {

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
     * Returns the stored list itself, not a copy. It may be null, since no initializer gives it a
     * value.
     */
    public List<ResultEntity> getResult() {
        return result;
    }

    /**
     * One applicant record: profile ints and strings, a status code, the applicant's comment, and
     * the apply time in two forms.
     */
    public static class ResultEntity {
        private int uid;
        private String faceimg;
        private int sex;
        private int level;
        private int age;
        private String nickName;
        private int status;
        private String comment;
        /**
         * applyTime and applyTimeStr are set independently. Nothing here derives the string from
         * the long, so the two can disagree if only one is set.
         */
        private long applyTime;
        private String applyTimeStr;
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
