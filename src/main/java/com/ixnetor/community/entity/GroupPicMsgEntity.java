/*
 * Holds a group-chat image message sent by another user. It has the same ids and seats as the
 * animation message, but the image data is kept as one string in res. Fields are set and read
 * through plain accessors with no checks.
 */
package com.ixnetor.community.entity;

/**
 * 群聊中，别人发送图片的实体bean
 */
public class GroupPicMsgEntity {
	// 消息内容
	private String content;
	// 源动态座位
	private int forseat;
	// 群聊id
	private String groupid;
	// 云数据id
	private String imgkey;
	// 推送消息的消息id
	private String msgid;
	/**
	 * Stored as a bare int; no codes for it are defined here.
	 */
	private int nature;
	// 源动态动画id
	private int raid;
	// 源动态角色id
	private int rapid;
	// 动态图片json数据或七彩云key
	private String res;
	// 动态id
	private int rid;
	// 目标动态座位
	private int toseat;
	// 目标动态用户id
	private String touid;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getForseat() {
		return forseat;
	}

	public void setForseat(int forseat) {
		this.forseat = forseat;
	}

	public String getGroupid() {
		return groupid;
	}

	public void setGroupid(String groupid) {
		this.groupid = groupid;
	}

	public String getImgkey() {
		return imgkey;
	}

	public void setImgkey(String imgkey) {
		this.imgkey = imgkey;
	}

	public String getMsgid() {
		return msgid;
	}

	public void setMsgid(String msgid) {
		this.msgid = msgid;
	}

	public int getNature() {
		return nature;
	}

	public void setNature(int nature) {
		this.nature = nature;
	}

	public int getRaid() {
		return raid;
	}

	public void setRaid(int raid) {
		this.raid = raid;
	}

	public int getRapid() {
		return rapid;
	}

	public void setRapid(int rapid) {
		this.rapid = rapid;
	}

	public String getRes() {
		return res;
	}

	/**
	 * The string is stored unparsed, so a reader must work out which of its two forms it holds.
	 */
	public void setRes(String res) {
		this.res = res;
	}

	public int getRid() {
		return rid;
	}

	public void setRid(int rid) {
		this.rid = rid;
	}

	public int getToseat() {
		return toseat;
	}

	public void setToseat(int toseat) {
		this.toseat = toseat;
	}

	public String getTouid() {
		return touid;
	}

	/**
	 * touid is a String here, though GroupAnimationMsgEntity uses an int.
	 */
	public void setTouid(String touid) {
		this.touid = touid;
	}

}
