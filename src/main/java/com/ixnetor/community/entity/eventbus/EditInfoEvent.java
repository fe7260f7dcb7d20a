/*
 * Carries which profile field changed, as one of the codes 200 to 206, plus an untyped obj
 * payload.
 */
package com.ixnetor.community.entity.eventbus;

public class EditInfoEvent {

	/**
	 * 修改头像
	 */
	public static final int EIDT_USER_FACE_EVENT = 200;
	/**
	 * 修改昵称
	 */
	public static final int EIDT_USER_NICKNAME_EVENT = 201;
	/**
	 * 修改生日
	 */
	public static final int EIDT_USER_BIRTHDAY_EVENT = 202;
	/**
	 * 修改地区
	 */
	public static final int EIDT_USER_REGION_EVENT = 203;
	/**
	 * 修改学校
	 */
	public static final int EIDT_USER_SCHOOL_EVENT = 204;
	/**
	 * 修改备注
	 */
	public static final int EIDT_USER_REMARK_EVENT = 205;
	/**
	 * 修改性别
	 */
	public static final int EIDT_USER_SEX_EVENT = 206;

	public int eventType;
	/**
	 * 传递的参数
	 */
	public Object obj;

	/**
	 * Sets only eventType; obj stays null until the caller assigns it directly, and receivers must
	 * cast it themselves.
	 */
	public EditInfoEvent(int eventType) {
		this.eventType = eventType;
	}


}
