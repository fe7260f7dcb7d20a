/*
 * Holds a notice that a user was removed from a group: message id, content text, notice type,
 * group id and name, and an OutuserEntity for the removed member. There are two name fields,
 * groupname and groupName, each with its own accessors. They are stored separately, so one may be
 * set while the other stays null.
 */
package com.ixnetor.community.entity;

public class ExcludeUserFromGorupEntity {

	private String msgid;

	private String content;

	/**
	 * The removed member's details; null until setOutuser is called.
	 */
	private OutuserEntity outuser;

	private int noticetype;

	private String groupname;

	private String groupid;

	/**
	 * Separate from groupname and differs from it only in letter case. The two hold the same value
	 * only if both are set to it.
	 */
	private String groupName;

	public void setContent(String content) {
		this.content = content;
	}

	public void setMsgid(String msgid) {
		this.msgid = msgid;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setNoticetype(int noticetype) {
		this.noticetype = noticetype;
	}

	public void setGroupname(String groupname) {
		this.groupname = groupname;
	}

	public void setOutuser(OutuserEntity outuser) {
		this.outuser = outuser;
	}

	public void setGroupid(String groupid) {
		this.groupid = groupid;
	}

	public String getContent() {
		return content;
	}

	public String getMsgid() {
		return msgid;
	}

	public String getGroupName() {
		return groupName;
	}

	public int getNoticetype() {
		return noticetype;
	}

	public String getGroupname() {
		return groupname;
	}

	public OutuserEntity getOutuser() {
		return outuser;
	}

	public String getGroupid() {
		return groupid;
	}

	/**
	 * Member row for the removed user. It matches CreateGroupNotifyEntity.UserListEntity field for
	 * field but is a separate type.
	 */
	public static class OutuserEntity {
		private String groupId;

		private int rid;

		private long lastActive;

		private String face;

		private String groupNickName;

		private int uid;

		/**
		 * Seat as an int; an unset seat also reads as 0.
		 */
		private int seat;

		private String roleFace;

		private int sex;

		/**
		 * An int, not a boolean; the meaning of its values is not defined here.
		 */
		private int editNickName;

		public void setEditNickName(int editNickName) {
			this.editNickName = editNickName;
		}

		public void setFace(String face) {
			this.face = face;
		}

		public void setGroupId(String groupId) {
			this.groupId = groupId;
		}

		public void setGroupNickName(String groupNickName) {
			this.groupNickName = groupNickName;
		}

		public void setLastActive(long lastActive) {
			this.lastActive = lastActive;
		}

		public void setRid(int rid) {
			this.rid = rid;
		}

		public void setRoleFace(String roleFace) {
			this.roleFace = roleFace;
		}

		public void setSeat(int seat) {
			this.seat = seat;
		}

		public void setSex(int sex) {
			this.sex = sex;
		}

		public void setUid(int uid) {
			this.uid = uid;
		}

		public int getEditNickName() {
			return editNickName;
		}

		public String getFace() {
			return face;
		}

		public String getGroupId() {
			return groupId;
		}

		public String getGroupNickName() {
			return groupNickName;
		}

		public long getLastActive() {
			return lastActive;
		}

		public int getRid() {
			return rid;
		}

		public String getRoleFace() {
			return roleFace;
		}

		public int getSeat() {
			return seat;
		}

		public int getSex() {
			return sex;
		}

		public int getUid() {
			return uid;
		}

	}

}
