/*
 * Carries a uid and an integer bId, filled from a ZhaiBarNewerHongBaoMessageBuilder tagged
 * MSG_TYPE_SEND_NEWER_HONG_BAO. initFromBuilder does not call up to ZhaiBarBaseMessage.
 * updateValueFromJson is empty, and buildJson is not overridden here. These fields therefore move
 * only from builder or setters onto the object and are never read from json.
 */
package com.ixnetor.community.entity.im.chat.core.zhaibar;

import com.ixnetor.community.entity.im.chat.core.base.BaseMessage;
import com.ixnetor.community.entity.im.chat.core.base.ZhaiBarBaseMessage;

/**
 *         发新人红包 收新人红包 通用的Message
 */
public class ZhaiBarNewerHongBaoMessage extends ZhaiBarBaseMessage {

    public ZhaiBarNewerHongBaoMessage() {

    }

    public ZhaiBarNewerHongBaoMessage(BaseMessage.BaseBuilder builder) {
        super(builder);
    }

    private String uid;
    /**
     * Unlike the other hong bao messages, bId here is an int.
     */
    private int bId;
    /**
     * state has no builder method, so it is set only through setState.
     */
    private int state;


    @Override
    protected void initFromBuilder(BaseBuilder builder) {
        // Builders of any other type leave uid and bId unchanged.
        if (builder instanceof ZhaiBarNewerHongBaoMessageBuilder) {
            ZhaiBarNewerHongBaoMessageBuilder b = (ZhaiBarNewerHongBaoMessageBuilder) builder;
            this.uid = b.uid;
            this.bId = b.bId;
        }
    }

    /**
     * Empty, so a message created for parsing keeps uid null and bId 0 unless set.
     */
    @Override
    protected void updateValueFromJson() {
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getbId() {
        return bId;
    }

    public void setbId(int bId) {
        this.bId = bId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public static class ZhaiBarNewerHongBaoMessageBuilder extends ZhaiBarBaseMessage.ZhaiBarBaseMessageBuilder {
        private String uid;
        private int bId;

        public ZhaiBarNewerHongBaoMessageBuilder() {
            msgType(MSG_TYPE_SEND_NEWER_HONG_BAO);
        }

        public <T extends ZhaiBarNewerHongBaoMessageBuilder> T uid(String uid) {
            this.uid = uid;
            return (T) this;
        }

        public <T extends ZhaiBarNewerHongBaoMessageBuilder> T bId(int bId) {
            this.bId = bId;
            return (T) this;
        }

    }
}
