/*
 * Holds one ResultEntity profile and a downurl string behind plain accessors, and marks both
 * levels Serializable so the whole object can pass through Java serialization. ResultEntity stores
 * profile data such as names, counts, int flags, coordinates, an Exp value and a list of strings;
 * no method computes or checks anything.
 */
package com.ixnetor.community.entity.netbean;

import com.ixnetor.community.base.BaseBean;
import com.ixnetor.community.entity.Exp;

import java.io.Serializable;
import java.util.List;

/**
 * If BaseBean is not Serializable itself, its fields are not written out, and on reading it is
 * rebuilt through its no-arg constructor.
 */
public class OtherZoneEntity extends BaseBean  implements Serializable {
	/**
	 * The id is a fixed number, so it stays the same between runs and builds.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Null until setResult is called; serializing before then writes a null result.
	 */
	private ResultEntity result;

	public void setResult(ResultEntity result) {
		this.result = result;
	}

	public ResultEntity getResult() {
		return result;
	}

	private String downurl;

	public String getDownurl() {
		return downurl;
	}

	public void setDownurl(String downurl) {
		this.downurl = downurl;
	}
	/**
	 * Serializable so a parent holding a result can be serialized; Exp must be serializable too.
	 */
	public static class ResultEntity implements Serializable {
		/**
		 * Because the id is fixed, a stream written before a field was added still reads, and the
		 * new field is left at its default.
		 */
		private static final long serialVersionUID = 1L;
		/**
		 * Serializing works only if the list instance assigned here is serializable, as ArrayList
		 * is.
		 */
		private List<String> commfriend;
		private String addr;
		private int age;
		private int praise;
		private String area;
		private String birth;
		private String comment;
		private int commnum;
		private String cons;
		/**
		 * isfriend and ispraise are ints, so any value passes through, not just 0 and 1.
		 */
		private int isfriend;
		private int level;
		private String markname;
		private String nickname;
		private String school;
		private int sex;
		private String uid;
		private Exp exp;
		private String bodyimg;
		private int ispraise;
		/**
		 * x and y are plain ints with no range check; they stay 0 until set.
		 */
		private int x;
		private int y;
		private String roleface;
		private String background;
		/**
		 * rid is an int here, while the other beans in this package keep rid as a String.
		 */
		private int rid;

		public int getRid() {
			return rid;
		}

		public void setRid(int rid) {
			this.rid = rid;
		}

		public void setAddr(String addr) {
			this.addr = addr;
		}
		public void setAge(int age) {
			this.age = age;
		}
		public void setArea(String area) {
			this.area = area;
		}
		public void setBirth(String birth) {
			this.birth = birth;
		}
		public void setComment(String comment) {
			this.comment = comment;
		}
		public void setCommnum(int commnum) {
			this.commnum = commnum;
		}
		public void setCons(String cons) {
			this.cons = cons;
		}
		public void setLevel(int level) {
			this.level = level;
		}
		public int getIsfriend() {
			return isfriend;
		}
		public void setIsfriend(int isfriend) {
			this.isfriend = isfriend;
		}
		public void setMarkname(String markname) {
			this.markname = markname;
		}
		public void setNickname(String nickname) {
			this.nickname = nickname;
		}
		public void setSchool(String school) {
			this.school = school;
		}
		public void setSex(int sex) {
			this.sex = sex;
		}

		/**
		 * Stores the caller's list itself, so getCommfriend returns that same instance.
		 */
		public void setCommfriend(List<String> commfriend) {
			this.commfriend = commfriend;
		}
		public String getAddr() {
			return addr;
		}
		public int getAge() {
			return age;
		}

		public int getPraise() {
			return praise;
		}

		public void setPraise(int praise) {
			this.praise = praise;
		}
		public String getArea() {
			return area;
		}
		public String getBirth() {
			return birth;
		}
		public String getComment() {
			return comment;
		}
		public int getCommnum() {
			return commnum;
		}
		public String getCons() {
			return cons;
		}
		public int getLevel() {
			return level;
		}
		public String getMarkname() {
			return markname;
		}
		public String getNickname() {
			return nickname;
		}
		public String getSchool() {
			return school;
		}
		public int getSex() {
			return sex;
		}
		public String getUid() {
			return uid;
		}
		public void setUid(String uid) {
			this.uid = uid;
		}
		public List<String> getCommfriend() {
			return commfriend;
		}

		public Exp getExp() {
			return exp;
		}

		public void setExp(Exp exp) {
			this.exp = exp;
		}

		public String getBodyimg() {
			return bodyimg;
		}

		public void setBodyimg(String bodyimg) {
			this.bodyimg = bodyimg;
		}

		public int getIspraise() {
			return ispraise;
		}

		public void setIspraise(int ispraise) {
			this.ispraise = ispraise;
		}

		public int getX() {
			return x;
		}

		public void setX(int x) {
			this.x = x;
		}

		public int getY() {
			return y;
		}

		public void setY(int y) {
			this.y = y;
		}

		public String getRoleface() {
			return roleface;
		}

		public void setRoleface(String roleface) {
			this.roleface = roleface;
		}
		public String getBackground() {
			return background;
		}

		public void setBackground(String background) {
			this.background = background;
		}
	}
}
