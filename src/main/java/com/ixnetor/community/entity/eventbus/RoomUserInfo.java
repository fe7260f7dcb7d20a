/*
 * Holds a room member's uid, nickname and two flags; the no-argument constructor leaves the
 * strings null and both flags false.
 */
package com.ixnetor.community.entity.eventbus;

public class RoomUserInfo {
	public String uid;
	public String nickname;
	public boolean onMic;
	public boolean isGaged;
	public RoomUserInfo(String uid,String nickname,boolean onMic,boolean isGaged){
		this.uid = uid;
		this.nickname = nickname;
		this.onMic = onMic;
		this.isGaged = isGaged;
	}
	public RoomUserInfo(){
		
	}
}
