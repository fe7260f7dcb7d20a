/*
 * Notification push made of a message id and a PushInfoEntity. The entity holds type, title,
 * content, a string time, a long topTime and a list of items, each with a name, cont, color, icon
 * and level. The int constants name type codes from 4 to 14, and 13 has no constant.
 */
package com.ixnetor.community.entity.im.msgpush;

import java.util.List;

public class YzNotifyMsg {
	static public final int YZ_MSG_RECHARGE_FAIL = 4;
	static public final int YZ_MSG_RECHARGE_SUC = 5;
	static public final int YZ_MSG_GUARD_CHANGE = 6;
	static public final int YZ_MSG_LIVE_END = 7;
	static public final int YZ_MSG_CHARM_RANK = 8;
	static public final int YZ_MSG_RICH_LEVEL_UP = 9;
	static public final int YZ_MSG_NORMAL = 10; // normal messages
	static public final int YZ_MSG_GET_CASH = 11;
	static public final int YZ_MSG_RICH_RANK = 12;
	static public final int YZ_MSG_LEVEL_UP = 14;

	public String msgid;
	public PushInfoEntity pushInfo;

	public static class PushInfoEntity {
		public long topTime;
		public String time;
		public int type;
		public String title;
		public String content;
		public List<ItemsEntity> items;

		public static class ItemsEntity {
			public String name;
			public String cont;
			public String color;
			public String icon;
			public int level;
		}
	}
}
