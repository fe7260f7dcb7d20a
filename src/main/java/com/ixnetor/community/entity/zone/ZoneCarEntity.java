/*
 * Holds one list item's mount name and image url, both fixed at construction and read through
 * getters.
 */
package com.ixnetor.community.entity.zone;

/**
 * 空间座驾列表的一项；没有名字的是只显示图片的一项
 */
public class ZoneCarEntity {
    private String mCarName;
    private String mCarUrl;

    public ZoneCarEntity(String carName, String carUrl) {
        this.mCarName = carName;
        this.mCarUrl = carUrl;
    }

    public String getmCarName() { return mCarName; }
    public String getmCarUrl() { return mCarUrl; }
}
