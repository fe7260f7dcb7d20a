/*
 * Room notice that a member was gagged. The builder records the nickname and time, and
 * initFromBuilder copies them into the message.
 */
package com.ixnetor.community.entity.im.chat.core.room;

import com.ixnetor.community.entity.im.chat.core.base.RoomUIBaseMessage;

/**
 * 某人被禁言的提示: the member's nickname and when the gag ends.
 */
public class RoomBeBanMessage extends RoomUIBaseMessage {
    private String nickname;
    private long time;

    public RoomBeBanMessage(BaseBuilder builder) {
        super(builder);
    }

    @Override
    protected void initFromBuilder(BaseBuilder builder) {
        // No superclass call is made here, so only nickname and time come from the builder; with
        // any other builder type they stay null and 0.
        if (builder instanceof RoomBeBanMessageBuilder) {
            nickname = ((RoomBeBanMessageBuilder) builder).nickname;
            time = ((RoomBeBanMessageBuilder) builder).time;
        }
    }

    /**
     * Empty, so nothing is refreshed from JSON here and both fields come from the builder alone.
     */
    @Override
    protected void updateValueFromJson() {
    }

    public String getNickname() {
        return nickname;
    }

    public long getTime() {
        return time;
    }

    public static class RoomBeBanMessageBuilder extends RoomBaseMessageBuilder {
        private String nickname;
        private long time;

        public RoomBeBanMessageBuilder() {
            msgType(MSG_TYPE_BE_BAN_MESSAGE);
        }

        public <T extends RoomBeBanMessageBuilder> T nickname(String nickname) {
            this.nickname = nickname;
            return (T) this;
        }

        public <T extends RoomBeBanMessageBuilder> T time(long time) {
            this.time = time;
            return (T) this;
        }
    }
}
