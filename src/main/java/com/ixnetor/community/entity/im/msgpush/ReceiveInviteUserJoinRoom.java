/*
 * Invitation push with a title and text, and a nested RoomEntity that gives the room's id, name,
 * city, city code and image.
 */
package com.ixnetor.community.entity.im.msgpush;

//通知邀请加入房间
public class ReceiveInviteUserJoinRoom extends BaseSingleMsg {

	public String title;
	public String content;
	public RoomEntity room;

	public static class RoomEntity {

		public int cityCode;
		public String faceimg;
		public String city;
		public String roomName;
		public int roomId;
	}
}
