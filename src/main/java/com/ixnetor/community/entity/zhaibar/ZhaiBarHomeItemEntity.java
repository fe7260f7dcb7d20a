/*
 * Home page data in private-field form: a city bar list, a country bar list and a hot topic list,
 * each with its own entry class. CountryBarEntity and CityBarEntity have the same seven fields and
 * accessors but are separate types, so a list of one cannot be passed where the other is expected.
 * Every accessor stores or returns the value as is.
 */
package com.ixnetor.community.entity.zhaibar;

import com.ixnetor.community.base.BaseEntity.BaseBean;

import java.util.List;

public class ZhaiBarHomeItemEntity extends BaseBean{

    /**
     * Each list is null until its setter runs; getters hand back the stored list rather than a
     * copy.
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
     * Topic entry with content text, an id and two int flags; the flags are returned as ints, so
     * callers decide which values count as set.
     */
    public static class HotSportListEntity {

        private String content;
        /**
         * hotSpotId is an int key; entries are not checked for duplicates.
         */
        private int hotSpotId;
        private int isHot;
        private int isTop;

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

    /**
     * Same field set as BaseZhaiBarHomeBean.BarEntity but with private fields and no getCityName,
     * so the address code is returned raw.
     */
    public static class CountryBarEntity {

        private int campId;
        /**
         * address is an int code, not text; turning it into a name is left to the caller.
         */
        private int address;
        /**
         * hotColor and hot are separate ints; nothing here ties the colour to the hot value.
         */
        private int hotColor;
        private String faceimg;
        private int hot;
        private String barName;
        private int barId;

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
     * Duplicates CountryBarEntity field for field; a change to one class has to be repeated in the
     * other to keep them alike.
     */
    public static class CityBarEntity {

        private int campId;
        /**
         * Same int address code as CountryBarEntity.
         */
        private int address;
        private int hotColor;
        private String faceimg;
        private int hot;
        private String barName;
        private int barId;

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
}
