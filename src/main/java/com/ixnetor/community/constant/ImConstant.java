/*
 * Holds IM timing values in milliseconds, e.g. HEARTBEAT_GAP is 60 000 and MSG_QUEUE_DEADLINE is
 * 60 × 60 × 1000 = 3 600 000.
 */
package com.ixnetor.community.constant;

/**
 * im相关常量
 */
public class ImConstant {
	public static final long RECONNECT_DELAY = 3 * 1000;
	public static final long HEARTBEAT_GAP = getHeartbeatGap();
	public static final long MSG_QUEUE_DEADLINE = 60 * 60 * 1000; // 过期的数据
	public static final long TIME_MILL_CONNECT_TIMEOUT = 6 * 1000; // 连接超时时间
	public static final long AUTH_TIMEOUT_MILL = 6 * 1000;


	/**
	 * Runs once, when the class loads, because HEARTBEAT_GAP is a static final field.
	 */
	private static long getHeartbeatGap() {
		return 60 * 1000; // 1分钟
	}
}
