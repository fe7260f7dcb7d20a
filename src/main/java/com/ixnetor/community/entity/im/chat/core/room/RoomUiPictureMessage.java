/*
 * Room picture message. The builder collects the sender profile, target uid, upload key, small and
 * large picture paths, and a state, and initFromBuilder copies them after the parent's fields. Key
 * and state have setters, so an existing message can be updated after it is built, while the two
 * paths stay fixed.
 */
package com.ixnetor.community.entity.im.chat.core.room;

/**
 * 房间图片消息: a sent picture keeps its local path in both paths until the upload gives it a key.
 */
public class RoomUiPictureMessage extends RoomContentBaseMessage {
    private String key, smallPicPath, bigPicPath;
    private int state;

    public RoomUiPictureMessage(BaseBuilder builder) {
        super(builder);
    }

    @Override
    protected void initFromBuilder(BaseBuilder builder) {
        // The parent copy runs first so that the profile and target uid are set; a builder of
        // another type leaves the key, paths and state null or 0.
        super.initFromBuilder(builder);
        if (builder instanceof RoomPictureMessageBuilder) {
            RoomPictureMessageBuilder b = (RoomPictureMessageBuilder) builder;
            key = b.key;
            smallPicPath = b.smallPicPath;
            bigPicPath = b.bigPicPath;
            state = b.state;
        }
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getSmallPicPath() {
        return smallPicPath;
    }

    public String getBigPicPath() {
        return bigPicPath;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public static class RoomPictureMessageBuilder extends RoomContentBaseMessageBuilder {
        private String key, smallPicPath, bigPicPath;
        private int state;

        public RoomPictureMessageBuilder() {
            msgType(MSG_TYPE_PICTURE_MESSAGE);
        }

        /**
         * Re-exposes the protected target uid with this builder's type, matching the text and
         * sticker builders.
         */
        public <T extends RoomPictureMessageBuilder> T toUid(String toUid) {
            this.toUid = toUid;
            return (T) this;
        }

        public <T extends RoomPictureMessageBuilder> T key(String key) {
            this.key = key;
            return (T) this;
        }

        public <T extends RoomPictureMessageBuilder> T smallPicPath(String path) {
            smallPicPath = path;
            return (T) this;
        }

        public <T extends RoomPictureMessageBuilder> T bigPicPath(String path) {
            bigPicPath = path;
            return (T) this;
        }

        public <T extends RoomPictureMessageBuilder> T state(int state) {
            this.state = state;
            return (T) this;
        }
    }
}
