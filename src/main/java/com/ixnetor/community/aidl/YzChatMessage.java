/*
 * Carries a chat protocol message between processes by adding Android Parcelable support to
 * YzMessage. Every constructor except the Parcel one delegates to a YzMessage constructor.
 * writeToParcel and the Parcel constructor must stay in step, writing and reading the same eleven
 * fields in the same order. CREATOR is what the platform uses to rebuild instances from a parcel.
 */
package com.ixnetor.community.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import com.yz.community.socket.protocol.YzMessage;

public class YzChatMessage extends YzMessage implements Parcelable {

	protected static final long serialVersionUID = 9022061223841651620L;

	public YzChatMessage() {
		super();
	}
	
	public YzChatMessage(int cid, int uid, int appVersion) {
		super(cid, uid, appVersion);
	}

	public YzChatMessage(int cid, String json) {
		super(cid, json);
	}

	public YzChatMessage(int cid, int sid, String json) {
		super(cid, sid, json);
	}

	public YzChatMessage(int version, int cid, int sid, String json) {
		super(version, cid, sid, json);
	}

	public YzChatMessage(int version, int cid, int sid, int uid,
			String json) {
		super(version, cid, sid, uid, json);
	}

	public YzChatMessage(int version, int cid, int sid, int uid,
			int pid, String json) {
		// This overload passes version, cid, sid, uid and json to the superclass, then sets pid.
		super(version, cid, sid, uid, json);
		setPid(pid);
	}

	public YzChatMessage(int version, int cid, int sid, int uid,
			int pid, int foruid, int role, int action, String json) {
		super(version, cid, sid, uid, pid, foruid, role, action, json);
	}


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This sequence is the wire format that YzChatMessage(Parcel) reads back; changing the
		// order or adding a field on one side only shifts every later value into the wrong setter.
		dest.writeInt(getPid());
		dest.writeInt(getVersion());
		dest.writeInt(getCid());
		dest.writeInt(getSid());
		// uid and foruid are cast to int before writing, so the parcel carries only what fits in
		// an int.
		dest.writeInt((int) getUid());
		dest.writeInt((int) getForuid());
		dest.writeInt(getRole());
		dest.writeInt(getAction());
		
		dest.writeInt(getExtend1());
		dest.writeInt(getAppversion());
		dest.writeString(getJson());
	}

	/**
	 * The platform looks this field up by name on Parcelable classes to unmarshal them; each
	 * message is rebuilt through the Parcel constructor below.
	 */
	public static final Parcelable.Creator<YzChatMessage> CREATOR = new Parcelable.Creator<YzChatMessage>() {

		@Override
		public YzChatMessage[] newArray(int size) {
			return new YzChatMessage[size];
		}

		@Override
		public YzChatMessage createFromParcel(Parcel parcel) {
			return new YzChatMessage(parcel);
		}
	};

	/**
	 * Starts from the no-argument superclass constructor, then fills each field with setters in
	 * exactly the order writeToParcel wrote them.
	 */
	public YzChatMessage(Parcel in) {
		setPid(in.readInt());
		setVersion(in.readInt());
		setCid(in.readInt());
		setSid(in.readInt());
		setUid(in.readInt());
		setForuid(in.readInt());
		setRole(in.readInt());
		setAction(in.readInt());
		
		setExtend1(in.readInt());
		setAppversion(in.readInt());
		setJson(in.readString());
	}
}
