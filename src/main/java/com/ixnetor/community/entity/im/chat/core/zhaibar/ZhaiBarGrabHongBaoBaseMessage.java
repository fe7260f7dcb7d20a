/*
 * Shared base for the grab notifications: it holds the grabber's uid and nickname plus an id bId,
 * filled from a ZhaiBarGrabHongBaoBaseMessageBuilder. buildJson starts from a fresh JSONObject
 * instead of the parent's. initFromBuilder and updateValueFromJson do not call up to
 * ZhaiBarBaseMessage. As a result, only g_uid and g_nickname pass through JSON, while bId is held
 * only on the object. Subclasses add nothing but their message type.
 */
package com.ixnetor.community.entity.im.chat.core.zhaibar;

import com.ixnetor.community.entity.im.chat.core.base.BaseMessage;
import com.ixnetor.community.entity.im.chat.core.base.ZhaiBarBaseMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class ZhaiBarGrabHongBaoBaseMessage extends ZhaiBarBaseMessage {
    private String gUid;
    private String gNickname;
    private String bId;

    public ZhaiBarGrabHongBaoBaseMessage() {

    }

    public ZhaiBarGrabHongBaoBaseMessage(BaseMessage.BaseBuilder builder) {
         super(builder);
    }

    @Override
    protected void initFromBuilder(BaseBuilder builder) {
        // Any other builder leaves all three fields untouched; the builder's guid field lands in
        // gUid.
        if (builder instanceof ZhaiBarGrabHongBaoBaseMessageBuilder) {
            ZhaiBarGrabHongBaoBaseMessageBuilder b = (ZhaiBarGrabHongBaoBaseMessageBuilder) builder;
            this.bId = b.bId;
            this.gUid=b.guid;
            this.gNickname=b.gNickname;
        }
    }

    @Override
    protected JSONObject buildJson() throws JSONException {

        // The object holds only the two grabber keys, and putOpt omits either one when it is null.
        JSONObject jsonObject = new JSONObject();
        if (jsonObject != null) {
            jsonObject.putOpt("g_uid",gUid);
            jsonObject.putOpt("g_nickname",gNickname);
        }
        return jsonObject;
    }

    @Override
    protected void updateValueFromJson() {
        // A missing g_uid or g_nickname becomes an empty string; bId is not read here.
        if (json != null) {
            gUid=json.optString("g_uid");
            gNickname   =json.optString("g_nickname");
        }
    }
    public String getgUid() {
        return gUid;
    }

    public void setgUid(String gUid) {
        this.gUid = gUid;
    }

    public String getgNickname() {
        return gNickname;
    }

    public String getbId() {
        return bId;
    }

    public void setbId(String bId) {
        this.bId = bId;
    }

    public void setgNickname(String gNickname) {
        this.gNickname = gNickname;
    }

    public static class ZhaiBarGrabHongBaoBaseMessageBuilder extends ZhaiBarBaseMessage.ZhaiBarBaseMessageBuilder {
        /**
         * Filled by chained calls; msgType is set by each concrete subclass builder's constructor,
         * not here.
         */
        private String guid,gNickname,bId;
        public <T extends ZhaiBarGrabHongBaoBaseMessageBuilder> T guid(String guid) {
            this.guid = guid;
            return (T) this;
        }
        public <T extends ZhaiBarGrabHongBaoBaseMessageBuilder> T gNickname(String gNickname) {
            this.gNickname = gNickname;
            return (T) this;
        }
        public <T extends ZhaiBarGrabHongBaoBaseMessageBuilder> T bId(String bId) {
            this.bId = bId;
            return (T) this;
        }
    }
}
