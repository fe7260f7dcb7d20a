package com.ixnetor.community.entity.im.chat.core.notify;

import com.ixnetor.community.entity.im.chat.core.base.BaseMessage;

/**
 * 通知消息的 builder：标题和内容
 */
public class NotifyMessage$NotifyMessageBuilder extends BaseMessage.BaseBuilder {
    String title;
    String content;

    public <T extends NotifyMessage$NotifyMessageBuilder> T title(String title) {
        this.title = title;
        return (T) this;
    }

    public <T extends NotifyMessage$NotifyMessageBuilder> T content(String content) {
        this.content = content;
        return (T) this;
    }

    /** 通知列表中的样式 */
    public <T extends NotifyMessage$NotifyMessageBuilder> T type(int type) {
        return msgType(type);
    }
}
