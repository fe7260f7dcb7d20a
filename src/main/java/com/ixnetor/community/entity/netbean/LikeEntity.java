/*
 * Holds one page of ResultEntity entries with the paging numbers curpage, count and pagecount, all
 * behind plain private accessors. No method derives one value from another; pagecount is stored as
 * given, not computed from count.
 */
package com.ixnetor.community.entity.netbean;

import com.ixnetor.community.base.BaseBean;

import java.util.List;

public class LikeEntity extends BaseBean {


	private int curpage;
	private int count;
	private int pagecount;
	/**
	 * Null until setResult is called; the setter keeps the caller's list itself, not a copy.
	 */
	private List<ResultEntity> result;

	public void setCurpage(int curpage) {
		this.curpage = curpage;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setPagecount(int pagecount) {
		this.pagecount = pagecount;
	}

	public void setResult(List<ResultEntity> result) {
		this.result = result;
	}

	public int getCurpage() {
		return curpage;
	}

	public int getCount() {
		return count;
	}

	public int getPagecount() {
		return pagecount;
	}

	public List<ResultEntity> getResult() {
		return result;
	}

	/**
	 * Static nested, so entries can be created on their own without a LikeEntity.
	 */
	public static class ResultEntity {

		private String comment;
		private String facepath;
		private String nickname;
		/**
		 * optime and viewtime are kept as raw strings; nothing here parses them into times.
		 */
		private String optime;
		/**
		 * sex is an int stored as given, with no range check.
		 */
		private int sex;
		private String uid;
		private String viewtime;

		public void setComment(String comment) {
			this.comment = comment;
		}

		public void setFacepath(String facepath) {
			this.facepath = facepath;
		}

		public void setNickname(String nickname) {
			this.nickname = nickname;
		}

		public void setOptime(String optime) {
			this.optime = optime;
		}

		public void setSex(int sex) {
			this.sex = sex;
		}

		public void setUid(String uid) {
			this.uid = uid;
		}

		public void setViewtime(String viewtime) {
			this.viewtime = viewtime;
		}

		public String getComment() {
			return comment;
		}

		public String getFacepath() {
			return facepath;
		}

		public String getNickname() {
			return nickname;
		}

		public String getOptime() {
			return optime;
		}

		public int getSex() {
			return sex;
		}

		public String getUid() {
			return uid;
		}

		public String getViewtime() {
			return viewtime;
		}
	}
}
