/*
 * Carries one page of ResultEntity records together with the paging numbers pi, totalcount and
 * totalpage. Every field is written only by its setter and read back unchanged by its getter.
 * Nothing here ties the three numbers to each other or to the size of the result list. Each
 * ResultEntity is a flat record of names, counts and an id.
 */
package com.ixnetor.community.entity.zhaibar;

import com.ixnetor.community.base.BaseEntity.BaseBean;

import java.util.List;

public class ZhaiInviteListEntity extends BaseBean{

    private int pi;

    private List<ResultEntity> result;

    /**
     * The totalcount and totalpage fields are declared further down the class; Java lets members
     * be used before their declaration, so field order here has no effect.
     */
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

    private int totalcount;

    private int totalpage;

    public int getPi() {
        return pi;
    }

    public int getTotalpage() {
        return totalpage;
    }

    public List<ResultEntity> getResult() {
        return result;
    }

    /**
     * Static nested record; ints that are never set read as 0 and strings as null.
     */
    public static class ResultEntity {
        private String bossName;
        private String faceimg;
        private int barCount;
        private int campId;
        private String campName;
        private int campUserCount;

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
