/*
 * One row of a received-gift list, built in code from a gift's image url, name and count, all
 * fixed at construction. Unlike GiftsCountEntity, it carries display data rather than a gid.
 */
package com.ixnetor.community.entity.zone;

/**
 * 收到的礼物列表的一项：图片、名字和数量
 */
public class ZoneReceiveGiftEntity {
    private String mGifturl;
    private String mGiftName;
    private int mGiftCount;

    public ZoneReceiveGiftEntity(String giftUrl, String giftName, int giftCount) {
        this.mGifturl = giftUrl;
        this.mGiftName = giftName;
        this.mGiftCount = giftCount;
    }

    public String getmGifturl() { return mGifturl; }
    public String getmGiftName() { return mGiftName; }
    public int getmGiftCount() { return mGiftCount; }
}
