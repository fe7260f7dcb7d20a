/*
 * Carries the shared fields of a one-to-one gift message: recipient uid, gift id, name and icon,
 * count, note text, nickname and charm value. It extends the base message directly rather than the
 * content message, so it keeps its own recipient and text fields. The send and receive subclasses
 * only pick the message type through their builders. Values flow from the builder through
 * initFromBuilder into the fields and out through buildJson, and come back from JSON through
 * updateValueFromJson.
 */
package com.ixnetor.community.entity.im.chat.core.chat;

import com.ixnetor.community.entity.im.chat.core.base.MessageConstants;
import com.ixnetor.community.entity.im.chat.core.base.SingleBaseMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 单聊礼物消息的共同部分：收礼人、礼物 id/名称/图标/数量、附言、对方昵称、魅力值
 */
public class SingleGiftMessage extends SingleBaseMessage {
    private String toUid;
    private int giftId;
    private String giftName;
    private String icon;
    private int num;
    private String content;
    private String nickname;
    private int charm;

    public SingleGiftMessage() {
    }

    public SingleGiftMessage(BaseBuilder builder) {
        super(builder);
    }

    @Override
    protected void initFromBuilder(BaseBuilder builder) {
        // Only a gift builder fills these fields; any other builder leaves the strings null and
        // the numbers 0.
        if (builder instanceof SingleGiftMessageBuilder) {
            SingleGiftMessageBuilder b = (SingleGiftMessageBuilder) builder;
            toUid = b.toUid;
            giftId = b.giftId;
            giftName = b.giftName;
            icon = b.icon;
            num = b.num;
            content = b.content;
            nickname = b.nickname;
            charm = b.charm;
        }
    }

    @Override
    protected JSONObject buildJson() throws JSONException {
        // The three ints use put and are always written, as 0 when unset, while putOpt drops null
        // strings; a gift built with only toUid("42") gives TO_UID "42" plus GIFT_ID, NUM and
        // CHARM all 0.
        return new JSONObject().putOpt(MessageConstants.TO_UID, toUid).put(MessageConstants.GIFT_ID, giftId)
                .putOpt(MessageConstants.GIFT_NAME, giftName).putOpt(MessageConstants.ICON, icon).put(MessageConstants.NUM, num)
                .putOpt(MessageConstants.CONTENT, content).putOpt(MessageConstants.NICKNAME, nickname).put(MessageConstants.CHARM, charm);
    }

    @Override
    protected void updateValueFromJson() {
        if (json != null) {
            // On reading, TO_UID, ICON and CONTENT fall back to null, GIFT_NAME and NICKNAME to an
            // empty string, and the ints to 0.
            toUid = json.optString(MessageConstants.TO_UID, null);
            giftId = json.optInt(MessageConstants.GIFT_ID);
            giftName = json.optString(MessageConstants.GIFT_NAME);
            icon = json.optString(MessageConstants.ICON, null);
            num = json.optInt(MessageConstants.NUM);
            content = json.optString(MessageConstants.CONTENT, null);
            nickname = json.optString(MessageConstants.NICKNAME);
            charm = json.optInt(MessageConstants.CHARM);
        }
    }

    public String getToUid() {
        return toUid;
    }

    public int getGiftId() {
        return giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getIcon() {
        return icon;
    }

    public int getNum() {
        return num;
    }

    public String getContent() {
        return content;
    }

    public String getNickname() {
        return nickname;
    }

    public int getCharm() {
        return charm;
    }

    /**
     * Has no constructor and sets no message type; the send and receive subclass builders set it.
     */
    public static class SingleGiftMessageBuilder extends BaseBuilder {
        private String toUid, giftName, icon, content, nickname;
        private int giftId, num, charm;

        /**
         * Each setter returns the builder cast to the caller's type, so calls chain on subclass
         * builders.
         */
        public <T extends SingleGiftMessageBuilder> T toUid(String toUid) {
            this.toUid = toUid;
            return (T) this;
        }

        public <T extends SingleGiftMessageBuilder> T giftId(int giftId) {
            this.giftId = giftId;
            return (T) this;
        }

        public <T extends SingleGiftMessageBuilder> T giftName(String giftName) {
            this.giftName = giftName;
            return (T) this;
        }

        public <T extends SingleGiftMessageBuilder> T icon(String icon) {
            this.icon = icon;
            return (T) this;
        }

        public <T extends SingleGiftMessageBuilder> T num(int num) {
            this.num = num;
            return (T) this;
        }

        public <T extends SingleGiftMessageBuilder> T content(String content) {
            this.content = content;
            return (T) this;
        }

        public <T extends SingleGiftMessageBuilder> T nickname(String nickname) {
            this.nickname = nickname;
            return (T) this;
        }

        public <T extends SingleGiftMessageBuilder> T charm(int charm) {
            this.charm = charm;
            return (T) this;
        }
    }
}
