package com.ixnetor.community.entity.im.room;

import com.ixnetor.community.base.BaseEntity.BaseRoomResponse;

/**
 * Response to entering a room, holding the room settings and the stream endpoints (rtmpIp,
 * rtmpPort, tcpPort).
 */
public class EnterRoomResult extends BaseRoomResponse {
	public long owner;

	public int bonds;
	public int num;

	public String face;
	public String nickname;

	public String name;
	public boolean gag;
	public int maxUser;
	public String introduce;
	public int livestate;
	public String rtmpIp;
	public int rtmpPort; // 视频推流端口
	public int tcpPort;
	public String faceimg;
	public String mode; // 未知字段 感觉是视频什么的
	public int guard;
	public int hasfamily;
	public boolean liked;
	public int isnew;
	public int likeCount;
	public int level;
	public int roomId;
	// the room is a bar to the server: its newer packets, as the bar's EnterZhaibar names them
	public int dayCanGiveBonusCount;
	public int leftBonusCount;
	public int dayLaveBonusCount;
}
