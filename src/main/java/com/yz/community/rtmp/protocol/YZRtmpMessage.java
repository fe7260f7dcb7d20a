/*
 * Mutable value object for one frame: header fields, body bytes and a timestamp. The decoder
 * builds it through Builder, whose constructor stamps the current time and defaults pid and
 * version to 1 and cid to 0. Senders may use either the Builder or the setters. The encoder never
 * writes time, so a decoded message carries the time it was decoded.
 */
package com.yz.community.rtmp.protocol;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

import org.apache.commons.lang.ArrayUtils;

public class YZRtmpMessage implements Serializable {

	private static final long serialVersionUID = 9022061223841653620L;
	private int cid = 0;
	private long uid = 0;
	private int pid;
	private int version;
	private long barId;
	private int seatId;
	private byte[] bytes;
	private long time;

	/**
	 * Leaves bytes null, so setBytes must be called before getJson or encoding.
	 */
	public YZRtmpMessage() {
	}

	public YZRtmpMessage(Builder b) {
		this.pid = b.pid;
		this.version = b.version;
		this.cid = b.cid;
		this.uid = b.uid;
		this.barId = b.barId;
		this.seatId = b.seatId;
		// The array is shared with the builder, not copied.
		this.bytes = b.bytes;
		this.time = b.time;
	}

	// bytes 转字符串 （utf-8）
	public String getJson() {
		// A null body throws NullPointerException. An empty body yields "", which
		// RtmpClientHandler treats like any reply other than "1".
		String d = "";
		try {
			d = new String(bytes, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return d;
	}

	// 版本协议号
	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	// 动作
	public int getCid() {
		return cid;
	}

	public void setCid(int cid) {
		this.cid = cid;
	}

	// 用户id
	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	// 设备标识
	public int getPid() {
		return pid;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	// 公会id
	public long getBarId() {
		return barId;
	}

	public void setBarId(long barId) {
		this.barId = barId;
	}

	// 座位id
	public int getSeatId() {
		return seatId;
	}

	public void setSeatId(int seatId) {
		this.seatId = seatId;
	}

	// 消息体字节流
	public byte[] getBytes() {
		return bytes;
	}

	public void setBytes(byte[] bytes) {
		this.bytes = bytes;
	}

	public void setBytes(String str) {
		try {
			// Java requires UTF-8 support, so this catch is not expected to run. A null str throws
			// NullPointerException.
			this.bytes = str.getBytes("utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	@Override
	public String toString() {
		// time is left out of the text. ArrayUtils prints the bytes as a brace-enclosed list and
		// prints null as {}.
		StringBuilder sb = new StringBuilder();
		sb.append("YzMessage [version=");
		sb.append(version);
		sb.append(", cid=");
		sb.append(cid);
		sb.append(", uid=");
		sb.append(uid);
		sb.append(", pid=");
		sb.append(pid);
		sb.append(", barId=");
		sb.append(barId);
		sb.append(", seatId=");
		sb.append(seatId);
		sb.append(",bytes=");
		sb.append(ArrayUtils.toString(bytes));
		sb.append("]");
		return sb.toString();
	}

	/**
	 * Each setter returns this, so a message can be built in one chained expression, as the
	 * decoder does.
	 */
	public static class Builder {

		private int pid = 1; // android type
		private int version = 1; // 协议版本号
		private int cid = 0; // 动作
		private long uid = 0; // 用户id #int 的大小已经超范围
		private long barId;
		private int seatId;
		private byte[] bytes;
		private long time;

		public Builder(long uid) {
			this.uid = uid;
			// Stamps the creation time; setTime can override it.
			this.time = System.currentTimeMillis();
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

		public Builder setUid(long uid) {
			this.uid = uid;
			return this;
		}

		public Builder setBarId(long barId) {
			this.barId = barId;
			return this;
		}

		public Builder setSeatId(int seatId) {
			this.seatId = seatId;
			return this;
		}

		public Builder setBytes(byte[] bytes) {
			this.bytes = bytes;
			return this;
		}

		public Builder setTime(long time) {
			this.time = time;
			return this;
		}

		public YZRtmpMessage build() {
			return new YZRtmpMessage(this);
		};

	}
}
