/*
 * Represents a picture message: a recipient uid plus an ObjectState that holds the image key,
 * thumbnail path, full path, state and rotation. A ZhaiBarPictureMessageBuilder tagged
 * MSG_TYPE_PICTURE_MESSAGE supplies the values, and initFromBuilder copies them into a new
 * ObjectState. The JSON form carries only to_uid and key on top of the parent's fields. Key, path,
 * state and rotation accessors all read and write that one ObjectState, which getObjectState hands
 * out directly.
 */
package com.ixnetor.community.entity.im.chat.core.zhaibar;

import com.ixnetor.community.entity.im.chat.core.base.BaseMessage;
import com.ixnetor.community.entity.im.chat.core.base.ObjectState;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收到图片类型的消息
 */
public class ZhaiBarPictureMessage extends ZhaiBarContentBaseMessage {
	private String				toUid;
	/**
	 * Target of every key, path, state and rotation accessor; it has to exist before any of them
	 * or updateValueFromJson runs.
	 */
	private ObjectState objectState;

	public ZhaiBarPictureMessage() {
		// Created here so a message built empty and then filled from JSON has somewhere to store
		// the key.
		objectState=new ObjectState();
	}

	public ZhaiBarPictureMessage(BaseMessage.BaseBuilder builder) {
		super(builder);
	}

	@Override
	protected void initFromBuilder(BaseBuilder builder) {
		super.initFromBuilder(builder);
		// A fresh ObjectState is made even for foreign builder types, so afterwards it holds only
		// what this builder supplied.
		objectState=new ObjectState();
		if (builder instanceof ZhaiBarPictureMessageBuilder) {
			ZhaiBarPictureMessageBuilder b = (ZhaiBarPictureMessageBuilder) builder;
			this.toUid = b.toUid;
			this.objectState.imgkey=b.key;
			this.objectState.thumbnailPath=b.smallPicturePath;
			this.objectState.objectPath =b.bigPicturePath;
			this.objectState.state=b.state;
		}
	}

	@Override
	protected JSONObject buildJson() throws JSONException {

		JSONObject jsonObject = super.buildJson();
		if (jsonObject != null) {
			jsonObject.putOpt("to_uid", toUid);
			// Only the key is written from objectState; paths, state and rotation are not
			// serialized.
			jsonObject.putOpt("key", objectState.imgkey);
		}
		return jsonObject;
	}

	@Override
	protected void updateValueFromJson() {
		super.updateValueFromJson();
		if (json != null) {
			toUid = json.optString("to_uid");
			// A missing key becomes an empty string; paths, state and rotation keep their current
			// values.
			objectState.imgkey = json.optString("key");
		}
	}

	public String getToUid() {
		return toUid;
	}

	public void setToUid(String toUid) {
		this.toUid = toUid;
	}

	public String getKey() {
		return objectState.imgkey;
	}

	public void setKey(String key) {
		objectState.imgkey = key;
	}

	public int getState() {
		return objectState.state;
	}

	public void setState(int state) {
		objectState.state = state;
	}

	public String getSmallPicPath() {
		return objectState.thumbnailPath;
	}

	public void setSmallPicPath(String smallPicPath) {
		objectState.thumbnailPath = smallPicPath;
	}

	public String getBigPicPath() {
		return objectState.objectPath;
	}

	public void setBigPicPath(String bigPicPath) {
		objectState.objectPath = bigPicPath;
	}
	/**
	 * Returns the live object, so changes through it show up in every getter here.
	 */
	public ObjectState getObjectState(){
		return objectState;
	}


	public int getRotation() {
		return objectState.rotation;
	}

	public void setRotation(int rotation) {
		this.objectState.rotation = rotation;
	}
	//状态的低5位任一置位即视为已发送的图片
	public boolean isSentPicture(){
		return (getState() & 0x1f)!= 0;
	}
	public static class ZhaiBarPictureMessageBuilder extends ZhaiBarContentBaseMessageBuilder {
		private String				toUid;
		private String key;
		private String smallPicturePath;
		private String bigPicturePath;
		/**
		 * Copied into objectState.state; rotation has no builder method and is set only through
		 * setRotation.
		 */
		private int state;

		public ZhaiBarPictureMessageBuilder() {
			msgType(MSG_TYPE_PICTURE_MESSAGE);
		}

		public <T extends ZhaiBarPictureMessageBuilder> T toUid(String toUid) {
			this.toUid = toUid;
			return (T) this;
		}

		public <T extends ZhaiBarPictureMessageBuilder> T key(String key) {
			this.key = key;
			return (T) this;
		}

		public <T extends ZhaiBarPictureMessageBuilder> T smallPicPath(String smallPicPath) {
			this.smallPicturePath = smallPicPath;
			return (T) this;
		}

		public <T extends ZhaiBarPictureMessageBuilder> T bigPicPath(String bigPicPath) {
			this.bigPicturePath = bigPicPath;
			return (T) this;
		}
		public <T extends ZhaiBarPictureMessageBuilder> T state(int state) {
			this.state = state;
			return (T) this;
		}
	}
}
