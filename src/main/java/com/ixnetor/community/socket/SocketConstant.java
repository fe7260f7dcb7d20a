/*
 * Shared socket timings. The idle timeout is twice the longer heartbeat gap: max(30000, 10000) * 2
 * / 1000 = 60 seconds.
 */
package com.ixnetor.community.socket;

public class SocketConstant {

	public static final int RECONNECT_TIME_DELAY_MILLS = 1000;
	public static final int CHAT_HEARTBEAT_GAP_MILLS = 30 * 1000;
	public static final int LIVE_HEARTBEAT_GAP_MILLS = 10 * 1000;

	public static final int IDLE_TIMEOUT_SECOND = (Math.max(CHAT_HEARTBEAT_GAP_MILLS,LIVE_HEARTBEAT_GAP_MILLS) * 2)/1000;

}
