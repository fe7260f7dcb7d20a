/*
 * Holds one protocol message: header fields (pid, version, cid, sid, uid, timer, extend1,
 * appversion) and a JSON body. It can be passed between Android components through a Parcel and
 * also supports Java serialization. Instances come from a YzMessageBuilder, from a Parcel, or from
 * convenience constructors that all chain through the no-argument one. That constructor sets pid
 * to 1 and version to defaultVersion. role and action sit outside the parcel format and the
 * builder path.
 */
package com.yz.community.socket.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 
 * <p>功能描述</p>：消息类
 * <p>注意事项</p>：重写了Parcelable相关方法，使该类对象可以存入Intent/Bundle等
 *
 */
public class YzMessage implements Parcelable, Serializable{

	/**
	 * This fixed id keeps Java serialization from rejecting streams because of a recomputed class
	 * hash.
	 */
	private static final long serialVersionUID = 9022061223841653620L;
	/**
	 * This value is static and read at construction, so a change affects only messages created
	 * afterwards.
	 */
	static int defaultVersion = 1;
	private int pid;
	private int version;
	private int cid;
	private int sid;
	private long uid;
	private long timer;
	private int extend1;
	private int appversion;
	private String json;
	
	/**
	 * The read order must match writeToParcel exactly. A field added to only one side, or at a
	 * different position, shifts every later value.
	 */
	protected YzMessage(Parcel in) {
		pid = in.readInt();
		version = in.readInt();
		cid = in.readInt();
		sid = in.readInt();
		uid = in.readLong();
		timer = in.readLong();
		extend1 = in.readInt();
		appversion = in.readInt();
		json = in.readString();
	}
	
	/**
	 * Every header field is copied from the builder; role and action keep their default of 0.
	 */
	YzMessage(YzMessageBuilder builder){
		pid = builder.pid;
		version = builder.version;
		cid = builder.cid;
		sid = builder.sid;
		uid = builder.uid;
		timer = builder.timer;
		extend1 = builder.extend1;
		appversion = builder.appversion;
		json = builder.json;
	}
	
	
	public int getPid() {
		return pid;
	}
	public int getVersion() {
		return version;
	}
	public int getCid() {
		return cid;
	}
	public int getSid() {
		return sid;
	}
	
	
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(pid);
		dest.writeInt(version);
		dest.writeInt(cid);
		dest.writeInt(sid);
		dest.writeLong(uid);
		dest.writeLong(timer);
		dest.writeInt(extend1);
		dest.writeInt(appversion);
		dest.writeString(json);
	}
	/**
	 * Android looks up this CREATOR to rebuild messages. createFromParcel goes to the Parcel
	 * constructor.
	 */
	public static final Creator<YzMessage> CREATOR = new Creator<YzMessage>() {
		@Override
		public YzMessage createFromParcel(Parcel in) {
			return readMessage(in);
		}

		@Override
		public YzMessage[] newArray(int size) {
			return newMessageArray(size);
		}
		
		public YzMessage readMessage(Parcel in) {
			return new YzMessage(in);
		}
		
		public YzMessage[] newMessageArray(int size){
			return new YzMessage[size];
		}
		
	};
	
	public long getUid() {
		return uid;
	}

	/** 旧推送里的 foruid：报文头的 uid */
	public long getForuid() {
		return uid;
	}




	public long getTimer() {
		return timer;
	}




	public int getExtend1() {
		return extend1;
	}




	public int getAppversion() {
		return appversion;
	}




	public String getJson() {
		// A null body comes back as an empty JSON object, so callers can parse the result without
		// a null check, while toString still prints null.
		if(json == null){
			return "{}";
		}
		return json;
	}




	@Override
	public String toString() {
		return "YzMessage{pid=" + pid + ", version=" + version + ", cid="
				+ cid + ", sid=" + sid + ", uid=" + uid + ", timer=" + timer
				+ ", extend1=" + extend1 + ", appversion=" + appversion
				+ ", json='" + json + "'}";
	}
	
	

	/** Fields and constructors of the older chat message (YzChatMessage) */
	private int role, action;

	public YzMessage() { pid = 1; version = defaultVersion; }
	/**
	 * The int uid is widened into the long field.
	 */
	public YzMessage(int cid, int uid, int appVersion) { this(); this.cid = cid; this.uid = uid; this.appversion = appVersion; }
	public YzMessage(int cid, String json) { this(); this.cid = cid; this.json = json; }
	public YzMessage(int cid, int sid, String json) { this(cid, json); this.sid = sid; }
	public YzMessage(int version, int cid, int sid, String json) { this(cid, sid, json); this.version = version; }
	public YzMessage(int version, int cid, int sid, int uid, String json) { this(version, cid, sid, json); this.uid = uid; }
	/**
	 * The chained constructors set version, cid, sid, uid and json first, then pid, role and
	 * action are overwritten. For example, arguments (2, 10, 3, 7, 5, 0, 1, 2, "{}") give version
	 * 2, cid 10, sid 3, uid 7 and pid 5 instead of the default 1.
	 */
	public YzMessage(int version, int cid, int sid, int uid, int pid, int foruid, int role, int action, String json) {
		this(version, cid, sid, uid, json); this.pid = pid; this.role = role; this.action = action;
	}
	public void setPid(int pid) { this.pid = pid; }
	public void setVersion(int version) { this.version = version; }
	public void setCid(int cid) { this.cid = cid; }
	public void setSid(int sid) { this.sid = sid; }
	public void setUid(long uid) { this.uid = uid; }
	public void setExtend1(int extend1) { this.extend1 = extend1; }
	public void setAppversion(int appversion) { this.appversion = appversion; }
	public void setJson(String json) { this.json = json; }
	/**
	 * This overwrites any uid set earlier through setUid or a constructor.
	 */
	public void setForuid(int foruid) { this.uid = foruid; }
	public int getRole() { return role; }
	public void setRole(int role) { this.role = role; }
	public int getAction() { return action; }
	public void setAction(int action) { this.action = action; }

	/**
	 * Builder fills YzMessageBuilder's type parameter with itself.
	 */
	public static class Builder extends YzMessageBuilder<Builder> {
	}
}
