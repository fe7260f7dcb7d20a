/*
 * Maps a relation-group id string, one of the five GROUP_ constants, to a mipmap icon resource id,
 * so callers can show the icon for a contact's closeness level.
 */
package com.ixnetor.community.utils;

import com.ixnetor.community.R;

public class IxnetorGroupUtils {

	public static final String GROUP_CLOSE = "1";
	public static final String GROUP_FRIEND = "2";
	public static final String GROUP_FAMILIAR = "3";
	public static final String GROUP_ACUQAINTANCE = "4";
	public static final String GROUP_PASSING_TRAVELLER = "5";

	/**
	 * 获取关系图片资源
	 */
	public static int getFamiliarImageResById(String relationId) {
		// Starts from the close icon, so id "5" and any unmatched id keep it. A null id throws
		// NullPointerException at the string switch.
		int relationImageId = R.mipmap.icon_familiar_close;
		switch (relationId) {
		case GROUP_CLOSE:
			relationImageId = R.mipmap.icon_familiar_close;
			break;
		case GROUP_FRIEND:
			relationImageId = R.mipmap.icon_familiar_friends;
			break;
		case GROUP_FAMILIAR:
			relationImageId = R.mipmap.icon_familiar_familiar;
			break;
		case GROUP_ACUQAINTANCE:
			relationImageId = R.mipmap.icon_familiar_acquaintance;
			break;
		case GROUP_PASSING_TRAVELLER:
			break;
		default:
			break;
		}
		return relationImageId;
	}
}
