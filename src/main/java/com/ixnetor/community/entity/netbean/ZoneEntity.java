/*
 * Wraps a top-level downurl beside a Result that holds profile, experience, role, look and
 * background data. In Result, only nickname, school, comment, level, curexp and nextexp have
 * setters. Every other field is read-only to Java callers and keeps its default until set.
 */
package com.ixnetor.community.entity.netbean;

import com.ixnetor.community.base.BaseBean;
import com.ixnetor.community.entity.Exp;
import com.ixnetor.community.entity.UserRole;

import java.util.List;

/**
 * 自己的空间数据（旧接口）：资料、经验、角色与形象。
 */
public class ZoneEntity extends BaseBean {
	private String downurl;
	private Result result;

	public String getDownurl() {
		return downurl;
	}

	public Result getResult() {
		return result;
	}

	public static class Result {
		private String uid;
		private String nickname;
		private String sex;
		/**
		 * age and praise are ints while sex and the experience values are Strings, so field types
		 * here follow no single rule.
		 */
		private int age;
		private String addr;
		private String birth;
		private String cons;
		private String school;
		private String comment;
		/**
		 * level, curexp and nextexp are Strings, so a caller computing progress must parse them
		 * first.
		 */
		private String level;
		private String curexp;
		private String nextexp;
		private int praise;
		private int rid;
		private String roleface;
		private String bodyimg;
		private String background;
		private int x;
		private int y;
		/**
		 * Experience also arrives as an Exp object. setLevel, setCurexp and setNextexp change only
		 * the strings, so the two can disagree after a local update.
		 */
		private Exp exp;
		private List<UserRole> userrole;

		public String getUid() {
			return uid;
		}

		public String getNickname() {
			return nickname;
		}

		public void setNickname(String nickname) {
			this.nickname = nickname;
		}

		public String getSex() {
			return sex;
		}

		public int getAge() {
			return age;
		}

		public String getAddr() {
			return addr;
		}

		public String getBirth() {
			return birth;
		}

		public String getCons() {
			return cons;
		}

		public String getSchool() {
			return school;
		}

		public void setSchool(String school) {
			this.school = school;
		}

		public String getComment() {
			return comment;
		}

		public void setComment(String comment) {
			this.comment = comment;
		}

		public String getLevel() {
			return level;
		}

		public void setLevel(String level) {
			this.level = level;
		}

		public String getCurexp() {
			return curexp;
		}

		public void setCurexp(String curexp) {
			this.curexp = curexp;
		}

		public String getNextexp() {
			return nextexp;
		}

		public void setNextexp(String nextexp) {
			this.nextexp = nextexp;
		}

		public int getPraise() {
			return praise;
		}

		public int getRid() {
			return rid;
		}

		public String getRoleface() {
			return roleface;
		}

		public String getBodyimg() {
			return bodyimg;
		}

		public String getBackground() {
			return background;
		}

		public int getX() {
			return x;
		}

		public int getY() {
			return y;
		}

		public Exp getExp() {
			return exp;
		}

		public List<UserRole> getUserrole() {
			return userrole;
		}
	}
}
