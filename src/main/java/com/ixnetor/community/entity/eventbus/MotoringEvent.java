/*
 * Carries BUY_MOTORING_EVENT (300) or EQUIP_MOTORING_EVENT (301) and an optional MtrsEntity list,
 * read only through getMtrsEntityList.
 */
package com.ixnetor.community.entity.eventbus;

import com.ixnetor.community.entity.zone.MtrsEntity;

import java.util.List;

public class MotoringEvent {

	/** 购买座驾 */
	public static final int BUY_MOTORING_EVENT = 300;

	/** 买了之后直接装备座驾 */
	public static final int EQUIP_MOTORING_EVENT = 301;


	public int eventType;
	/**
	 * 传递的数据
	 */
	private List<MtrsEntity> mtrsEntityList;

	/**
	 * Leaves the list null, so getMtrsEntityList returns null for events built this way.
	 */
	public MotoringEvent(int eventType) {
		this.eventType = eventType;
	}
	public MotoringEvent(int eventType, List<MtrsEntity> mtrsEntityList) {
		this.eventType = eventType;
		this.mtrsEntityList = mtrsEntityList;
	}

	public List<MtrsEntity> getMtrsEntityList() {
		return mtrsEntityList;
	}

}
