/*
 * Base for red-packet grab notices. Builders collect the grabber's uid and nickname, the packet id
 * and the sender's nickname, and initFromBuilder copies them into the message. The subclasses
 * shown add nothing but the message type set in their builder constructors, so every grab variant
 * shares these four fields.
 */
package com.ixnetor.community.entity.im.chat.core.room;

import com.ixnetor.community.entity.im.chat.core.base.RoomUIBaseMessage;

/**
 * A red packet being grabbed: who sent it (nickname), who grabbed it (guid, gNickname) and which one.
 */
public abstract class RoomGrabHongBaoBaseMessage extends RoomUIBaseMessage {
    private String guid, gNickname, bId, nickname;

    public RoomGrabHongBaoBaseMessage(BaseBuilder builder) {
        super(builder);
    }

    @Override
    protected void initFromBuilder(BaseBuilder builder) {
        // Any other builder type leaves all four strings null.
        if (builder instanceof RoomGrabHongBaoBaseMessageBuilder) {
            RoomGrabHongBaoBaseMessageBuilder b = (RoomGrabHongBaoBaseMessageBuilder) builder;
            guid = b.guid;
            gNickname = b.gNickname;
            bId = b.bId;
            nickname = b.nickname;
        }
    }

    /**
     * Empty, so these values are not refreshed from JSON.
     */
    @Override
    protected void updateValueFromJson() {
    }

    public String getGuid() {
        return guid;
    }

    public String getgNickname() {
        return gNickname;
    }

    public String getbId() {
        return bId;
    }

    public String getNickname() {
        return nickname;
    }

    public static class RoomGrabHongBaoBaseMessageBuilder extends RoomBaseMessageBuilder {
        private String guid, gNickname, bId, nickname;

        public <T extends RoomGrabHongBaoBaseMessageBuilder> T guid(String guid) {
            this.guid = guid;
            return (T) this;
        }

        public <T extends RoomGrabHongBaoBaseMessageBuilder> T gNickname(String gNickname) {
            this.gNickname = gNickname;
            return (T) this;
        }

        /**
         * Lowercase alias that forwards to gNickname, so either spelling sets the same field.
         */
        public <T extends RoomGrabHongBaoBaseMessageBuilder> T gnickname(String gNickname) {
            return gNickname(gNickname);
        }

        public <T extends RoomGrabHongBaoBaseMessageBuilder> T bId(String bId) {
            this.bId = bId;
            return (T) this;
        }

        /**
         * Numeric packet ids are stored as strings; for example, 42 becomes "42", which getbId
         * then returns.
         */
        public <T extends RoomGrabHongBaoBaseMessageBuilder> T bId(int bId) {
            return bId(String.valueOf(bId));
        }

        public <T extends RoomGrabHongBaoBaseMessageBuilder> T nickname(String nickname) {
            this.nickname = nickname;
            return (T) this;
        }
    }
}
