/*
 * Push message made of an id and a PushInfoEntity. The entity holds type, title, image, url,
 * content, a long MsgTime and a list of items, each with a name, a cont and a color. getItems
 * returns the stored list itself.
 */
package com.ixnetor.community.entity.im.msgpush;

import java.util.List;

public class YzGfMsg {

	public String msgid;
	public PushInfoEntity pushInfo;

	public static class PushInfoEntity {

		public String pushid;
		public String time;
		public int type;
		public String title;
		public String img;
		public String url;
		public int id;
		public String content;
		public List<ItemsEntity> items;
		public long MsgTime;

		public List<ItemsEntity> getItems() {
			return items;
		}

		public static class ItemsEntity {

			public String name;
			public String cont;
			public String color;
		}
	}
}
