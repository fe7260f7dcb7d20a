/*
 * Describes a red-packet chat message. On top of the recipient and text, it keeps a type code, a
 * coin amount, a command string, a packet id, a claim state and a nickname. The builder fixes the
 * red-packet message type. initFromBuilder and updateValueFromJson fill these fields after the
 * parent's, and buildJson appends them to the parent's JSON.
 */
package com.ixnetor.community.entity.im.chat.core.chat;

import com.ixnetor.community.entity.im.chat.core.base.MessageConstants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 单聊红包：type 1 普通红包，2 口令红包，3 红包被领取的提示，4 抢到红包；state 0 未领取，1 已领取，2 已被领取
 */
public class SingleHongBaoMessage extends SingleContentMessage {
    private int type;
    private int coin;
    private String command;
    private String bId;
    private int state;
    private String nickname;

    public SingleHongBaoMessage() {
    }

    public SingleHongBaoMessage(BaseBuilder builder) {
        super(builder);
    }

    @Override
    protected void initFromBuilder(BaseBuilder builder) {
        // The parent runs first so the recipient and text come from the same builder.
        super.initFromBuilder(builder);
        if (builder instanceof SingleHongBaoMessageBuilder) {
            SingleHongBaoMessageBuilder b = (SingleHongBaoMessageBuilder) builder;
            type = b.type;
            coin = b.coin;
            command = b.command;
            bId = b.bId;
            state = b.state;
            nickname = b.nickname;
        }
    }

    @Override
    protected JSONObject buildJson() throws JSONException {
        // type, coin and state are ints written with put, so they are present even as 0; command,
        // bId and nickname are left out when null.
        return super.buildJson().put(MessageConstants.TYPE, type).put(MessageConstants.COIN, coin)
                .putOpt(MessageConstants.COMMAND, command).putOpt(MessageConstants.B_ID, bId)
                .put(MessageConstants.STATE, state).putOpt(MessageConstants.NICKNAME, nickname);
    }

    @Override
    protected void updateValueFromJson() {
        super.updateValueFromJson();
        if (json != null) {
            // Missing ints read as 0 and missing strings as null, so a null command stays null
            // across a round trip.
            type = json.optInt(MessageConstants.TYPE);
            coin = json.optInt(MessageConstants.COIN);
            command = json.optString(MessageConstants.COMMAND, null);
            bId = json.optString(MessageConstants.B_ID, null);
            state = json.optInt(MessageConstants.STATE);
            nickname = json.optString(MessageConstants.NICKNAME, null);
        }
    }

    public int getType() {
        return type;
    }

    public int getCoin() {
        return coin;
    }

    /** 红包金额（钻石），与 getCoin 相同 */
    public int getDiamond() {
        // Returns the same stored coin value as getCoin; both names read one field.
        return coin;
    }

    public String getCommand() {
        return command;
    }

    public String getbId() {
        return bId;
    }

    public void setbId(String bId) {
        this.bId = bId;
        // Flags the message through the base class's setDirty; setState does not make this call.
        setDirty();
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getNickname() {
        return nickname;
    }

    public static class SingleHongBaoMessageBuilder extends SingleContentMessageBuilder {
        private int type, coin, state;
        private String command, bId, nickname;

        public SingleHongBaoMessageBuilder() {
            // Fixes the message type so callers only set the red-packet fields.
            msgType(MSG_TYPE_HONG_BAO);
        }

        public <T extends SingleHongBaoMessageBuilder> T type(int type) {
            this.type = type;
            return (T) this;
        }

        public <T extends SingleHongBaoMessageBuilder> T coin(int coin) {
            this.coin = coin;
            return (T) this;
        }

        public <T extends SingleHongBaoMessageBuilder> T command(String command) {
            this.command = command;
            return (T) this;
        }

        public <T extends SingleHongBaoMessageBuilder> T bId(String bId) {
            this.bId = bId;
            return (T) this;
        }

        public <T extends SingleHongBaoMessageBuilder> T state(int state) {
            this.state = state;
            return (T) this;
        }

        public <T extends SingleHongBaoMessageBuilder> T nickname(String nickname) {
            this.nickname = nickname;
            return (T) this;
        }
    }
}
