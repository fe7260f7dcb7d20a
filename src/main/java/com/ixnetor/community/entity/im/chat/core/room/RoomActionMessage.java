/*
 * Room action message. Its builder sets the action type and collects an action id and a target
 * uid, and initFromBuilder copies the id after the inherited profile fields.
 */
package com.ixnetor.community.entity.im.chat.core.room;

/**
 * 房间动作消息
 */
public class RoomActionMessage extends RoomContentBaseMessage {
    private int actionId;

    public RoomActionMessage(BaseBuilder builder) {
        super(builder);
    }

    @Override
    protected void initFromBuilder(BaseBuilder builder) {
        // The sender profile and target uid are copied first; actionId is read only when the
        // builder is an action builder, and otherwise stays 0.
        super.initFromBuilder(builder);
        if (builder instanceof RoomActionMessageBuilder) {
            actionId = ((RoomActionMessageBuilder) builder).actionId;
        }
    }

    public int getActionId() {
        return actionId;
    }

    public static class RoomActionMessageBuilder extends RoomContentBaseMessageBuilder {
        private int actionId;

        public RoomActionMessageBuilder() {
            msgType(MSG_TYPE_ACTION);
        }

        public <T extends RoomActionMessageBuilder> T actionId(int actionId) {
            this.actionId = actionId;
            return (T) this;
        }

        /**
         * Re-exposes the protected toUid field with this builder as the return type, because the
         * base builder declares the field but no setter for it.
         */
        public <T extends RoomActionMessageBuilder> T toUid(String toUid) {
            this.toUid = toUid;
            return (T) this;
        }
    }
}
