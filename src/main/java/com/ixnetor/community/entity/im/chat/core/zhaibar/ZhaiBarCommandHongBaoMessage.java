/*
 * A ZhaiBarHongBaoMessage whose overrides only delegate to the parent, so it differs from the
 * parent only in its type. Its builder sets MSG_TYPE_SEND_COMMAND_HONG_BAO, the key for this class
 * in ZhaiBarBaseMessage.
 */
package com.ixnetor.community.entity.im.chat.core.zhaibar;

import org.json.JSONException;
import org.json.JSONObject;

public class ZhaiBarCommandHongBaoMessage extends ZhaiBarHongBaoMessage {

    public ZhaiBarCommandHongBaoMessage() {
    }

    public ZhaiBarCommandHongBaoMessage(BaseBuilder builder) {
        super(builder);
    }

    @Override
    protected void initFromBuilder(BaseBuilder builder) {
        super.initFromBuilder(builder);
    }

    @Override
    protected JSONObject buildJson() throws JSONException {
        return super.buildJson();
    }

    @Override
    protected void updateValueFromJson() {
        super.updateValueFromJson();
    }

    /**
     * Extends ZhaiBarSendHongBaoMessageBuilder, so all of the parent builder's setters apply; only
     * the type differs.
     */
    public static class ZhaiBarSendCommandHongBaoMessageBuilder extends ZhaiBarSendHongBaoMessageBuilder {

        public ZhaiBarSendCommandHongBaoMessageBuilder() {
            msgType(MSG_TYPE_SEND_COMMAND_HONG_BAO);
        }
    }
}
