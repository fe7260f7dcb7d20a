/*
 * Holds one bar's details plus a bar count and a hot colour at the top level, all behind private
 * fields with plain getters and setters. BarInfoEntity also has its own hotColor, so the outer and
 * inner colour can hold different values; nothing here links them.
 */
package com.ixnetor.community.entity.zhaibar;

import com.ixnetor.community.base.BaseEntity.BaseBean;

public class ZhaiBarInfoEntity extends BaseBean {

    private int barCount;
    /**
     * barInfo is null until setBarInfo runs, so getBarInfo().getBarName() throws
     * NullPointerException on an unfilled object.
     */
    private BarInfoEntity barInfo;
    private int hotColor;

    public int getBarCount() {
        return barCount;
    }

    public void setBarCount(int barCount) {
        this.barCount = barCount;
    }

    public void setBarInfo(BarInfoEntity barInfo) {
        this.barInfo = barInfo;
    }

    public void setHotColor(int hotColor) {
        this.hotColor = hotColor;
    }

    public BarInfoEntity getBarInfo() {
        return barInfo;
    }

    public int getHotColor() {
        return hotColor;
    }

    public static class BarInfoEntity {

        /**
         * address is a String here, while the other bar entities keep address as an int code.
         */
        private String address;
        private String barDesc;
        private int barId;
        private String barName;
        private int campId;
        /**
         * campName pairs with campId; they are set separately and nothing checks that they agree.
         */
        private String campName;
        private String faceimg;
        private int hot;
        private int hotColor;
        /**
         * Same name and type as the id in ZhaiBarHomeItemEntity.HotSportListEntity; this class
         * only stores it.
         */
        private int hotSpotId;
        /**
         * isApply, isNewUser and isSuccess are int flags, not booleans, so any int can be stored;
         * the comment on isNewUser lists 1 and 0.
         */
        private int isApply;
        private int isNewUser;//1为新用户 0为老用户
        private int isSuccess;
        /**
         * maxUserCount is only stored; this class holds no current member count to compare it
         * with.
         */
        private int maxUserCount;
        /**
         * mode is stored as given; the comment lists 1 and 0, but the setter accepts any int and
         * no other value is handled here.
         */
        private int mode;//1.可加入寨吧 0.需要审核
        /**
         * welcome is null when never set.
         */
        private String welcome;

        public String getCampName() {
            return campName;
        }

        public void setCampName(String campName) {
            this.campName = campName;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setBarDesc(String barDesc) {
            this.barDesc = barDesc;
        }

        public void setBarId(int barId) {
            this.barId = barId;
        }

        public void setBarName(String barName) {
            this.barName = barName;
        }

        public void setCampId(int campId) {
            this.campId = campId;
        }

        public void setFaceimg(String faceimg) {
            this.faceimg = faceimg;
        }

        public void setHot(int hot) {
            this.hot = hot;
        }

        public void setHotColor(int hotColor) {
            this.hotColor = hotColor;
        }

        public void setHotSpotId(int hotSpotId) {
            this.hotSpotId = hotSpotId;
        }

        public void setIsApply(int isApply) {
            this.isApply = isApply;
        }

        public void setIsNewUser(int isNewUser) {
            this.isNewUser = isNewUser;
        }

        public void setIsSuccess(int isSuccess) {
            this.isSuccess = isSuccess;
        }

        public void setMaxUserCount(int maxUserCount) {
            this.maxUserCount = maxUserCount;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        public void setWelcome(String welcome) {
            this.welcome = welcome;
        }

        public String getAddress() {
            return address;
        }

        public String getBarDesc() {
            return barDesc;
        }

        public int getBarId() {
            return barId;
        }

        public String getBarName() {
            return barName;
        }

        public int getCampId() {
            return campId;
        }

        public String getFaceimg() {
            return faceimg;
        }

        public int getHot() {
            return hot;
        }

        public int getHotColor() {
            return hotColor;
        }

        public int getHotSpotId() {
            return hotSpotId;
        }

        public int getIsApply() {
            return isApply;
        }

        public int getIsNewUser() {
            return isNewUser;
        }

        public int getIsSuccess() {
            return isSuccess;
        }

        public int getMaxUserCount() {
            return maxUserCount;
        }

        public int getMode() {
            return mode;
        }

        public String getWelcome() {
            return welcome;
        }
    }
}
