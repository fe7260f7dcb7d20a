package com.ixnetor.community.entity.im.chat.core.notify;

public class SingleNotifyMessage$SingleNotifyMessageBuilder extends NotifyMessage$NotifyMessageBuilder {
    String touid;

    /**
     * Generic return lets subclass builders chain calls without casting; the cast itself is
     * unchecked.
     */
    public <T extends SingleNotifyMessage$SingleNotifyMessageBuilder> T touid(String touid) {
        this.touid = touid;
        return (T) this;
    }
}
