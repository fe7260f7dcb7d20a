/*
 * Room text message. The builder gathers the sender profile, message text, target uid and target
 * nickname, and initFromBuilder copies them, with the profile copied first through the parent.
 */
package com.ixnetor.community.entity.im.chat.core.room;

/**
 * 房间文本消息
 */
public class RoomUiTextMessage extends RoomContentBaseMessage {
    private String msg;
    private String toNickname;

    public RoomUiTextMessage(BaseBuilder builder) {
        super(builder);
    }

    @Override
    protected void initFromBuilder(BaseBuilder builder) {
        // Without this parent call, the profile and toUid would stay unset; any builder other than
        // a text builder leaves msg and toNickname null.
        super.initFromBuilder(builder);
        if (builder instanceof RoomTextMessageBuilder) {
            msg = ((RoomTextMessageBuilder) builder).msg;
            toNickname = ((RoomTextMessageBuilder) builder).toNickname;
        }
    }

    public String getMsg() {
        return msg;
    }

    public String getToNickname() {
        return toNickname;
    }

    public static class RoomTextMessageBuilder extends RoomContentBaseMessageBuilder {
        private String msg, toNickname;

        public RoomTextMessageBuilder() {
            msgType(MSG_TYPE_TEXT);
        }

        public <T extends RoomTextMessageBuilder> T msg(String msg) {
            this.msg = msg;
            return (T) this;
        }

        public <T extends RoomTextMessageBuilder> T toNickname(String toNickname) {
            this.toNickname = toNickname;
            return (T) this;
        }

        /**
         * The target uid setter lives here because the shared base builder only declares the
         * field.
         */
        public <T extends RoomTextMessageBuilder> T toUid(String toUid) {
            this.toUid = toUid;
            return (T) this;
        }
    }
}
