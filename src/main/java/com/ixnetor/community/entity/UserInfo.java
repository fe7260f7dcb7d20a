package com.ixnetor.community.entity;

import com.ixnetor.community.base.BaseEntity.BaseBean;

import java.util.List;

public class UserInfo extends BaseBean{
	public User user;

	@Override
	public String toString() {
		// Throws NullPointerException when user is null, so call this only after the user object
		// has been filled in.
		return "UserInfo [code=" + getCode() + ", user=" + user.toString() + "]";
	}

	public static class User {

		public boolean isFriend() {
			// Only the value 1 counts as a friend; 2 and any other value read as not a friend.
			return isfriend == 1;
		}

		/**
		 * downurl：如果不为空则显示
		 * roleface ：用户在聊天室中的头像，在语音留言中显示
		 */
		public int barPost;// int 用户在部落中的身份，如果为2，则为部落监
		public int campPost;// int	用户在某个阵营中的身份：0、普通用户；1、官员；2、阵营监；3、系统
		public String nickname;// 用户昵称
		public int sex;// int	性别：1、男；2、女
		public String birth;// string	年龄
		public String face;// string	用户头像
		public String phone;// string 用户手机号
		public String addr;// string	用户地址，目前在一起修改头像时，需要带上用户地址，这个参数以后还需修改
		public String comment;// string	用户签名
		public String downurl;// string	封面头像
		public String roleface;// string	角色头像
		public String rid;// 角色 id
		public int activity;// int 贪玩值
		public int barId;// int 所属部落 ID，未加入部落时为 0
		public int campId;// int	所属阵营 ID, 未加入阵营时为 0
		public int charm;// int 魅力值
		public float diamond;// float 钻石
		public int exp;// int	经验值
		public int fatigue;// int 疲惫值
		public int gold;// int 耶币
		public String constellation;// string 星座
		public int level;// int	用户等级
		public int lollipop;// int 棒棒糖
		public int  showCharm;// 魅力值显示 ： 1、显示，0、不显示
		public int isfriend;// 1: 好友 2：其它
		public String mood;
		public int setid;
		public List<String> imgs;
		public List<String> mtrs;
		public int age;

		public String schoolId;
		public String schoolName;

		@Override
		public String toString() {
			// Leaves out constellation, mood, imgs, mtrs and age, so those fields never show in
			// logs.
			return "User{" +
					"barPost=" + barPost +
					", campPost=" + campPost +
					", nickname='" + nickname + '\'' +
					", sex=" + sex +
					", birth='" + birth + '\'' +
					", face='" + face + '\'' +
					", phone='" + phone + '\'' +
					", addr='" + addr + '\'' +
					", comment='" + comment + '\'' +
					", downurl='" + downurl + '\'' +
					", roleface='" + roleface + '\'' +
					", activity=" + activity +
					", barId=" + barId +
					", campId=" + campId +
					", charm=" + charm +
					", diamond=" + diamond +
					", exp=" + exp +
					", fatigue=" + fatigue +
					", gold=" + gold +
					", level=" + level +
					", lollipop=" + lollipop +
					", showCharm=" + showCharm +
					", isfriend=" + isfriend +
					", setid=" + setid +
					", schoolId=" + schoolId +
					", schoolName=" + schoolName +
					'}';
		}
	}

	/** 保存为当前登录用户的资料 */
	public static void saveUser(User user) {
		com.ixnetor.community.user.AccountInfo.getInstance().saveUser(user);
	}
}
