/*
 * Room tip message holding a single CharSequence, which can carry styling. The text is set through
 * the builder and copied in initFromBuilder.
 */
package com.ixnetor.community.entity.im.chat.core.room;

import com.ixnetor.community.entity.im.chat.core.base.RoomUIBaseMessage;

/**
 * 房间提示消息, its text already coloured.
 */
public class RoomUiTipsMessage extends RoomUIBaseMessage {
    private CharSequence msg;

    public RoomUiTipsMessage(BaseBuilder builder) {
        super(builder);
    }

    @Override
    protected void initFromBuilder(BaseBuilder builder) {
        // No superclass call is made here; any other builder type leaves msg null.
        if (builder instanceof RoomUiTipsMessageBuilder) {
            msg = ((RoomUiTipsMessageBuilder) builder).msg;
        }
    }

    /**
     * Empty, so the tip text is not refreshed from JSON.
     */
    @Override
    protected void updateValueFromJson() {
    }

    public CharSequence getMsg() {
        return msg;
    }

    public static class RoomUiTipsMessageBuilder extends RoomBaseMessageBuilder {
        private CharSequence msg;

        public RoomUiTipsMessageBuilder() {
            msgType(MSG_TYPE_TIPS_MESSAGE);
        }

        public <T extends RoomUiTipsMessageBuilder> T msg(CharSequence msg) {
            this.msg = msg;
            return (T) this;
        }
    }
}
