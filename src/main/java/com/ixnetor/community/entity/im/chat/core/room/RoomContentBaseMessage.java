/*
 * Base for room messages that carry a sender profile. Builders chain the nickname, face and sex
 * setters, and initFromBuilder copies those together with the target uid. Subclasses call
 * super.initFromBuilder first and then copy their own fields.
 */
package com.ixnetor.community.entity.im.chat.core.room;

import com.ixnetor.community.entity.im.chat.core.base.RoomUIBaseMessage;

/**
 * Room message that carries its sender's profile (nickname, face, sex) and the uid it is aimed at.
 */
public abstract class RoomContentBaseMessage extends RoomUIBaseMessage {
    private String nickname;
    private String face;
    private int sex;
    private String toUid;

    public RoomContentBaseMessage(BaseBuilder builder) {
        super(builder);
    }

    @Override
    protected void initFromBuilder(BaseBuilder builder) {
        // Fields are copied only from this builder family; any other builder leaves them null or
        // 0.
        if (builder instanceof RoomContentBaseMessageBuilder) {
            RoomContentBaseMessageBuilder b = (RoomContentBaseMessageBuilder) builder;
            nickname = b.nickname;
            face = b.face;
            sex = b.sex;
            toUid = b.toUid;
        }
    }

    @Override
    protected void updateValueFromJson() {
    }

    public String getNickname() {
        return nickname;
    }

    public String getFace() {
        return face;
    }

    public int getSex() {
        return sex;
    }

    public String getToUid() {
        return toUid;
    }

    public static class RoomContentBaseMessageBuilder extends RoomBaseMessageBuilder {
        private String nickname, face;
        /**
         * This field is protected and has no setter here, so each subclass builder that needs a
         * target adds its own toUid method returning its own type.
         */
        protected String toUid;
        private int sex;

        /**
         * The generic return type lets the result be assigned to a subclass builder type without
         * an explicit cast; the cast inside is unchecked.
         */
        public <T extends RoomContentBaseMessageBuilder> T nickname(String nickname) {
            this.nickname = nickname;
            return (T) this;
        }

        public <T extends RoomContentBaseMessageBuilder> T face(String face) {
            this.face = face;
            return (T) this;
        }

        public <T extends RoomContentBaseMessageBuilder> T sex(int sex) {
            this.sex = sex;
            return (T) this;
        }
    }
}
