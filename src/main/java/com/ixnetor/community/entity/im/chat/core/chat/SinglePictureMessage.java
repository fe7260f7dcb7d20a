/*
 * Picture message. The image's local path, thumbnail path, server key, md5, rotation and transfer
 * state live in one lazily created ObjectState rather than in fields of this class.
 * initFromBuilder copies builder values into that holder, buildJson writes them after the parent's
 * recipient and text, and updateValueFromJson restores them. Every getter and setter reaches the
 * holder through getObjectState, so none of them sees a null holder.
 */
package com.ixnetor.community.entity.im.chat.core.chat;

import com.ixnetor.community.entity.im.chat.core.base.MessageConstants;
import com.ixnetor.community.entity.im.chat.core.base.ObjectState;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 单聊图片消息：图片的本地路径、缩略图、服务器 key 和上传下载状态都在 ObjectState 里
 */
public class SinglePictureMessage extends SingleContentMessage {
    /**
     * Has no initializer and is created on first use by getObjectState; Java resets only fields
     * that have an initializer after the superclass constructor returns.
     */
    private ObjectState objectState;

    public SinglePictureMessage() {
    }

    public SinglePictureMessage(BaseBuilder builder) {
        super(builder);
    }

    @Override
    protected void initFromBuilder(BaseBuilder builder) {
        super.initFromBuilder(builder);
        if (builder instanceof SinglePictureMessageBuilder) {
            SinglePictureMessageBuilder b = (SinglePictureMessageBuilder) builder;
            // Goes through getObjectState so the holder exists before its fields are written.
            ObjectState os = getObjectState();
            os.objectPath = b.objectPath;
            os.thumbnailPath = b.thumbnailPath;
            // The builder's objKey is stored in the holder's imgkey field and serialized under
            // OBJKEY.
            os.imgkey = b.objKey;
            os.md5 = b.md5;
            os.rotation = b.rotation;
            os.state = b.state;
        }
    }

    @Override
    protected JSONObject buildJson() throws JSONException {
        ObjectState os = getObjectState();
        // rotation and state are always written, as 0 by default; the path, thumbnail, key and md5
        // are skipped when null.
        return super.buildJson().putOpt(MessageConstants.PATH, os.objectPath).putOpt(MessageConstants.THUMBNAIL_PATH, os.thumbnailPath)
                .putOpt(MessageConstants.OBJKEY, os.imgkey).putOpt(MessageConstants.MD5, os.md5)
                .put(MessageConstants.ROTATION, os.rotation).put(MessageConstants.STATE, os.state);
    }

    @Override
    protected void updateValueFromJson() {
        super.updateValueFromJson();
        if (json != null) {
            ObjectState os = getObjectState();
            // Missing string keys become null and missing ints become 0, matching what buildJson
            // leaves out or writes as 0.
            os.objectPath = json.optString(MessageConstants.PATH, null);
            os.thumbnailPath = json.optString(MessageConstants.THUMBNAIL_PATH, null);
            os.imgkey = json.optString(MessageConstants.OBJKEY, null);
            os.md5 = json.optString(MessageConstants.MD5, null);
            os.rotation = json.optInt(MessageConstants.ROTATION);
            os.state = json.optInt(MessageConstants.STATE);
        }
    }

    public ObjectState getObjectState() {
        // Creates the holder on the first call and returns that same instance afterwards, so all
        // accessors share it.
        if (objectState == null) {
            objectState = new ObjectState();
        }
        return objectState;
    }

    public String getObjectPath() {
        return getObjectState().objectPath;
    }

    public void setObjectPath(String path) {
        getObjectState().objectPath = path;
    }

    public String getThumbnailPath() {
        return getObjectState().thumbnailPath;
    }

    public void setThumbnailPath(String path) {
        getObjectState().thumbnailPath = path;
    }

    public String getObjKey() {
        return getObjectState().imgkey;
    }

    public void setObjKey(String key) {
        getObjectState().imgkey = key;
    }

    public String getMd5() {
        return getObjectState().md5;
    }

    public void setMd5(String md5) {
        getObjectState().md5 = md5;
    }

    public int getRotation() {
        return getObjectState().rotation;
    }

    public int getState() {
        return getObjectState().state;
    }

    /**
     * Writes the holder directly; unlike the red-packet setbId, it does not call setDirty.
     */
    public void setState(int state) {
        getObjectState().state = state;
    }

    public static class SinglePictureMessageBuilder extends SingleContentMessageBuilder {
        private String objectPath, thumbnailPath, objKey, md5;
        private int rotation, state;


        public SinglePictureMessageBuilder() {
            // Tags every picture builder with the picture message type.
            msgType(MSG_TYPE_PICTURE);
        }

        public <T extends SinglePictureMessageBuilder> T objectPath(String objectPath) {
            this.objectPath = objectPath;
            return (T) this;
        }

        public <T extends SinglePictureMessageBuilder> T thumbnailPath(String thumbnailPath) {
            this.thumbnailPath = thumbnailPath;
            return (T) this;
        }

        public <T extends SinglePictureMessageBuilder> T objKey(String objKey) {
            this.objKey = objKey;
            return (T) this;
        }

        public <T extends SinglePictureMessageBuilder> T md5(String md5) {
            this.md5 = md5;
            return (T) this;
        }

        public <T extends SinglePictureMessageBuilder> T rotation(int rotation) {
            this.rotation = rotation;
            return (T) this;
        }

        public <T extends SinglePictureMessageBuilder> T state(int state) {
            this.state = state;
            return (T) this;
        }
    }
}
