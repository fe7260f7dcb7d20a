/*
 * Holds the recipient uid and text of a one-to-one chat message, and is the parent of the text,
 * picture, voice, expression, red-packet and room-invite messages. initFromBuilder copies the
 * builder's values in, buildJson writes them under TO_UID and CONTENT, and updateValueFromJson
 * reads them back. Subclasses call each of these three hooks through super, then add their own
 * keys.
 */
package com.ixnetor.community.entity.im.chat.core.chat;

import com.ixnetor.community.entity.im.chat.core.base.MessageConstants;
import com.ixnetor.community.entity.im.chat.core.base.SingleBaseMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single-chat message sent to one user (touid) with a text part.
 */
public class SingleContentMessage extends SingleBaseMessage {
    private String touid;
    private String content;

    public SingleContentMessage() {
    }

    public SingleContentMessage(BaseBuilder builder) {
        super(builder);
    }

    @Override
    protected void initFromBuilder(BaseBuilder builder) {
        // A builder of any other type leaves touid and content at null.
        if (builder instanceof SingleContentMessageBuilder) {
            SingleContentMessageBuilder b = (SingleContentMessageBuilder) builder;
            touid = b.touid;
            content = b.content;
        }
    }

    @Override
    protected JSONObject buildJson() throws JSONException {
        // putOpt skips a null value, so an unset recipient or text leaves its key out of the JSON.
        return new JSONObject().putOpt(MessageConstants.TO_UID, touid).putOpt(MessageConstants.CONTENT, content);
    }

    @Override
    protected void updateValueFromJson() {
        if (json != null) {
            // A missing TO_UID stays null, while a missing CONTENT reads as an empty string
            // because optString without a fallback returns one.
            touid = json.optString(MessageConstants.TO_UID, null);
            content = json.optString(MessageConstants.CONTENT);
        }
    }

    public String getTouid() {
        return touid;
    }

    public void setTouid(String touid) {
        this.touid = touid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public static class SingleContentMessageBuilder extends BaseBuilder {
        private String touid;
        private String content;

        /**
         * The unchecked cast to T lets a chain started on a subclass builder keep the subclass
         * type, so the subclass's own setters can follow.
         */
        public <T extends SingleContentMessageBuilder> T touid(String touid) {
            this.touid = touid;
            return (T) this;
        }

        public <T extends SingleContentMessageBuilder> T content(String content) {
            this.content = content;
            return (T) this;
        }
    }
}
