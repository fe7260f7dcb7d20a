/*
 * Room red-packet message. Its builder sets the ordinary send type and collects count, coin
 * amount, greeting, packet id and state on top of the sender profile. initFromBuilder copies them
 * all after the parent's profile fields; of these fields, only state has a setter.
 */
package com.ixnetor.community.entity.im.chat.core.room;

/**
 * 房间红包消息: count, diamonds, greeting, the packet id and whether it was grabbed.
 */
public class RoomUiHongBaoMessage extends RoomContentBaseMessage {
    private int num, state;
    private float coin;
    private String msg, bId;

    public RoomUiHongBaoMessage(BaseBuilder builder) {
        super(builder);
    }

    @Override
    protected void initFromBuilder(BaseBuilder builder) {
        super.initFromBuilder(builder);
        // The newcomer and command packet builders also pass this check, because they extend this
        // builder.
        if (builder instanceof RoomSendHongBaoMessageBuilder) {
            RoomSendHongBaoMessageBuilder b = (RoomSendHongBaoMessageBuilder) builder;
            num = b.num;
            coin = b.coin;
            msg = b.msg;
            bId = b.bId;
            state = b.state;
        }
    }

    public String getMsg() {
        return msg;
    }

    public String getbId() {
        return bId;
    }

    public int getState() {
        return state;
    }

    /**
     * Updates the state of an existing message in place instead of rebuilding it from a builder.
     */
    public void setState(int state) {
        this.state = state;
    }

    public static class RoomSendHongBaoMessageBuilder extends RoomContentBaseMessageBuilder {
        private int num, state;
        private float coin;
        private String msg, bId;

        /**
         * Subclass builders call this constructor first and then overwrite the type, so the last
         * msgType call wins.
         */
        public RoomSendHongBaoMessageBuilder() {
            msgType(MSG_TYPE_SEND_HONG_BAO);
        }

        public <T extends RoomSendHongBaoMessageBuilder> T num(int num) {
            this.num = num;
            return (T) this;
        }

        public <T extends RoomSendHongBaoMessageBuilder> T coin(float coin) {
            this.coin = coin;
            return (T) this;
        }

        public <T extends RoomSendHongBaoMessageBuilder> T msg(String msg) {
            this.msg = msg;
            return (T) this;
        }

        public <T extends RoomSendHongBaoMessageBuilder> T bId(String bId) {
            this.bId = bId;
            return (T) this;
        }

        public <T extends RoomSendHongBaoMessageBuilder> T state(int state) {
            this.state = state;
            return (T) this;
        }
    }
}
