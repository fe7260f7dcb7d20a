/*
 * Holds the scene payload pushed when a single room is first entered. It keeps ids, content, an
 * untyped user value and a nested ResEntity for the background, each behind a plain getter and
 * setter. Unlike GroupSceneSceneryBean, it has no seat, target-user or group fields and does not
 * override the code accessors.
 */
package com.ixnetor.community.entity.im;

/**
 * 第一次跳到包间推送消息实体类
 * 
 */
public class SingleSceneSceneryBean extends BaseImBean {
	private int rapid;
	private int ratid;
	private int raid;
	// 当前报文如果是场景那大部分就是这个实体类
	private ResEntity res;
	private int rid;
	private String imgkey;
	private int nature;
	private String content;
	/**
	 * Typed as Object, so readers must check or cast its runtime type before use.
	 */
	private Object user;

	public void setContent(String content) {
		this.content = content;
	}

	public void setImgkey(String imgkey) {
		this.imgkey = imgkey;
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

	public void setUser(Object user) {
		this.user = user;
	}

	public String getContent() {
		return content;
	}

	public String getImgkey() {
		return imgkey;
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

	public Object getUser() {
		return user;
	}

	// "res":{"bgname":"房间sss个人场景","color":0,"bid":162,"url":"img/userface/1253_153_160_42_1445228531.jpg","resurl":"","btype":2},
	public static class ResEntity {
		/**
		 * Named btype values: 2 for scene and 3 for scenery. The sample res above has btype 2.
		 * setBtype does not check against these values.
		 */
		public static final int TYPE_SCENE = 2;
		public static final int TYPE_SCENERY = 3;
		private String bgname;
		private int btype;
		private int color;
		/**
		 * The sample bid is 162.
		 */
		private int bid;
		/**
		 * In the sample, url is a relative image path and resurl is an empty string.
		 */
		private String url;
		private String resurl;

		public void setBgname(String bgname) {
			this.bgname = bgname;
		}

		public void setBtype(int btype) {
			this.btype = btype;
		}

		public void setColor(int color) {
			this.color = color;
		}

		public void setBid(int bid) {
			this.bid = bid;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public void setResurl(String resurl) {
			this.resurl = resurl;
		}

		public String getBgname() {
			return bgname;
		}

		public int getBtype() {
			return btype;
		}

		public int getColor() {
			return color;
		}

		public int getBid() {
			return bid;
		}

		public String getUrl() {
			return url;
		}

		public String getResurl() {
			return resurl;
		}

	}
}
