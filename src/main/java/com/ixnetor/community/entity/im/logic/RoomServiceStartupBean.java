/*
 * Carries a room server's port, ip and barId between Android components as a Parcelable. Fields
 * are written and read in one fixed order: port, ip, then barId.
 */
package com.ixnetor.community.entity.im.logic;

import android.os.Parcel;
import android.os.Parcelable;

public class RoomServiceStartupBean implements Parcelable {
	public int port;
	public String ip;
	public String barId;

	public RoomServiceStartupBean(int port, String ip, String barId) {
		this.port = port;
		this.ip = ip;
		this.barId = barId;
	}

	/**
	 * Reads must keep the same order and types as writeToParcel, or every later field shifts into
	 * the wrong slot.
	 */
	protected RoomServiceStartupBean(Parcel in) {
		port = in.readInt();
		ip = in.readString();
		barId = in.readString();
	}

	public static final Creator<RoomServiceStartupBean> CREATOR = new Creator<RoomServiceStartupBean>() {
		@Override
		public RoomServiceStartupBean createFromParcel(Parcel in) {
			return new RoomServiceStartupBean(in);
		}

		@Override
		public RoomServiceStartupBean[] newArray(int size) {
			return new RoomServiceStartupBean[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(port);
		dest.writeString(ip);
		dest.writeString(barId);
	}
}
