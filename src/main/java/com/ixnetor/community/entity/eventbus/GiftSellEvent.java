/*
 * Carries a code, ZONE_NOT_OVERDUE_GIFT_SELL_EVENT (400) or ZONE_OVERDUE_GIFT_SELL_EVENT (401),
 * and an optional gift list.
 */
package com.ixnetor.community.entity.eventbus;

import com.ixnetor.community.entity.zone.GiftsEntity;

import java.util.List;

public class GiftSellEvent {

    public static final int ZONE_NOT_OVERDUE_GIFT_SELL_EVENT = 400;

    public static final int ZONE_OVERDUE_GIFT_SELL_EVENT = 401;

	public int eventType;
	/**
	 * 传递的数据
	 */
	public List<GiftsEntity> mGiftList;

	public GiftSellEvent(int eventType) {
		this.eventType = eventType;
	}
	/**
	 * Stores the list reference as given, not a copy; the one-argument constructor leaves it null.
	 */
	public GiftSellEvent(int eventType,List<GiftsEntity> list) {
		this.eventType = eventType;
		this.mGiftList = list;
	}


}
