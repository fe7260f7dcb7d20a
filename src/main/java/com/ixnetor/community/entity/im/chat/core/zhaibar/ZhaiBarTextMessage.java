/*
 * Represents a text message with a recipient uid and nickname, the text itself, and a topic id and
 * topic. ZhaiBarTextMessageBuilder, tagged MSG_TYPE_TEXT, supplies all five, and initFromBuilder
 * copies them after the parent's fields. Only to_uid and msg are added to the parent's JSON and
 * parsed back. toNickname, topicId and topic exist only on objects made from a builder or set
 * afterwards.
 */
package com.ixnetor.community.entity.im.chat.core.zhaibar;

import com.ixnetor.community.entity.im.chat.core.base.BaseMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收到聊天消息
 */
public class ZhaiBarTextMessage extends ZhaiBarContentBaseMessage {
	private String toUid;
	private String msg;
	private String toNickname;
	/**
	 * Set only from the builder or the setters; neither is read from or written to JSON.
	 */
	private String topicId,topic;

	public String getTopicId() {
		return topicId;
	}

	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}

	public String getTopic() {
		return topic;
	}

	public void setTopic(String topic) {
		this.topic = topic;
	}

	public ZhaiBarTextMessage() {

	}

	public ZhaiBarTextMessage(BaseMessage.BaseBuilder builder) {
		super(builder);
	}

	@Override
	protected void initFromBuilder(BaseBuilder builder) {
		super.initFromBuilder(builder);
		// Other builder types leave all five fields unchanged.
		if (builder instanceof ZhaiBarTextMessageBuilder) {
			ZhaiBarTextMessageBuilder b = (ZhaiBarTextMessageBuilder) builder;
			this.toUid = b.toUid;
			this.msg = b.msg;
			this.toNickname=b.toNickname;
			this.topicId=b.topicId;
			this.topic=b.topic;
		}
	}

	@Override
	protected JSONObject buildJson() throws JSONException {

		JSONObject jsonObject = super.buildJson();
		if (jsonObject != null) {
			// putOpt omits a null toUid or msg, so the JSON then lacks that key.
			jsonObject.putOpt("to_uid", toUid);
			jsonObject.putOpt("msg", msg);
		}
		return jsonObject;
	}

	@Override
	protected void updateValueFromJson() {
		super.updateValueFromJson();
		if (json != null) {
			// Absent keys become empty strings rather than null; the nickname and topic fields are
			// not touched.
			toUid = json.optString("to_uid");
			msg = json.optString("msg");
		}
	}

	public String getToUid() {
		return toUid;
	}

	public void setToUid(String toUid) {
		this.toUid = toUid;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getToNickname() {
		return toNickname;
	}

	public void setToNickname(String toNickname) {
		this.toNickname = toNickname;
	}

	public static class ZhaiBarTextMessageBuilder extends ZhaiBarContentBaseMessageBuilder {

		private String	toUid;
		private String	msg;
		/**
		 * Each defaults to null when its chained method is not called.
		 */
		private String	toNickname,topicId,topic;

		public ZhaiBarTextMessageBuilder() {
			msgType(MSG_TYPE_TEXT);
		}

		public <T extends ZhaiBarTextMessageBuilder> T toUid(String toUid) {
			this.toUid = toUid;
			return (T) this;
		}

		public <T extends ZhaiBarTextMessageBuilder> T msg(String msg) {
			this.msg = msg;
			return (T) this;
		}

		public <T extends ZhaiBarTextMessageBuilder> T toNickname(String toNickname) {
			this.toNickname = toNickname;
			return (T) this;
		}
		public <T extends ZhaiBarTextMessageBuilder> T topicId(String topicId) {
			this.topicId = topicId;
			return (T) this;
		}
		public <T extends ZhaiBarTextMessageBuilder> T topic(String topic) {
			this.topic = topic;
			return (T) this;
		}
	}
}
