/*
 * A grab notification with no fields of its own: everything comes from
 * ZhaiBarGrabHongBaoBaseMessage, and its builder only stamps MSG_TYPE_GRABBED_HONG_BAO on the same
 * grabber data.
 */
package com.ixnetor.community.entity.im.chat.core.zhaibar;

import com.ixnetor.community.entity.im.chat.core.base.BaseMessage;

/**
 * 抢到小窝红包时收到通知
 */
public class ZhaiBarGrabbedHongBaoMessage extends ZhaiBarGrabHongBaoBaseMessage {

    public ZhaiBarGrabbedHongBaoMessage() {

    }

    public ZhaiBarGrabbedHongBaoMessage(BaseMessage.BaseBuilder builder) {
        super(builder);
    }


    public static class ZhaiBarGrabbedHongBaoMessageBuilder extends ZhaiBarGrabHongBaoBaseMessageBuilder {

        public ZhaiBarGrabbedHongBaoMessageBuilder() {
            msgType(MSG_TYPE_GRABBED_HONG_BAO);
        }
    }


}
