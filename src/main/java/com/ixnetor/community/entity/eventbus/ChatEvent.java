/*
 * Carries one chat-related event between components: an int type code taken from the EVENT_*
 * constants, plus whichever payload the chosen constructor fills. Each constructor sets the type
 * and one or two payload fields. Every other field keeps its default, so a reader must check
 * getEventType before deciding which getter returns something non-null. The type has no setter and
 * is fixed at construction, while the target ID, the group and single records, the message and the
 * seat can also be set later.
 */
package com.ixnetor.community.entity.eventbus;

import com.ixnetor.community.entity.NewUserEnterGroupEntity;
import com.ixnetor.community.entity.yzcontacts.MessageRecordeGroup;
import com.ixnetor.community.entity.yzcontacts.MessageRecordeSingle;
import com.yz.community.socket.protocol.YzMessage;

public class ChatEvent {
    /**
     * 事件的类型
     */
    private int eventType;
    /**
     * 目标ID
     */
    private String targetID;
    /**
     * 群消息
     */
    private MessageRecordeGroup recordeGroup;
    /**
     * 单聊消息
     */
    private MessageRecordeSingle recordeSingle;
    /**
     * 消息
     */
    private YzMessage message;
    /**
     * 新用户进入群
     */
    private NewUserEnterGroupEntity newUserEntity;
    /**
     * 座位
     */
    private int seat;
    
    /**
     * Type codes for eventType. The numbers are not contiguous, so a new code must be checked
     * against every existing value to avoid a clash.
     */
    public static final int EVENT_TYPE_SINGLE_TEXT_MESSAGE_CHAT = 3;


    public static final int EVENT_NEW_USER_ENTER_GROUP = 10;
    public static final int EVENT_EXCLUDE_USER_FROM_GROUP = 11;
    public static final int EVENT_MODIFY_GROUP_NICKNAME = 12;
    public static final int EVENT_USER_EXIT_GROUP = 13;
    public static final int EVEN_SEND_MSG = 14;
    public static final int EVENT_GROUP_NOTIFY = 15;
    public static final int EVENT_CREATE_GROUP = 16;
    public static final int EVENT_TYPE_SINGLE_CHANGE_SCENE_OR_SENERY = 17;
    public static final int EVENT_TYPE_GROUP_CHANGE_SCENE_OR_SENERY = 18;
    public static final int EVENT_TYPE_GROUP_MSG = 19;
    public static final int EVENT_TYPE_SINGLE_MSG = 20;
    public static final int EVENT_TYPE_INIT_ANIMATION_SCENE = 21;

    //修改角色Id
    public static final int EVENT_TYPE_ROLE_CHANGE_RID = 22;
    /**
     * Type-only event: every payload getter returns null and getSeat returns 0.
     */
    public ChatEvent(int eventType){
        this.eventType = eventType;
    }
    /**
     * Event addressed by ID alone; e.g. new ChatEvent(EVENT_CREATE_GROUP, id) leaves both records
     * and the message null.
     */
    public ChatEvent(int eventType, String targetID){
        this.eventType = eventType;
        this.targetID = targetID;
    }
    
    /**
     * Single-chat record event; the group record stays null.
     */
    public ChatEvent(int eventType, MessageRecordeSingle recordeSingle){
        this.eventType = eventType;
        this.recordeSingle = recordeSingle;
    }
    /**
     * Group record event; the single record stays null and the seat stays 0.
     */
    public ChatEvent(int eventType, MessageRecordeGroup recordeGroup){
        this.eventType = eventType;
        this.recordeGroup = recordeGroup;
    }
    /**
     * Group event that also carries a seat number. The other constructors leave seat at 0, so a
     * seat of 0 cannot be told apart from an unset seat.
     */
    public ChatEvent(int eventType, MessageRecordeGroup recordeGroup, int seat){
        this.eventType = eventType;
        this.seat = seat;
        this.recordeGroup = recordeGroup;
    }
    /**
     * Stores the group record together with the new user's entity in one event; seat stays 0.
     */
    public ChatEvent(int eventType, MessageRecordeGroup recordeGroup, NewUserEnterGroupEntity newUserEntity){
        this.eventType = eventType;
        this.recordeGroup = recordeGroup;
        this.newUserEntity = newUserEntity;
    }

    public int getEventType() {
        return eventType;
    }

    public String getTargetID() {
        return targetID;
    }

    public MessageRecordeGroup getRecordeGroup() {
        return recordeGroup;
    }

    public MessageRecordeSingle getRecordeSingle() {
        return recordeSingle;
    }

    public int getSeat() {
        return seat;
    }

    public void setTargetID(String targetID) {
        this.targetID = targetID;
    }

    public void setRecordeGroup(MessageRecordeGroup recordeGroup) {
        this.recordeGroup = recordeGroup;
    }

    public void setRecordeSingle(MessageRecordeSingle recordeSingle) {
        this.recordeSingle = recordeSingle;
    }

    public void setSeat(int seat) {
        this.seat = seat;
    }

    public YzMessage getMessage() {
        return message;
    }

    /**
     * The message is filled only through this setter, because no constructor accepts a YzMessage.
     */
    public void setMessage(YzMessage message) {
        this.message = message;
    }
}
