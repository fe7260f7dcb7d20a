/*
 * Holds a group-creation notice: the message id, notice type, group name and id, a GroupEntity for
 * the new group and a list of UserListEntity members. The nested classes are flat holders whose
 * setters store values as given. Nothing checks that groupid matches the groupId inside the group
 * or inside its members. Any field left unset stays null or 0, so both group and userList may be
 * absent.
 */
package com.ixnetor.community.entity;

import java.util.List;

/**
 * 提示创建群的实体bean
 */
public class CreateGroupNotifyEntity {

	private String msgid;

	/**
	 * Notice type code, stored as is; this class defines and checks no values for it.
	 */
	private int noticetype;

	private String groupname;

	private String groupid;

	/**
	 * Details of the new group. They repeat the id and name already held in groupid and groupname,
	 * and nothing keeps the two copies in step.
	 */
	private GroupEntity group;

	public void setMsgid(String msgid) {
		this.msgid = msgid;
	}

	public void setNoticetype(int noticetype) {
		this.noticetype = noticetype;
	}

	public void setGroupname(String groupname) {
		this.groupname = groupname;
	}

	public void setGroupid(String groupid) {
		this.groupid = groupid;
	}

	public void setGroup(GroupEntity group) {
		this.group = group;
	}

	public void setUserList(List<UserListEntity> userList) {
		this.userList = userList;
	}

	public String getMsgid() {
		return msgid;
	}

	public int getNoticetype() {
		return noticetype;
	}

	public String getGroupname() {
		return groupname;
	}

	public String getGroupid() {
		return groupid;
	}

	public GroupEntity getGroup() {
		return group;
	}

	public List<UserListEntity> getUserList() {
		return userList;
	}

	/**
	 * Declared after its accessors. It is null until setUserList runs, and setUserList stores the
	 * caller's list reference directly, so later changes to that list show up here.
	 */
	private List<UserListEntity> userList;

	/**
	 * Flat holder for the new group's attributes. Counts such as num, boy, girl, hot and hotuser
	 * are separate ints, and nothing checks that boy and girl add up to num.
	 */
	public static class GroupEntity {
		private String groupId;

		private int nature;

		private String groupName;

		private String background;

		/**
		 * Stored as a bare int; this class defines no codes for it.
		 */
		private int color;

		/**
		 * The creator is held as an int id, while groupId is a String.
		 */
		private int createUser;

		private String face;

		private int hot;

		private int hotuser;

		private int state;

		private int num;

		private int boy;

		private int girl;

		/**
		 * Kept as a long; this class does not fix its unit.
		 */
		private long createTime;

		public void setBackground(String background) {
			this.background = background;
		}

		public void setBoy(int boy) {
			this.boy = boy;
		}

		public void setColor(int color) {
			this.color = color;
		}

		public void setCreateTime(long createTime) {
			this.createTime = createTime;
		}

		public void setCreateUser(int createUser) {
			this.createUser = createUser;
		}

		public void setFace(String face) {
			this.face = face;
		}

		public void setGirl(int girl) {
			this.girl = girl;
		}

		public void setGroupId(String groupId) {
			this.groupId = groupId;
		}

		public void setGroupName(String groupName) {
			this.groupName = groupName;
		}

		public void setHot(int hot) {
			this.hot = hot;
		}

		public void setHotuser(int hotuser) {
			this.hotuser = hotuser;
		}

		public void setNature(int nature) {
			this.nature = nature;
		}

		public void setNum(int num) {
			this.num = num;
		}

		public void setState(int state) {
			this.state = state;
		}

		public String getBackground() {
			return background;
		}

		public int getBoy() {
			return boy;
		}

		public int getColor() {
			return color;
		}

		public long getCreateTime() {
			return createTime;
		}

		public int getCreateUser() {
			return createUser;
		}

		public String getFace() {
			return face;
		}

		public int getGirl() {
			return girl;
		}

		public String getGroupId() {
			return groupId;
		}

		public String getGroupName() {
			return groupName;
		}

		public int getHot() {
			return hot;
		}

		public int getHotuser() {
			return hotuser;
		}

		public int getNature() {
			return nature;
		}

		public int getNum() {
			return num;
		}

		public int getState() {
			return state;
		}

	}

	/**
	 * One member row of the new group. It has the same fields as
	 * ExcludeUserFromGorupEntity.OutuserEntity, but the two are separate types and cannot be
	 * swapped for each other.
	 */
	public static class UserListEntity {
		private String groupId;

		private int rid;

		/**
		 * Held as a long; no unit is given here.
		 */
		private long lastActive;

		private String face;

		private String groupNickName;

		private int uid;

		private int seat;

		private String roleFace;

		private int sex;

		/**
		 * An int, not a boolean; its values are not defined in this class.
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
