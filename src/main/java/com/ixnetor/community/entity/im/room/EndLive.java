/*
 * Summary shown when a live session ends: duration, bonds, viewer and like counts, cause and host
 * info. It can pass between Android components as a Parcelable.
 */
package com.ixnetor.community.entity.im.room;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.ixnetor.community.base.BaseEntity.BaseSimpleResponse;

public class EndLive extends BaseSimpleResponse implements Parcelable {
	public long times;
	public long bonds;
	public long looknum;
	public long likenum;
	public boolean liked;
	public int cause; // 1：主播主动下播;2：主播掉线超过1.5分钟

	public String nickname;
	public String face;
	public int roomId;

	/**
	 * No-arg constructor for building the object outside a parcel.
	 */
	public EndLive() {
	}

	/**
	 * transient keeps the bitmap out of Java serialization, yet writeToParcel still includes it in
	 * the parcel.
	 */
	public transient Bitmap loadingbitmap;

	/**
	 * Reads mirror writeToParcel field by field in the same order. liked comes back from a byte,
	 * where any nonzero value means true.
	 */
	protected EndLive(Parcel in) {
		times = in.readLong();
		bonds = in.readLong();
		looknum = in.readLong();
		likenum = in.readLong();
		liked = in.readByte() != 0;
		cause = in.readInt();
		nickname = in.readString();
		face = in.readString();
		roomId = in.readInt();
		loadingbitmap = in.readParcelable(Bitmap.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(times);
		dest.writeLong(bonds);
		dest.writeLong(looknum);
		dest.writeLong(likenum);
		dest.writeByte((byte) (liked ? 1 : 0));
		dest.writeInt(cause);
		dest.writeString(nickname);
		dest.writeString(face);
		dest.writeInt(roomId);
		dest.writeParcelable(loadingbitmap, flags);
	}

	public static final Creator<EndLive> CREATOR = new Creator<EndLive>() {
		@Override
		public EndLive createFromParcel(Parcel in) {
			return new EndLive(in);
		}

		@Override
		public EndLive[] newArray(int size) {
			return new EndLive[size];
		}
	};
}
