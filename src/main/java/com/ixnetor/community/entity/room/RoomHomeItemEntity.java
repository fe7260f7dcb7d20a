/*
 * Response for a room home view made of three independent lists: city bars, country bars and hot
 * spots. Each list and every nested field sits behind a plain setter and getter with no checks.
 * The two bar types mirror each other, except that CityBarEntity also carries campName.
 */
package com.ixnetor.community.entity.room;

import com.ixnetor.community.base.BaseEntity.BaseResponse;

import java.util.List;

public class RoomHomeItemEntity extends BaseResponse {

    /**
     * None of the three lists has an initializer, so any of them may be null when it was never
     * set.
     */
    private List<CityBarEntity> cityBar;
    private List<CountryBarEntity> countryBar;
    private List<HotSportListEntity> hotSportList;

    public void setCityBar(List<CityBarEntity> cityBar) {
        this.cityBar = cityBar;
    }

    public void setCountryBar(List<CountryBarEntity> countryBar) {
        this.countryBar = countryBar;
    }

    public void setHotSportList(List<HotSportListEntity> hotSportList) {
        this.hotSportList = hotSportList;
    }

    /**
     * Returns the stored list itself, so changes a caller makes are seen by every holder of this
     * response.
     */
    public List<CityBarEntity> getCityBar() {
        return cityBar;
    }

    public List<CountryBarEntity> getCountryBar() {
        return countryBar;
    }

    public List<HotSportListEntity> getHotSportList() {
        return hotSportList;
    }



    /**
     * Has the same fields as CountryBarEntity plus campName, so code handling both types can read
     * campName only from this one.
     */
    public static class CityBarEntity {
        private int hotColor;
        private int barId;
        private String faceimg;
        private int hot;
        private String barName;
        /**
         * address is an int here, whereas RoomInfoEntity.BarInfoEntity stores address as a String.
         * Values cannot pass between the two without converting.
         */
        private int address;
        private int campId;

        public void setCampId(int campId) {
            this.campId = campId;
        }

        /**
         * Declared after setCampId. Field position does not matter in Java, but this one is easy
         * to miss when scanning the field list.
         */
        private String campName;



        public void setCampName(String campName) {
            this.campName = campName;
        }

        public void setAddress(int address) {
            this.address = address;
        }

        public void setHotColor(int hotColor) {
            this.hotColor = hotColor;
        }

        public void setFaceimg(String faceimg) {
            this.faceimg = faceimg;
        }

        public void setHot(int hot) {
            this.hot = hot;
        }

        public void setBarName(String barName) {
            this.barName = barName;
        }

        public void setBarId(int barId) {
            this.barId = barId;
        }

        public int getCampId() {
            return campId;
        }

        public String getCampName() {
            return campName;
        }

        public int getAddress() {
            return address;
        }

        public int getHotColor() {
            return hotColor;
        }

        public String getFaceimg() {
            return faceimg;
        }

        public int getHot() {
            return hot;
        }

        public String getBarName() {
            return barName;
        }

        public int getBarId() {
            return barId;
        }
    }

    /**
     * Lacks campName; its other seven fields match CityBarEntity by name and type.
     */
    public static class CountryBarEntity {
        private int hotColor;
        private int barId;
        private String faceimg;
        private int hot;
        private String barName;
        private int address;
        private int campId;


        public void setCampId(int campId) {
            this.campId = campId;
        }
        public void setAddress(int address) {
            this.address = address;
        }

        public void setHotColor(int hotColor) {
            this.hotColor = hotColor;
        }

        public void setFaceimg(String faceimg) {
            this.faceimg = faceimg;
        }

        public void setHot(int hot) {
            this.hot = hot;
        }

        public void setBarName(String barName) {
            this.barName = barName;
        }

        public void setBarId(int barId) {
            this.barId = barId;
        }

        public int getCampId() {
            return campId;
        }

        public int getAddress() {
            return address;
        }

        public int getHotColor() {
            return hotColor;
        }

        public String getFaceimg() {
            return faceimg;
        }

        public int getHot() {
            return hot;
        }

        public String getBarName() {
            return barName;
        }

        public int getBarId() {
            return barId;
        }
    }

    /**
     * One hot-spot entry. isTop and isHot are ints rather than booleans, and nothing here limits
     * them to 0 or 1.
     */
    public static class HotSportListEntity {

        private int isTop;
        private String content;
        private int hotSpotId;
        private int isHot;

        public void setContent(String content) {
            this.content = content;
        }

        public void setHotSpotId(int hotSpotId) {
            this.hotSpotId = hotSpotId;
        }

        public void setIsHot(int isHot) {
            this.isHot = isHot;
        }

        public void setIsTop(int isTop) {
            this.isTop = isTop;
        }

        public String getContent() {
            return content;
        }

        public int getHotSpotId() {
            return hotSpotId;
        }

        public int getIsHot() {
            return isHot;
        }

        public int getIsTop() {
            return isTop;
        }
    }
}
