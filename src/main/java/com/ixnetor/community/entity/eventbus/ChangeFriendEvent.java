/*
 * Carries an eventType, EVENT_DELETE_FRIEND (500) or EVENT_EDITREMARK_FRIEND (501), plus a
 * remarkName readable only through its getter.
 */
package com.ixnetor.community.entity.eventbus;

/**
 * 修改好友/删除好友 事件Bus
 */
public class ChangeFriendEvent {

	/** 删除好友 */
	public static final int EVENT_DELETE_FRIEND = 500;
	/** 编辑备注好友 */
	public static final int EVENT_EDITREMARK_FRIEND = 501;
	public int eventType;


	private String remarkName;

	/**
	 * Leaves remarkName null, so getRemarkName returns null for events built this way.
	 */
	public ChangeFriendEvent(int eventType) {
		this.eventType = eventType;
	}

	public ChangeFriendEvent(int eventType , String remarkName ) {
		this.eventType = eventType;
		this.remarkName = remarkName;
	}

	public String getRemarkName() {
		return remarkName;
	}
}
