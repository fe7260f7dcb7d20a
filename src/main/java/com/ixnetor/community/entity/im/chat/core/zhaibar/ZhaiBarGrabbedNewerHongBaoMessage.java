/*
 * A grab notification with no fields of its own: it inherits grabber uid, nickname and bId
 * handling from ZhaiBarGrabHongBaoBaseMessage, and its builder only stamps
 * MSG_TYPE_GRABBED_NEWER_HONG_BAO.
 */
package com.ixnetor.community.entity.im.chat.core.zhaibar;

import com.ixnetor.community.entity.im.chat.core.base.BaseMessage;

/**
 * 抢到小窝新人红包时收到通知
 */
public class ZhaiBarGrabbedNewerHongBaoMessage extends ZhaiBarGrabHongBaoBaseMessage {


    public ZhaiBarGrabbedNewerHongBaoMessage() {

    }

    public ZhaiBarGrabbedNewerHongBaoMessage(BaseMessage.BaseBuilder builder) {
        super(builder);
    }


    public static class ZhaiBarGrabbedNewerHongBaoMessageBuilder extends ZhaiBarGrabHongBaoBaseMessageBuilder {

        public ZhaiBarGrabbedNewerHongBaoMessageBuilder() {

            msgType(MSG_TYPE_GRABBED_NEWER_HONG_BAO);
        }

    }


}
