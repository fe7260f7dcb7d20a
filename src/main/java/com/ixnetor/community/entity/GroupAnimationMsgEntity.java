/*
 * Holds a group-chat animation message sent by another user. It carries group and message ids,
 * text content, sending and target seats, the target user, role and animation ids, and a ResEntity
 * with the role image, plist and action resources. It is a flat holder with paired accessors and
 * no checks.
 */
package com.ixnetor.community.entity;

/**
 * 群聊中，别人发送动画消息的实体bean
 */
public class GroupAnimationMsgEntity {
	private String content;

	/**
	 * Seats are ints, so an unset seat reads as 0.
	 */
	private int forseat;

	private String groupid;

	private String imgkey;

	private String msgid;

	private int nature;

	private int raid;

	private int rapid;

	/**
	 * ratid has no counterpart in GroupPicMsgEntity.
	 */
	private int ratid;

	/**
	 * Nested resource names, null until setRes is called. GroupPicMsgEntity keeps res as a plain
	 * string instead.
	 */
	private ResEntity res;

	private int rid;

	private int toseat;

	/**
	 * The target user id is an int here, while GroupPicMsgEntity keeps touid as a String.
	 */
	private int touid;

	public void setContent(String content) {
		this.content = content;
	}

	public void setForseat(int forseat) {
		this.forseat = forseat;
	}

	public void setGroupid(String groupid) {
		this.groupid = groupid;
	}

	public void setImgkey(String imgkey) {
		this.imgkey = imgkey;
	}

	public void setMsgid(String msgid) {
		this.msgid = msgid;
	}

	public void setNature(int nature) {
		this.nature = nature;
	}

	public void setRaid(int raid) {
		this.raid = raid;
	}

	public void setRapid(int rapid) {
		this.rapid = rapid;
	}

	public void setRatid(int ratid) {
		this.ratid = ratid;
	}

	public void setRes(ResEntity res) {
		this.res = res;
	}

	public void setRid(int rid) {
		this.rid = rid;
	}

	public void setToseat(int toseat) {
		this.toseat = toseat;
	}

	public void setTouid(int touid) {
		this.touid = touid;
	}

	public String getContent() {
		return content;
	}

	public int getForseat() {
		return forseat;
	}

	public String getGroupid() {
		return groupid;
	}

	public String getImgkey() {
		return imgkey;
	}

	public String getMsgid() {
		return msgid;
	}

	public int getNature() {
		return nature;
	}

	public int getRaid() {
		return raid;
	}

	public int getRapid() {
		return rapid;
	}

	public int getRatid() {
		return ratid;
	}

	public ResEntity getRes() {
		return res;
	}

	public int getRid() {
		return rid;
	}

	public int getToseat() {
		return toseat;
	}

	public int getTouid() {
		return touid;
	}

	/**
	 * Three resource strings: the role image, the role plist and the action resource. The
	 * accessors reuse the underscored field names as they are.
	 */
	public static class ResEntity {
		private String role_png;

		private String action_res;

		private String role_plist;

		public void setRole_png(String role_png) {
			this.role_png = role_png;
		}

		public void setAction_res(String action_res) {
			this.action_res = action_res;
		}

		public void setRole_plist(String role_plist) {
			this.role_plist = role_plist;
		}

		public String getRole_png() {
			return role_png;
		}

		public String getAction_res() {
			return action_res;
		}

		public String getRole_plist() {
			return role_plist;
		}

	}
}
