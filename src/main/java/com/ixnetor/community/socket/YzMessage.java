/*
 * Holds one protocol message: the header fields YZCodec frames plus a JSON string body. Instances
 * come from the nested Builder, which fills in defaults and a sequence number, or from a Parcel. A
 * message can also be written to a Parcel or serialized with Java serialization. The Parcel
 * constructor and writeToParcel must keep the same field order.
 */
package com.ixnetor.community.socket;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class YzMessage implements Parcelable, Serializable {
	private static final long serialVersionUID = 9022061223841653620L;

	/**
	 * Shared sequence counter; each new Builder takes its current value as sid and then increments
	 * it.
	 */
	private static int MsgIndex = 1;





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
	 * Copies the builder's values, so the message reflects the builder as it was at build() time.
	 */
	private YzMessage(Builder builder) {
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

	/**
	 * Reads in exactly the order writeToParcel writes: pid, version, cid, sid, uid, timer,
	 * extend1, appversion, json.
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

	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	public static int getMsgIndex() {
		return MsgIndex;
	}

	public static void setMsgIndex(int msgIndex) {
		MsgIndex = msgIndex;
	}

	public int getPid() {
		return pid;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public int getCid() {
		return cid;
	}

	public void setCid(int cid) {
		this.cid = cid;
	}

	public int getSid() {
		return sid;
	}

	public void setSid(int sid) {
		this.sid = sid;
	}

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public long getTimer() {
		return timer;
	}

	public void setTimer(long timer) {
		this.timer = timer;
	}

	public int getExtend1() {
		return extend1;
	}

	public void setExtend1(int extend1) {
		this.extend1 = extend1;
	}

	public int getAppversion() {
		return appversion;
	}

	public void setAppversion(int appversion) {
		this.appversion = appversion;
	}

	/**
	 * A null body reads as an empty JSON object, so the codec always sends at least "{}"; toString
	 * shows the raw field instead.
	 */
	public String getJson() {
		return json == null ? "{}" : json;
	}

	public void setJson(String json) {
		this.json = json;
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

	@Override
	public String toString() {
		return "YzMessage{" +
				"pid=" + pid +
				", version=" + version +
				", cid=" + cid +
				", sid=" + sid +
				", uid=" + uid +
				", timer=" + timer +
				", extend1=" + extend1 +
				", appversion=" + appversion +
				", json='" + json + '\'' +
				'}';
	}

	/**
	 * Android uses this to rebuild messages from a Parcel through the protected constructor.
	 */
	public static final Creator<YzMessage> CREATOR = new Creator<YzMessage>() {
		@Override
		public YzMessage createFromParcel(Parcel in) {
			return new YzMessage(in);
		}

		@Override
		public YzMessage[] newArray(int size) {
			return new YzMessage[size];
		}
	};

	/**
	 * Defaults are pid 1, version 1, cid 10000, uid 1, extend1 0 and appversion 0.
	 */
	public static class Builder {
		private int pid = 1;
		private int version = 1;
		private int cid = 10000;
		/**
		 * Taken when the Builder is created, so the first Builder gets sid 1 and the next gets 2,
		 * even if setSid later overrides the value.
		 */
		private int sid = MsgIndex++;
		private long uid = 1;
		/**
		 * Captured when the Builder is created, not when build() is called.
		 */
		private long timer = System.currentTimeMillis();
		private int extend1 = 0;
		private int appversion = 0;
		/**
		 * Collects addKV pairs; a non-null setJson value replaces them at build().
		 */
		private JSONObject jsonObject = new JSONObject();
		private String json;

		/**
		 * A JSONException is printed and the pair is skipped; the builder is still returned for
		 * chaining.
		 */
		public Builder addKV(String key, String value) {
			try {
				jsonObject.put(key, value);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return this;
		}

		public Builder addKV(String key, long value) {
			try {
				jsonObject.put(key, value);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return this;
		}

		public Builder addKV(String key, int value) {
			try {
				jsonObject.put(key, value);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return this;
		}

		public Builder setPid(int pid) {
			this.pid = pid;
			return this;
		}

		public Builder setVersion(int version) {
			this.version = version;
			return this;
		}

		public Builder setCid(int cid) {
			this.cid = cid;
			return this;
		}

		public Builder setSid(int sid) {
			this.sid = sid;
			return this;
		}

		public Builder setUid(long uid) {
			this.uid = uid;
			return this;
		}

		public Builder setTimer(long timer) {
			this.timer = timer;
			return this;
		}

		public Builder setExtend1(int extend1) {
			this.extend1 = extend1;
			return this;
		}

		public Builder setAppversion(int appversion) {
			this.appversion = appversion;
			return this;
		}

		public Builder setJson(String json) {
			this.json = json;
			return this;
		}

		/**
		 * An explicit setJson value wins; otherwise the addKV pairs become the body, so addKV("a",
		 * 1) gives {"a":1}.
		 */
		public YzMessage build() {
			if (json == null) {
				json = jsonObject.toString();
			}
			return new YzMessage(this);
		}
	}
}
