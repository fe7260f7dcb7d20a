/*
 * Paged response listing camps, with totalcount, pi and totalpage alongside a result list of
 * ResultEntity records. Its paging part matches RoomApplyUserListEntity field for field, but the
 * entries differ. Setters and getters are plain, so nothing keeps the counts consistent with the
 * list.
 */
package com.ixnetor.community.entity.room;

import com.ixnetor.community.base.BaseEntity.BaseResponse;

import java.util.List;

public class ZhaiInviteListEntity extends BaseResponse {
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
     * Returns the stored list itself, which may be null when it was never set.
     */
    public List<ResultEntity> getResult() {
        return result;
    }

    /**
     * One camp entry: id, name, image, bossName, member count and bar count. campUserCount and
     * barCount are kept as given, with no check that they are non-negative.
     */
    public static class ResultEntity {
        private int campId;
        private int campUserCount;
        private String campName;
        private String faceimg;
        private String bossName;
        private int barCount;

        public void setCampId(int campId) {
            this.campId = campId;
        }

        public void setCampUserCount(int campUserCount) {
            this.campUserCount = campUserCount;
        }

        public void setCampName(String campName) {
            this.campName = campName;
        }

        public void setFaceimg(String faceimg) {
            this.faceimg = faceimg;
        }

        public void setBossName(String bossName) {
            this.bossName = bossName;
        }

        public void setBarCount(int barCount) {
            this.barCount = barCount;
        }

        public int getCampId() {
            return campId;
        }

        public int getCampUserCount() {
            return campUserCount;
        }

        public String getCampName() {
            return campName;
        }

        public String getFaceimg() {
            return faceimg;
        }

        public String getBossName() {
            return bossName;
        }

        public int getBarCount() {
            return barCount;
        }
    }
}
