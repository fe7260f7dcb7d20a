/*
 * Pairs a BaseMessage with an optional nickname and an animation flag; the three constructors
 * differ only in which of nickname and message they set.
 */
package com.ixnetor.community.entity;

import com.ixnetor.community.entity.yzcontacts.BaseMessage;

public class MessageRecord {

	private String nickname;
	private BaseMessage message;
	/**
	 * Starts true in every constructor, since none of them assigns it; only setAnimated can turn
	 * it off.
	 */
	private boolean animated = true;

	public MessageRecord() {
	}

	public MessageRecord(BaseMessage message) {
		this.message = message;
	}

	public MessageRecord(String nickname, BaseMessage message) {
		this.nickname = nickname;
		this.message = message;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public BaseMessage getMessage() {
		return message;
	}

	public void setMessage(BaseMessage message) {
		this.message = message;
	}

	public boolean isAnimated() {
		return animated;
	}

	public void setAnimated(boolean animated) {
		this.animated = animated;
	}
}
