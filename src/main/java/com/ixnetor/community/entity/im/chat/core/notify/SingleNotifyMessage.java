/*
 * Adds a target user id, touid, to NotifyMessage. The builder carries it into a new message,
 * buildJson writes it under the key "touid", and updateValueFromJson reads it back, so the target
 * survives a JSON round trip.
 */
package com.ixnetor.community.entity.im.chat.core.notify;

import com.ixnetor.community.entity.im.chat.core.base.BaseMessage.BaseBuilder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 单聊通知
 */
public class SingleNotifyMessage extends NotifyMessage {


    public static final String TOUID = "touid";
    public static final int NOTIFY_TYPE_ACCEPT_ADD_FRIEND = 1;
    public static final int NOTIFY_TYPE_UPGRADE_SET = 2;
    public static final int NOTIFY_TYPE_MAY_KNOWN_PEOPLE = 3;

    public SingleNotifyMessage() {

    }

    public SingleNotifyMessage(BaseBuilder builder) {
        super(builder);
        // Copied from the builder only when the parent constructor left json null and the builder
        // really is a SingleNotifyMessageBuilder.
        if (json == null && builder instanceof SingleNotifyMessageBuilder) {
            touid = ((SingleNotifyMessageBuilder) builder).touid;
        }
    }

    @Override
    protected JSONObject buildJson() throws JSONException {
        JSONObject json = super.buildJson();
        if (json != null) {
            // putOpt skips a null touid, so the key is left out instead of being written as null.
            json.putOpt(TOUID, touid);
        }
        return json;
    }


    /**
     * 所要通知的用户ID
     */
    private String touid;

    public String getTouid() {
        return touid;
    }

    public void setTouid(String touid) {
        this.touid = touid;
    }

    @Override
    protected void updateValueFromJson() {
        super.updateValueFromJson();
        if (json == null) {
            return;
        }
        // optString returns the library's default rather than null when the key is absent.
        touid = json.optString(TOUID);
    }

    public static class SingleNotifyMessageBuilder extends NotifyMessageBuilder {
        String touid;

        /**
         * The generic return type lets a subclass builder keep chaining its own calls without a
         * cast.
         */
        public <T extends SingleNotifyMessageBuilder> T touid(String touid) {
            this.touid = touid;
            return (T) this;
        }
    }
}
