/*
 * Writes info-level messages to Android's log under one fixed tag.
 */
package com.yz.community;

import android.util.Log;

public class LogUtils {

	public static void log(String msg) {

		Log.i("土豆", msg);
	}
	
	
}
