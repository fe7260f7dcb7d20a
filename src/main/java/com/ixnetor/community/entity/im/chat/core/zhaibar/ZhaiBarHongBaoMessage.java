/*
 * Holds a content message carrying an id bId, a text msg, a state, a count num and a float diamond
 * value. ZhaiBarSendHongBaoMessageBuilder, tagged MSG_TYPE_SEND_HONG_BAO, fills all five through
 * initFromBuilder. Only b_id and msg are added to the parent's JSON by buildJson and read back by
 * updateValueFromJson. After parsing, state, num and diamond keep their defaults unless they are
 * set through the setters.
 */
package com.ixnetor.community.entity.im.chat.core.zhaibar;

import com.ixnetor.community.entity.im.chat.core.base.BaseMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *         发小窝红包 收小窝红包通用的Message
 */
public class ZhaiBarHongBaoMessage extends ZhaiBarContentBaseMessage {

	

	private String bId;
	private String msg;
	private int state;
	private int num;
	private float diamond;
	
	/**
	 * Values for state; this class never compares against them itself, leaving that to callers.
	 */
	public static final int STATE_READY_FOR_GRAB = 0;
	public static final int STATE_GRABBED_BY_ME = 1;
	public static final int STATE_GRABBED_BY_OTHER = 2;

	public ZhaiBarHongBaoMessage() {

	}

	public ZhaiBarHongBaoMessage(BaseMessage.BaseBuilder builder) {
		super(builder);
	}

	@Override
	protected void initFromBuilder(BaseBuilder builder) {
		super.initFromBuilder(builder);
		// Only the send builder's values are copied; other builder types leave these fields at
		// their defaults.
		if (builder instanceof ZhaiBarSendHongBaoMessageBuilder) {
			ZhaiBarSendHongBaoMessageBuilder b = (ZhaiBarSendHongBaoMessageBuilder) builder;
			this.bId = b.bId;
			this.msg = b.msg;
			this.num = b.num;
			this.diamond = b.diamond;
			this.state = b.state;

		}
	}

	@Override
	protected JSONObject buildJson() throws JSONException {

		JSONObject jsonObject = super.buildJson();
		if (jsonObject != null) {
			// putOpt omits null values, so a message without bId or msg has no such key.
			jsonObject.putOpt("b_id", bId);
			jsonObject.putOpt("msg", msg);
		}
		return jsonObject;
	}

	@Override
	protected void updateValueFromJson() {
		super.updateValueFromJson();
		if (json != null) {
			// Missing keys become empty strings; state, num and diamond are left as they were.
			bId = json.optString("b_id");
			msg = json.optString("msg");
		}
	}

	public String getbId() {
		return bId;
	}

	public void setbId(String bId) {
		this.bId = bId;
	}

	public void setDiamond(float diamond) {
		this.diamond = diamond;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public float getDiamond() {
		return diamond;
	}

	/**
	 * Overload taking an int, widened to float on assignment; setDiamond(5) picks this one and
	 * stores 5.0.
	 */
	public void setDiamond(int diamond) {
		this.diamond = diamond;
	}

	/**
	 * Unset builder fields reach the message as null, 0 or 0.0f.
	 */
	public static class ZhaiBarSendHongBaoMessageBuilder extends ZhaiBarContentBaseMessageBuilder {
		private String	bId;
		private String	msg;
		private int		state;
		private float	diamond;
		private int		num;

		public ZhaiBarSendHongBaoMessageBuilder() {
			msgType(MSG_TYPE_SEND_HONG_BAO);
		}

		public <T extends ZhaiBarSendHongBaoMessageBuilder> T bId(String bId) {
			this.bId = bId;
			return (T) this;
		}
		public <T extends ZhaiBarSendHongBaoMessageBuilder> T num(int num) {
			this.num = num;
			return (T) this;
		}

		public <T extends ZhaiBarSendHongBaoMessageBuilder> T msg(String msg) {
			this.msg = msg;
			return (T) this;
		}

		public <T extends ZhaiBarSendHongBaoMessageBuilder> T diamond(float diamond) {
			this.diamond = diamond;
			return (T) this;
		}

		public <T extends ZhaiBarSendHongBaoMessageBuilder> T state(int state) {
			this.state = state;
			return (T) this;
		}
	}
}
