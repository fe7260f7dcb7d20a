/*
 * Loads one-time hint flags from shared preferences. init walks every declared field by reflection
 * and reads the boolean stored under that field's name, defaulting to false.
 */
package com.ixnetor.community.entity;

import com.ixnetor.community.utils.SharedPrefUtils;

import java.lang.reflect.Field;

/**
 * 记录是否是第一次使用某些功能
 * 
 */
public class FirstTimeRecorder {

	/**
	 * 是否是首次进入首页
	 */
	public boolean splashPage;

	/**
	 * 双击动态头像返回（视图透明返回）第一次提示
	 */
	public boolean doubleClickPortraitReturn;

	public static void changeValue() throws IllegalAccessException {
		FirstTimeRecorder.class.getDeclaredFields();
	}

	public static FirstTimeRecorder init() throws IllegalAccessException {
		FirstTimeRecorder firstTimeRecorder = new FirstTimeRecorder();
		// Any field added to this class is picked up here. Each one must be a non-final boolean,
		// because setBoolean throws for other types and for final fields.
		Field[] fields = FirstTimeRecorder.class.getDeclaredFields();
		for (Field f : fields) {
			boolean bValue = SharedPrefUtils.readBoolean(f.getName(), false);
			f.setBoolean(firstTimeRecorder, bValue);
		}
		return firstTimeRecorder;
	}
}
