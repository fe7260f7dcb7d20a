package com.ixnetor.community.entity.im.chat.core.notify;

public class GroupNotifyMessage$GroupNotifyMessageBuilder extends NotifyMessage$NotifyMessageBuilder {

    /**
     * Every group notification built here has message type 3.
     */
    public GroupNotifyMessage$GroupNotifyMessageBuilder() {
        msgType(3);
    }

}
