/*
 * Extends the text message with an int type that is carried through all three ways the base class
 * fills a message: from a builder, into JSON and back from JSON. Each override calls super first,
 * so base fields are in place before type is added. The builder sets the blacklist message type in
 * its constructor.
 */
package com.ixnetor.community.entity.im.chat.core.chat;

import com.ixnetor.community.entity.im.chat.core.base.MessageConstants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 黑名单提示：type 0 已拉黑对方（可点“取消拉黑”），1 已取消拉黑
 */
public class SingleBlackListNotifyMessage extends SingleTextMessage {
    private int type;

    public SingleBlackListNotifyMessage() {
    }

    public SingleBlackListNotifyMessage(BaseBuilder builder) {
        super(builder);
    }

    @Override
    protected void initFromBuilder(BaseBuilder builder) {
        super.initFromBuilder(builder);
        // Builders of other classes leave type at its field default of 0.
        if (builder instanceof SingleBlackListNotifyMessageBuilder) {
            type = ((SingleBlackListNotifyMessageBuilder) builder).type;
        }
    }

    @Override
    protected JSONObject buildJson() throws JSONException {
        // Appends type to the JSON built by the base class under the shared TYPE key, so a JSON
        // round trip keeps it.
        return super.buildJson().put(MessageConstants.TYPE, type);
    }

    @Override
    protected void updateValueFromJson() {
        super.updateValueFromJson();
        // With no JSON, type keeps its current value. JSON lacking the key gives 0, because optInt
        // falls back to 0.
        if (json != null) {
            type = json.optInt(MessageConstants.TYPE);
        }
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public static class SingleBlackListNotifyMessageBuilder extends SingleTextMessageBuilder {
        private int type;

        public SingleBlackListNotifyMessageBuilder() {
            msgType(MSG_TYPE_BLACK_LIST_NOTIFY);
        }

        /**
         * The unchecked cast lets a subclass builder stay typed through a chain. It also means a
         * caller choosing the wrong T gets a ClassCastException at the assignment.
         */
        public <T extends SingleBlackListNotifyMessageBuilder> T type(int type) {
            this.type = type;
            return (T) this;
        }
    }
}
