/*
 * View-refresh event: evenType holds one of the constants below (1 to 4, 7 to 9, 16 to 19, all
 * distinct) and tag carries an optional payload. Both fields are private and reached through
 * getters and setters.
 */
package com.ixnetor.community.entity.eventbus;

public class ViewControlEventBus {
	public static final int UPDATE_RECENT = 1;
	public static final int UPDATE_FRIENDS = 2;
	/**
	 * 更新联系人里面好友申请处数据
	 */
	public static final int UPDATE_FRIENDS_APPLICATION = 3;
	/**
	 * 更新新好友
	 */
	public static final int UPDATE_NEW_FRIEND = 4;
	/**
	 * 更新单聊明细界面
	 */
	public static final int UPDATE_DETAIL = 7;
	/**
	 * 更新通知
	 */
	public static final int UPDATE_NOTIFICATION = 8;
	/**
	 * 更新自己端添加好友是否被对方接受，不是由服务器推送的
	 */
	public static final int UPDATE_ADD_FRIEND_IS_ACCEPT = 9;
	/**
	 * 更新设置界面左侧菜单
	 */
	public static final int UPDATE_SET_LEFT_MENU = 16;
	/**
	 * H5 显示离线提示
	 */
	public static final int SHOW_OFF_LINE_DIALOG = 17;
	/**
	 * 主播第一次开放时提示用户去关注主播应用
	 */
	public static final int SHOW_FIRST_ATTENTION_NOTIC = 18;
	/**
	 * 下播
	 */
	public static final int SHUTDOWN_LIVE = 19;

	private int evenType;
	private Object tag;

	/**
	 * Leaves tag null until setTag is called.
	 */
	public ViewControlEventBus(int evenType) {
		this.evenType = evenType;
	}

	public ViewControlEventBus(int evenType, Object tag) {
		this.evenType = evenType;
		this.tag = tag;
	}

	public Object getTag() {
		return tag;
	}

	/**
	 * Returns this so a tag can be attached while building, e.g. new
	 * ViewControlEventBus(UPDATE_DETAIL).setTag(uid).
	 */
	public ViewControlEventBus setTag(Object tag) {
		this.tag = tag;
		return this;
	}

	public int getEvenType() {
		return evenType;
	}

	public void setEvenType(int evenType) {
		this.evenType = evenType;
	}
}
