/*
 * Models a paged reply for changing backgrounds. The top level holds curpage, count, pagecount,
 * code and msg next to a list of ResultEntity items. Each item carries an id, a name, type and
 * color codes and two URLs. Every member is a plain getter or setter with no checks, so values the
 * reply did not set stay null or 0.
 */
package com.ixnetor.community.entity;

import java.util.List;

/**
 * 更换背景接口总实体
 * 
 */
public class BackgroundEntity {

	private int curpage;

	private int count;

	private int pagecount;

	private int code;

	private String msg;

	/**
	 * Null until setResult is called, so callers of getResult must allow for a missing list.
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

	public void setCode(int code) {
		this.code = code;
	}

	public void setMsg(String msg) {
		this.msg = msg;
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

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public List<ResultEntity> getResult() {
		return result;
	}

	/**
	 * 数据实体类
	 */
	public static class ResultEntity {

		private String id;
		private String bgname;
		private int type;// 1=背景 2=场景 3=场景预览
		private int color;// 1=白天 2=晚上
		private String resurl;
		private String url;
		private String nature;

		/**
		 * Type codes that match the comment on type: 1 is background, 2 is scene and 3 is scene
		 * preview. Nothing in this class checks that type holds one of them.
		 */
		public static final int TYPE_ZONE = 1;
		public static final int TYPE_SCENE = 2;
		public static final int TYPE_SCENERY = 3;

		/**
		 * Codes for color: 1 is day and 2 is night. An unset color reads as 0, which matches
		 * neither.
		 */
		public static final int COLOR_DAY = 1;
		public static final int COLOR_NIGHT = 2;

		public void setBgname(String bgname) {
			this.bgname = bgname;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setNature(String nature) {
			this.nature = nature;
		}

		public void setType(int type) {
			this.type = type;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public String getBgname() {
			return bgname;
		}

		public String getId() {
			return id;
		}

		public String getNature() {
			return nature;
		}

		public int getType() {
			return type;
		}

		public String getUrl() {
			return url;
		}

		public String getResurl() {
			return resurl;
		}

		public void setResurl(String resurl) {
			this.resurl = resurl;
		}

		public int getColor() {
			return color;
		}

		public void setColor(int color) {
			this.color = color;
		}

	}
}
