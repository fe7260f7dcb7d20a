/*
 * Room push with a mic idx plus ip, port and tcpPort values.
 */
package com.ixnetor.community.entity.im.room;

import com.ixnetor.community.base.BaseEntity.BaseRoomResponse;

public class PushGetMicSuccess extends BaseRoomResponse {
	public int idx;
	public int port;
	public int tcpPort;
	public String ip;
}
