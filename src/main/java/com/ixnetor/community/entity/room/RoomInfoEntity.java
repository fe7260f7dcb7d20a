/*
 * Response describing one room: a bar count, a top-level hot colour, and a BarInfoEntity with the
 * room's details. Accessors are plain and unchecked, and fields are declared between the methods
 * rather than grouped at the top.
 */
package com.ixnetor.community.entity.room;

import com.ixnetor.community.base.BaseEntity.BaseResponse;

public class RoomInfoEntity extends BaseResponse {

    private int barCount;

    public int getBarCount() {
        return barCount;
    }

    public void setBarCount(int barCount) {
        this.barCount = barCount;
    }

    /**
     * barInfo has no initializer, so getBarInfo returns null until this setter runs or the field
     * is otherwise filled.
     */
    public void setBarInfo(BarInfoEntity barInfo) {
        this.barInfo = barInfo;
    }


    public void setHotColor(int hotColor) {
        this.hotColor = hotColor;
    }

    private BarInfoEntity barInfo;

    public BarInfoEntity getBarInfo() {
        return barInfo;
    }


    public int getHotColor() {
        return hotColor;
    }

    /**
     * This top-level hotColor is separate from BarInfoEntity.hotColor. Setting one never updates
     * the other, so code that reads both must pick which one to use.
     */
    private int hotColor;

    /**
     * Detailed room record: names, description, welcome text, camp, hot values, a user limit and
     * several int flags. Unlike the bar types in RoomHomeItemEntity, address here is a String.
     */
    public static class BarInfoEntity {
        private String address;
        private String barDesc;
        private int barId;
        private String barName;
        private int campId;
        private String campName;
        private String faceimg;
        private int hot;
        private int hotColor;
        private int hotSpotId;
        /**
         * isApply, isNewUser and isSuccess are ints with no range check, and mode is an int code
         * with no constants defined here.
         */
        private int isApply;
        private int isNewUser;
        private int isSuccess;
        /**
         * maxUserCount is stored as given, and nothing here compares it with any member count.
         */
        private int maxUserCount;
        private int mode;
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
