/*
 * A grab notification with no fields of its own: all data comes from
 * ZhaiBarGrabHongBaoBaseMessage, and its builder only stamps MSG_TYPE_HONG_BAO_GRABBED on it.
 */
package com.ixnetor.community.entity.im.chat.core.zhaibar;

import com.ixnetor.community.entity.im.chat.core.base.BaseMessage;

/**
 * 收到用户抢红包通知
 */
public class ZhaiBarHongBaoGrabbedMessage extends ZhaiBarGrabHongBaoBaseMessage {


    public ZhaiBarHongBaoGrabbedMessage() {

    }

    public ZhaiBarHongBaoGrabbedMessage(BaseMessage.BaseBuilder builder) {
        super(builder);
    }


    public static class ZhaiBarHongBaoGrabbedMessageBuilder extends ZhaiBarGrabHongBaoBaseMessageBuilder {

        public ZhaiBarHongBaoGrabbedMessageBuilder() {
            msgType(MSG_TYPE_HONG_BAO_GRABBED);
        }
    }


}
