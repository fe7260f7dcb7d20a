/*
 * Adds a room's name, icon and bar id to a content message for room invitations. The class is
 * abstract and its builder sets no message type, so a usable invite comes from a subclass pair
 * whose builder picks the type. The JSON hooks here run after the parent's and append or read
 * NAME, ICON and BAR_ID.
 */
package com.ixnetor.community.entity.im.chat.core.chat;

import com.ixnetor.community.entity.im.chat.core.base.MessageConstants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 邀请进入房间的单聊消息：房间名、图标和房间 id（bar_id）；具体类型由子类的 builder 决定
 */
public abstract class SingleInviteToRoomMessage extends SingleContentMessage {
    private String name;
    private String icon;
    private int barId;

    public SingleInviteToRoomMessage() {
    }

    public SingleInviteToRoomMessage(BaseBuilder builder) {
        super(builder);
    }

    @Override
    protected void initFromBuilder(BaseBuilder builder) {
        super.initFromBuilder(builder);
        // Both subclass builders extend this builder, so the check passes for either invite kind.
        if (builder instanceof SingleInviteToRoomMessageBuilder) {
            SingleInviteToRoomMessageBuilder b = (SingleInviteToRoomMessageBuilder) builder;
            name = b.name;
            icon = b.icon;
            barId = b.barId;
        }
    }

    @Override
    protected JSONObject buildJson() throws JSONException {
        // barId uses put and is always present, as 0 if never set.
        return super.buildJson().putOpt(MessageConstants.NAME, name).putOpt(MessageConstants.ICON, icon).put(MessageConstants.BAR_ID, barId);
    }

    @Override
    protected void updateValueFromJson() {
        super.updateValueFromJson();
        if (json != null) {
            // A missing NAME or ICON reads back as an empty string rather than null, and a missing
            // BAR_ID reads as 0.
            name = json.optString(MessageConstants.NAME);
            icon = json.optString(MessageConstants.ICON);
            barId = json.optInt(MessageConstants.BAR_ID);
        }
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public int getBarId() {
        return barId;
    }

    public static class SingleInviteToRoomMessageBuilder extends SingleContentMessageBuilder {
        private String name, icon;
        private int barId;

        public <T extends SingleInviteToRoomMessageBuilder> T name(String name) {
            this.name = name;
            return (T) this;
        }

        public <T extends SingleInviteToRoomMessageBuilder> T icon(String icon) {
            this.icon = icon;
            return (T) this;
        }

        public <T extends SingleInviteToRoomMessageBuilder> T barId(int barId) {
            this.barId = barId;
            return (T) this;
        }
    }
}
