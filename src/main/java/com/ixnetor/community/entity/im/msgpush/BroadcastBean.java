/*
 * Broadcast message model that also turns its text into colored SpannableStrings. It holds two
 * text sources: the top-level content with tips, and info.content with info.tips.
 * getColorfulString and getRoomfulString each wrap one of them. When both the color and mark lists
 * are non-empty, each pair at the same index goes to setColor, which parses the color and spans
 * the given character range.
 */
package com.ixnetor.community.entity.im.msgpush;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.ixnetor.community.utils.ListUtils;
import com.ixnetor.community.utils.TextUtil;

import java.util.List;

public class BroadcastBean {

	public String content;
	public String msgid;
	public int priority;
	public InfoBean info;
	public UserBean user;
	public TipsBean tips;

	public static class InfoBean {

		public int roomId;
		public int gid;
		public String content;
		public TipsBean tips;

		public static class TipsBean {
			public List<String> color;
			public List<String> mark;
		}
	}

	public static class UserBean {

		public int uid;
		public String face;
		public String nickname;
		public int sex;
		public int level;
		public String constellation;
		public int age;
		public String markname;
	}

	public static class TipsBean {

		public List<String> color;
		public List<String> mark;
	}

	/**
	 * Pairs color i with mark i and loops over color's size, so mark must hold at least as many
	 * entries as color.
	 */
	public SpannableString getColorfulString() {
		SpannableString msp = new SpannableString(this.content);
		if(tips != null && !ListUtils.isListEmpty(tips.color) && !ListUtils.isListEmpty(tips.mark)){
			for (int i = 0;i <tips.color.size();i++){
				setColor(msp,tips.mark.get(i),tips.color.get(i));
			}
		}
		return msp;
	}

	// range is "start-end", both ends inclusive
	private void setColor(SpannableString msp,String range ,String color){
		int Color = TextUtil.parseColor(color);
		ForegroundColorSpan greenSpan = new ForegroundColorSpan(Color);
		// Example: mark "3-5" gives start 3 and end 5 + 1 = 6, coloring characters 3, 4 and 5. The
		// +1 turns the inclusive end into the span's exclusive end.
		String[] split = range.split("-");
		msp.setSpan(greenSpan, TextUtil.objectToInt((Object) split[0]), TextUtil.objectToInt((Object) split[1]) + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
	}

	public SpannableString getRoomfulString() {
		// A null info yields an empty string with no spans.
		SpannableString msp = info == null?new SpannableString(""):new SpannableString(info.content);
		if(info != null && info.tips != null && !ListUtils.isListEmpty(info.tips.color) && !ListUtils.isListEmpty(info.tips.mark)){
			for (int i = 0;i <info.tips.color.size();i++){
				setColor(msp,info.tips.mark.get(i),info.tips.color.get(i));
			}
		}
		return msp;
	}
}
