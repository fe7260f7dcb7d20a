/*
 * Carries a recipient uid, a numeric id and a path on top of the content base message, and moves
 * them between a builder, the object and its JSON form. A ZhaiBarExpressionMessageBuilder tagged
 * MSG_TYPE_EXPRESSION collects the values. initFromBuilder copies them in after the parent's
 * fields, buildJson adds them to the parent's JSON, and updateValueFromJson reads them back from
 * json. The emjoId field travels under the JSON key action_id.
 */
package com.ixnetor.community.entity.im.chat.core.zhaibar;

import com.ixnetor.community.entity.im.chat.core.base.BaseMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class ZhaiBarExpressionMessage extends ZhaiBarContentBaseMessage {
	private String toUid;
	private int emjoId;
	private String path;

	public ZhaiBarExpressionMessage() {

	}

	public ZhaiBarExpressionMessage(BaseMessage.BaseBuilder builder) {
		super(builder);
	}

	public String getToUid() {
		return toUid;
	}

	public void setToUid(String toUid) {
		this.toUid = toUid;
	}

	public int getEmjoId() {
		return emjoId;
	}

	public void setEmjoId(int emjoId) {
		this.emjoId = emjoId;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	@Override
	protected void initFromBuilder(BaseBuilder builder) {
		super.initFromBuilder(builder);
		// Builders of other types leave these three fields at their defaults, null and 0, after
		// the parent has taken its share.
		if (builder instanceof ZhaiBarExpressionMessageBuilder) {
			ZhaiBarExpressionMessageBuilder expressionMsgBuilder = (ZhaiBarExpressionMessageBuilder) builder;
			toUid = expressionMsgBuilder.toUid;
			emjoId = expressionMsgBuilder.emjoId;
			path = expressionMsgBuilder.path;
		}
	}

	@Override
	protected JSONObject buildJson() throws JSONException {

		JSONObject jsonObject = super.buildJson();
		if (jsonObject != null) {
			jsonObject.putOpt("to_uid", toUid);
			// putOpt skips null values, so a null toUid or path produces no key; emjoId is boxed
			// and always written, 0 included.
			jsonObject.putOpt("action_id", emjoId);
			jsonObject.putOpt("path", path);
		}
		return jsonObject;
	}

	@Override
	protected void updateValueFromJson() {
		super.updateValueFromJson();
		if (json != null) {
			// optString yields an empty string rather than null for a missing key, and optInt
			// yields 0, so a round trip turns a null toUid into an empty string.
			toUid = json.optString("to_uid");
			emjoId = json.optInt("action_id");
			path = json.optString("path");
		}
	}

	public static class ZhaiBarExpressionMessageBuilder extends ZhaiBarContentBaseMessageBuilder {
		private String				toUid;
		private int					emjoId;
		private String path;

		public ZhaiBarExpressionMessageBuilder() {
			msgType(MSG_TYPE_EXPRESSION);
		}

		/**
		 * The unchecked cast lets a subclass builder keep chaining under its own type; the
		 * caller's target type decides T.
		 */
		public <T extends ZhaiBarExpressionMessageBuilder> T toUid(String toUid) {
			this.toUid = toUid;
			return (T) this;
		}

		public <T extends ZhaiBarExpressionMessageBuilder> T emjoId(int emjoId) {
			this.emjoId = emjoId;
			return (T) this;
		}


		public <T extends ZhaiBarExpressionMessageBuilder> T path(String path) {
			this.path = path;
			return (T) this;
		}
	}
}
