/*
 * General notice: its list style is 9 when the pushed type is 11, and 8 otherwise, including when
 * json is null.
 */
package com.ixnetor.community.entity.im.chat.core.notify;

/**
 * 通知：普通通知（8）或提现通知（9），内容是若干条目
 */
public class GeneralMessage extends NotifyMessage {

    public GeneralMessage(BaseBuilder builder) {
        super(builder);
        setMsg_type(json != null && json.optInt("type") == 11 ? 9 : 8);
    }
}
