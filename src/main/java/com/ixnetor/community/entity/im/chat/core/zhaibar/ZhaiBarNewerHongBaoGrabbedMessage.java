/*
 * A grab notification with no fields of its own: it reuses ZhaiBarGrabHongBaoBaseMessage entirely,
 * and its builder only stamps MSG_TYPE_NEWER_HONG_BAO_GRABBED on it.
 */
package com.ixnetor.community.entity.im.chat.core.zhaibar;

import com.ixnetor.community.entity.im.chat.core.base.BaseMessage;

/**
 * 收到新人红包被抢通知
 */
public class ZhaiBarNewerHongBaoGrabbedMessage extends ZhaiBarGrabHongBaoBaseMessage {


    public ZhaiBarNewerHongBaoGrabbedMessage() {

    }

    public ZhaiBarNewerHongBaoGrabbedMessage(BaseMessage.BaseBuilder builder) {
        super(builder);
    }

    public static class ZhaiBarNewerHongBaoGrabbedMessageBuilder extends ZhaiBarGrabHongBaoBaseMessageBuilder {

        public ZhaiBarNewerHongBaoGrabbedMessageBuilder() {
            msgType(MSG_TYPE_NEWER_HONG_BAO_GRABBED);
        }

    }


}
