/*
 * Pairs a chat message with the zId it belongs to. The message is either passed in ready-made or
 * built on the spot from a builder through ZhaiBarMessageBuildHelper.
 */
package com.ixnetor.community.entity.im.chat;

import com.ixnetor.community.entity.im.chat.core.base.BaseMessage;

public class ZhaiBarMessageRecord extends BaseMessageRecord {

    private String zId;

    public ZhaiBarMessageRecord() {
    }

    public ZhaiBarMessageRecord(String zId, BaseMessage message){
        super(message);
        this.zId = zId;
    }

    public ZhaiBarMessageRecord(String zId, BaseMessage.BaseBuilder builder) {
        super();
        this.zId = zId;
        // build() can return null, so a record made through this constructor may hold a null
        // message.
        this.message = ZhaiBarMessageBuildHelper.build(builder);
    }


}
