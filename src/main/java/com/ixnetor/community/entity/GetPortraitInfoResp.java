/*
 * Reply shape for portrait data: status code and message, the user's own portrait and its counts,
 * and one page of portraits with page index and totals.
 */
package com.ixnetor.community.entity;

import java.util.List;

public class GetPortraitInfoResp {
	public int code;
	public String downurl;
	public String msg;

	public Portrait user;
	public PortraitInfo stat;
	public int pi;
	public int totalpage;
	public int totalcount;
	public List<Portrait> results;

	public class Portrait {
		public String facepath;
		public String rid;
		public int praise;

	}

	/**
	 * The counts here are held as strings, not numbers.
	 */
	public class PortraitInfo {
		/**
		 * 粉丝
		 */
		public String mirrorcount;
		/**
		 * 好友
		 */
		public String friendcount;
		/**
		 * 点赞
		 */
		public String praisecount;
		/**
		 * 排名
		 */
		public String ranking;
	}
}
