/*
 * Extends BaseMessageRecord with the room identifier zId; the message-taking constructor hands the
 * message to the parent constructor first and then records which room it belongs to.
 */
package com.ixnetor.community.entity.im.chat;

import com.ixnetor.community.entity.im.chat.core.base.BaseMessage;

public class RoomMessageRecord extends BaseMessageRecord {
    private String zId;

    public RoomMessageRecord(){}

    public RoomMessageRecord(String roomId, BaseMessage msg){
        super(msg);
        this.zId = roomId;
    }

    public RoomMessageRecord(String roomId, BaseMessage.BaseBuilder builder){
        this.zId = roomId;
    }
}
