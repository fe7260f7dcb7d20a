/*
 * Carries one chat event: an integer type code from the constants below plus whichever payload
 * fits that type. The payload can be a group or single message record, a new-member entity, a seat
 * number, a target id or a socket message. Each constructor fixes the type and fills only its own
 * payloads, leaving the rest null or 0. The message is set only through setMessage. eventType has
 * no setter, so a reader should check getEventType before choosing the getter that holds the data.
 */
package com.ixnetor.community.entity;

import com.ixnetor.community.entity.yzcontacts.MessageRecordeGroup;
import com.ixnetor.community.entity.yzcontacts.MessageRecordeSingle;
import com.yz.community.socket.protocol.YzMessage;

/**
 * The type codes run from 3 to 20 without gaps. Each must stay distinct, because an event is told
 * apart only by this number.
 */
public class ChatEvent {

	/**
	 * 单聊文字聊天
	 */
	public static final int EVENT_TYPE_SINGLE_TEXT_MESSAGE_CHAT = 3;
	/**
	 * 单聊 动画聊天
	 */
	public static final int EVENT_TYPE_SINGLE_ANIMATION_MESSAGE_CHAT = 4;
	/**
	 * 群聊时 文字聊天
	 */
	public static final int EVENT_TYPE_GROUP_TEXT_MESSAGE_CHAT = 5;
	/**
	 * 群聊 动画聊天
	 */
	public static final int EVENT_TYPE_GROUP_ANIMARION_MESSAGE_CHAT = 6;
	/**
	 * 群聊 更新群聊成员
	 */
	public static final int EVENT_TYPE_GROUP_UPDATE_MEMBERS = 7;
	/**
	 * 单聊 图片聊天
	 */
	public static final int EVENT_TYPE_SINGLE_PIC_MESSAGE_CHAT = 8;
	/**
	 * 群聊 图片聊天
	 */
	public static final int EVENT_TYPE_GROUP_PIC_MESSAGE_CHAT = 9;
	/**
	 * 有新人进入群
	 */
	public static final int EVENT_NEW_USER_ENTER_GROUP = 10;
	/**
	 * 用户被踢出群
	 */
	public static final int EVENT_EXCLUDE_USER_FROM_GROUP = 11;
	/**
	 * 管理员或群主修改群成员昵称
	 */
	public static final int EVENT_MODIFY_GROUP_NICKNAME = 12;
	/**
	 * 用户退出群
	 */
	public static final int EVENT_USER_EXIT_GROUP = 13;
	/**
	 * 普通消息发送事件
	 */
	public static final int EVEN_SEND_MSG = 14;

	/**
	 * 群组通知事件
	 */
	public static final int EVENT_GROUP_NOTIFY = 15;
	/**
	 * 创建群通知
	 */
	public static final int EVENT_CREATE_GROUP = 16;

	/**
	 * 单聊时 场景变化
	 */
	public static final int EVENT_TYPE_SINGLE_CHANGE_SCENE_OR_SENERY = 17;

	/**
	 * 群聊时 场景变化
	 */
	public static final int EVENT_TYPE_GROUP_CHANGE_SCENE_OR_SENERY = 18;

	/***
	 * 群消息 通知
	 */
	public static final int EVENT_TYPE_GROUP_MSG = 19;

	/***
	 * 单聊 消息 通知
	 */
	public static final int EVENT_TYPE_SINGLE_MSG = 20;

	/**
	 * Group-chat payload; null unless a group constructor or setRecordeGroup filled it.
	 */
	private MessageRecordeGroup recordeGroup;
	/**
	 * Single-chat payload; null unless the record constructor or setRecordeSingle filled it.
	 */
	private MessageRecordeSingle recordeSingle;
	/**
	 * Filled only by the constructor that takes a NewUserEnterGroupEntity, or by its setter.
	 */
	private NewUserEnterGroupEntity newUserEntity;

	public NewUserEnterGroupEntity getNewUserEntity() {
		return newUserEntity;
	}

	public void setNewUserEntity(NewUserEnterGroupEntity newUserEntity) {
		this.newUserEntity = newUserEntity;
	}

	public int getSeat() {
		return seat;
	}

	public void setSeat(int seat) {
		this.seat = seat;
	}

	/**
	 * Set by the constructor that takes a seat, or by setSeat. Otherwise it stays 0, so 0 cannot
	 * be told apart from an unset seat.
	 */
	private int seat;

	public ChatEvent(int eventType) {
		super();
		this.eventType = eventType;
	}

	public ChatEvent(int eventType, MessageRecordeGroup recordeGroup, int seat) {
		super();
		this.eventType = eventType;
		this.seat = seat;
		this.recordeGroup = recordeGroup;
	}

	public ChatEvent(int eventType, MessageRecordeGroup recordeGroup, NewUserEnterGroupEntity entity) {
		super();
		this.eventType = eventType;
		this.recordeGroup = recordeGroup;
		newUserEntity = entity;
	}

	public ChatEvent(int eventType, MessageRecordeSingle recordeSingle) {
		super();
		this.eventType = eventType;
		this.recordeSingle = recordeSingle;
	}

	public ChatEvent(int eventType, MessageRecordeGroup recordeGroup) {
		super();
		this.eventType = eventType;
		this.recordeGroup = recordeGroup;
	}

	/**
	 * 事收到协议 或者自定义 用这个接受事件
	 * 
	 * @param eventType
	 * @param targetID
	 */
	public ChatEvent(int eventType, String targetID) {
		super();
		this.eventType = eventType;
		this.targetID = targetID;
	}

	public MessageRecordeSingle getRecordeSingle() {
		return recordeSingle;
	}

	public void setRecordeSingle(MessageRecordeSingle recordeSingle) {
		this.recordeSingle = recordeSingle;
	}

	public MessageRecordeGroup getRecordeGroup() {
		return recordeGroup;
	}

	public void setRecordeGroup(MessageRecordeGroup recordeGroup) {
		this.recordeGroup = recordeGroup;
	}

	/**
	 * Raw socket message. No constructor takes it, so it is null until setMessage is called.
	 */
	private YzMessage message;
	/**
	 * Fixed once the constructor runs; there is no setter.
	 */
	private int eventType;
	/**
	 * Set by the String constructor or setTargetID; null for events built from message records.
	 */
	private String targetID;

	public YzMessage getMessage() {
		return message;
	}

	public void setMessage(YzMessage message) {
		this.message = message;
	}

	public int getEventType() {
		return eventType;
	}

	public String getTargetID() {
		return targetID;
	}

	public void setTargetID(String targetID) {
		this.targetID = targetID;
	}
}
