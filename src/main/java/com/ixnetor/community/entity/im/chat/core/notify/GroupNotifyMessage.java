/*
 * Group variant of NotifyMessage: its JSON building and parsing add nothing to the parent's. Its
 * builder differs only by calling msgType(3) when it is created.
 */
package com.ixnetor.community.entity.im.chat.core.notify;

import com.ixnetor.community.entity.im.chat.core.base.BaseMessage.BaseBuilder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群组通知消息
 */
public class GroupNotifyMessage extends NotifyMessage {

	public GroupNotifyMessage() {

	}

	public GroupNotifyMessage(BaseBuilder builder) {
		super(builder);
	}

	@Override
	protected JSONObject buildJson() throws JSONException {
		return super.buildJson();
	}

	@Override
	protected void updateValueFromJson() {
		super.updateValueFromJson();
	}

	public static class GroupNotifyMessageBuilder extends NotifyMessageBuilder {

		public GroupNotifyMessageBuilder() {
			msgType(3);
		}

	}
}
