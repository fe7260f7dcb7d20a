/*
 * Caches two SharedPrefUtils values in static fields, loading each on its first get and writing
 * through to preferences on each set.
 */
package com.ixnetor.community.entity;

import com.ixnetor.community.utils.SharedPrefUtils;

public class YzRecorder {

	private static Boolean isFirstRun;

	public static Boolean getIsFirstRun() {
		// Null means not yet loaded; the read passes true alongside the key, and the result is
		// cached so later calls skip preferences.
		if (isFirstRun == null) {
			isFirstRun = SharedPrefUtils.readBoolean("isFirstRun", true);
		}
		return isFirstRun;
	}

	public static void setIsFirstRun(Boolean isFirstRun) {
		SharedPrefUtils.write("isFirstRun", isFirstRun);
		YzRecorder.isFirstRun = isFirstRun;
	}
	private static Long lastTimeSubmitLog;
	
	public static Long getLastTimeSubmitLog() {
		if (lastTimeSubmitLog == null) {
			lastTimeSubmitLog = SharedPrefUtils.readLong("lastTimeSubmitLog");
		}
		return lastTimeSubmitLog;
	}

	public static void setLastTimeSubmitLog(Long lastTimeSubmitLog) {
		SharedPrefUtils.write("lastTimeSubmitLog", lastTimeSubmitLog);
		YzRecorder.lastTimeSubmitLog = lastTimeSubmitLog;
	}
}
