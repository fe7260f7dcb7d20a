/*
 * Represents a friend that can be passed between Android components as a Parcelable and copied
 * with clone. writeToParcel and CREATOR write and read thirteen fields in the same fixed order.
 * mobile, background, theme, themeStartTime, draft and backgroundColor are not written, so they
 * come back null or 0 after passing through a parcel.
 */
package com.ixnetor.community.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixnetor.community.utils.StringUtils;

public class Friend implements Parcelable, Cloneable {
	public String faceImg;
	public String nickName;
	public String remarkName;
	public int sex;
	public int chatDay;
	public String setId;
	public String setName;
	public String acqId;
	public String acqName;
	public String uid;
	public String rid;
	public String comment;
	public String roleFace;
	public String mobile;
	public String background;
	public String theme;
	public long themeStartTime;
	public String draft;// 草稿
	public int backgroundColor;// 白天、黑夜模式

	/**
	 * setId values kept as strings: 1 to 5 rank friends from close to nameless, and 999 marks a
	 * deleted friend.
	 */
	public static final String SET_ID_CLOSE = "1";// 亲密
	public static final String SET_ID_FRIEND = "2";// 普通好友
	public static final String SET_ID_FAMILIAR = "3";// 熟悉
	public static final String SET_ID_NEW_FRIEND = "4";// 陌生
	public static final String SET_ID_NO_NAME = "5";// 无名
	public static final String SET_ID_DELETE = "999";// 已删除

	/**
	 * Returns remarkName when StringUtils.isNotEmpty accepts it, otherwise nickName, which may
	 * itself be null.
	 */
	public String getDisplayName() {
		return StringUtils.isNotEmpty(remarkName) ? remarkName : nickName;
	}

	public static final Parcelable.Creator<Friend> CREATOR = new Parcelable.Creator<Friend>() {
		@Override
		public Friend createFromParcel(Parcel source) {
			// Reads must follow the write order in writeToParcel exactly. Swapping two string
			// reads would put values into the wrong fields without any error.
			Friend friend = new Friend();
			friend.faceImg = source.readString();
			friend.nickName = source.readString();
			friend.remarkName = source.readString();
			friend.sex = source.readInt();
			friend.chatDay = source.readInt();
			friend.setId = source.readString();
			friend.setName = source.readString();
			friend.acqId = source.readString();
			friend.acqName = source.readString();
			friend.uid = source.readString();
			friend.rid = source.readString();
			friend.comment = source.readString();
			friend.roleFace = source.readString();
			return friend;
		}

		@Override
		public Friend[] newArray(int size) {
			return new Friend[size];
		}
	};

	@Override
	public int describeContents() {
		// 0 means the parcel holds no file descriptors or other special objects.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A field added here must be read at the same position in createFromParcel, or every later
		// field shifts.
		dest.writeString(faceImg);
		dest.writeString(nickName);
		dest.writeString(remarkName);
		dest.writeInt(sex);
		dest.writeInt(chatDay);
		dest.writeString(setId);
		dest.writeString(setName);
		dest.writeString(acqId);
		dest.writeString(acqName);
		dest.writeString(uid);
		dest.writeString(rid);
		dest.writeString(comment);
		dest.writeString(roleFace);
	}

	@Override
	public String toString() {
		// Lists the written fields plus mobile, background and theme; themeStartTime, draft and
		// backgroundColor are left out.
		return "Friend{" + "faceImg='" + faceImg + '\'' + ", nickName='" + nickName + '\'' + ", remarkName='"
				+ remarkName + '\'' + ", sex=" + sex + ", chatDay=" + chatDay + ", setId='" + setId + '\''
				+ ", setName='" + setName + '\'' + ", acqId='" + acqId + '\'' + ", acqName='" + acqName + '\''
				+ ", uid='" + uid + '\'' + ", rid='" + rid + '\'' + ", comment='" + comment + '\'' + ", roleFace='"
				+ roleFace + '\'' + ", mobile='" + mobile + '\'' + ", background='" + background + '\'' + ", theme='"
				+ theme + '\'' + '}';
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		// Object.clone makes a field-by-field copy. Every field is a String or a primitive, so
		// assigning a field on the copy leaves the original unchanged.
		return super.clone();
	}
}
