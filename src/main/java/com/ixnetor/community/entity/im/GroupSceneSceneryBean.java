/*
 * Holds a group-scene notice as private fields with plain getters and setters, plus a nested
 * ResEntity that describes the background resource. Each accessor reads or writes only its own
 * field and checks nothing, so nulls and zeros pass through unchanged. The overridden code
 * accessors act directly on the inherited code field.
 */
package com.ixnetor.community.entity.im;

/**
 * 群场景的通知
 * 
 * 
 */
public class GroupSceneSceneryBean extends BaseImBean {
	private int rapid;
	private int ratid;
	private int raid;
	/**
	 * Stays null until setRes is called, so callers of getRes must handle null.
	 */
	private ResEntity res;
	private int rid;
	private String content;
	private String imgkey;
	private int nature;
	private int forseat;
	/**
	 * The group id is kept as a String, while touid is an int, as in the sample below where
	 * groupid is quoted and touid is not.
	 */
	private String groupid;
	/**
	 * The sample shows forseat 15, touid 88720029 and toseat 6, each as a separate plain value
	 * with no link checked between them.
	 */
	private int touid;
	private int toseat;

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * Overridden to store straight into the inherited code field, with no extra logic. The sample
	 * payload ends with code 200.
	 */
	@Override
	public void setCode(int code) {
		this.code = code;
	}

	/**
	 * Returns the inherited code field as it was last stored.
	 */
	@Override
	public int getCode() {
		return code;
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

	// {"rapid":1,
	// "ratid":2,
	// "raid":241,
	// "res":{"bgname":"房间sss个人场景","color":0,"bid":162,"url":"img\/lutouse.jpg","resurl":"","btype":2},
	// "rid":1,"content":"zzzz",
	// "imgkey":"",
	// "nature":0,
	// "forseat":15,
	// "groupid":"14220018",
	// "touid":88720029,
	// "toseat":6,"code":200}
	public static class ResEntity {
		/**
		 * Fields match the res object in the sample above. There, bgname is text, url is a
		 * relative image path and resurl is empty.
		 */
		private String bgname;
		/**
		 * The sample gives btype 2, the value that SingleSceneSceneryBean.ResEntity names
		 * TYPE_SCENE. No setter here checks the value.
		 */
		private int btype;
		private int color;
		/**
		 * The sample bid is 162.
		 */
		private int bid;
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
