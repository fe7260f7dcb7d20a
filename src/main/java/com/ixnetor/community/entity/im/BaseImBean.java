/*
 * Shared base for IM packets that holds a result code, a time and a message id. These are public
 * fields with matching getters and setters.
 */
package com.ixnetor.community.entity.im;

/**
 * IM 报文的公共字段：code、time、msgid。
 */
public class BaseImBean {
	public int code;
	/**
	 * Stored as long with no unit enforced by this class.
	 */
	public long time;
	public String msgid;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getMsgid() {
		return msgid;
	}

	public void setMsgid(String msgid) {
		this.msgid = msgid;
	}
}
