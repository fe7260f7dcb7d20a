/*
 * Room sticker message. The builder gathers the sender profile, target uid, sticker id and path,
 * and initFromBuilder copies the profile through the parent before taking the id and path.
 */
package com.ixnetor.community.entity.im.chat.core.room;

/**
 * 房间表情消息
 */
public class RoomUiExpressionMessage extends RoomContentBaseMessage {
    private int emjoId;
    private String path;

    public RoomUiExpressionMessage(BaseBuilder builder) {
        super(builder);
    }

    @Override
    protected void initFromBuilder(BaseBuilder builder) {
        // The parent copy must run as well, or nickname, face, sex and toUid would stay unset;
        // with a different builder, both sticker fields stay 0 and null.
        super.initFromBuilder(builder);
        if (builder instanceof RoomExpressionMessageBuilder) {
            emjoId = ((RoomExpressionMessageBuilder) builder).emjoId;
            path = ((RoomExpressionMessageBuilder) builder).path;
        }
    }

    public int getEmjoId() {
        return emjoId;
    }

    public String getPath() {
        return path;
    }

    public static class RoomExpressionMessageBuilder extends RoomContentBaseMessageBuilder {
        private int emjoId;
        private String path;

        public RoomExpressionMessageBuilder() {
            msgType(MSG_TYPE_EXPRESSION);
        }

        public <T extends RoomExpressionMessageBuilder> T emjoId(int emjoId) {
            this.emjoId = emjoId;
            return (T) this;
        }

        public <T extends RoomExpressionMessageBuilder> T path(String path) {
            this.path = path;
            return (T) this;
        }

        /**
         * Gives access to the protected target uid, with this builder as the return type.
         */
        public <T extends RoomExpressionMessageBuilder> T toUid(String toUid) {
            this.toUid = toUid;
            return (T) this;
        }
    }
}
