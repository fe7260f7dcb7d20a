/*
 * Carries OTHER_ZONE_REFRESH_GIFTLIST (1001) as the only defined code, plus an optional gift list
 * in mGiftList.
 */
package com.ixnetor.community.entity.eventbus;

import com.ixnetor.community.entity.zone.GiftsEntity;

import java.util.List;

public class ReFreshGiftListEvent {
    /**
     * 其他界面更新房间礼物列表
     */
    public static final int OTHER_ZONE_REFRESH_GIFTLIST = 1001;

    public int eventType;
    /**
     * 传递的数据
     */
    public List<GiftsEntity> mGiftList;

    /**
     * Leaves mGiftList null; the two-argument form stores the given reference without copying.
     */
    public ReFreshGiftListEvent(int eventType) {
        this.eventType = eventType;
    }
    public ReFreshGiftListEvent(int eventType, List<GiftsEntity> list) {
        this.eventType = eventType;
        this.mGiftList = list;
    }


}
