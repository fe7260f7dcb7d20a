/*
 * Adds an expression image key and its md5 to a one-to-one content message, stored under EMOJI and
 * MD5 beside the parent's recipient and text. Each of the three hooks runs the parent's step
 * first, then handles its own two fields.
 */
package com.ixnetor.community.entity.im.chat.core.chat;

import com.ixnetor.community.entity.im.chat.core.base.MessageConstants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 单聊表情消息：emojiKey 是表情图在服务器上的 key
 */
public class SingleExpressionMessage extends SingleContentMessage {
    private String emojiKey;
    private String md5;

    public SingleExpressionMessage() {
    }

    public SingleExpressionMessage(BaseBuilder builder) {
        super(builder);
    }

    @Override
    protected void initFromBuilder(BaseBuilder builder) {
        // Runs first so the recipient and text are copied too; this builder extends
        // SingleContentMessageBuilder, so the parent's instanceof check also passes.
        super.initFromBuilder(builder);
        if (builder instanceof SingleExpressionMessageBuilder) {
            emojiKey = ((SingleExpressionMessageBuilder) builder).emojiKey;
            md5 = ((SingleExpressionMessageBuilder) builder).md5;
        }
    }

    @Override
    protected JSONObject buildJson() throws JSONException {
        return super.buildJson().putOpt(MessageConstants.EMOJI, emojiKey).putOpt(MessageConstants.MD5, md5);
    }

    @Override
    protected void updateValueFromJson() {
        super.updateValueFromJson();
        if (json != null) {
            // A missing EMOJI reads as an empty string, while a missing MD5 reads as null.
            emojiKey = json.optString(MessageConstants.EMOJI);
            md5 = json.optString(MessageConstants.MD5, null);
        }
    }

    public String getEmojiKey() {
        return emojiKey;
    }

    public void setEmojiKey(String emojiKey) {
        this.emojiKey = emojiKey;
    }

    public String getMd5() {
        return md5;
    }

    public static class SingleExpressionMessageBuilder extends SingleContentMessageBuilder {
        private String emojiKey;
        private String md5;

        public SingleExpressionMessageBuilder() {
            // Every expression builder starts tagged with the expression message type.
            msgType(MSG_TYPE_EXPRESSION);
        }

        public <T extends SingleExpressionMessageBuilder> T emojiKey(String emojiKey) {
            this.emojiKey = emojiKey;
            return (T) this;
        }

        public <T extends SingleExpressionMessageBuilder> T md5(String md5) {
            this.md5 = md5;
            return (T) this;
        }
    }
}
