/*
 * Turns the chat layer's zhaibar message objects into calls on the two senders. Plain chat kinds
 * (text, expression, action, picture) go to ZhaiBarSender without a reply callback, while red
 * packet kinds go to ZhaiBarLogicSender with the caller's listener. Each method only unpacks
 * fields from its message and passes them on, and no state is kept beyond the single shared
 * instance.
 */
package com.ixnetor.community.helper;

import com.ixnetor.community.base.BaseEntity.BaseZhaiBarImResponse;
import com.ixnetor.community.entity.im.chat.core.zhaibar.ZhaiBarActionMessage;
import com.ixnetor.community.entity.im.chat.core.zhaibar.ZhaiBarCommandHongBaoMessage;
import com.ixnetor.community.entity.im.chat.core.zhaibar.ZhaiBarExpressionMessage;
import com.ixnetor.community.entity.im.chat.core.zhaibar.ZhaiBarGrabbedHongBaoMessage;
import com.ixnetor.community.entity.im.chat.core.zhaibar.ZhaiBarHongBaoMessage;
import com.ixnetor.community.entity.im.chat.core.zhaibar.ZhaiBarPictureMessage;
import com.ixnetor.community.entity.im.chat.core.zhaibar.ZhaiBarTextMessage;
import com.ixnetor.community.entity.im.zhaibarrsp.GettingRedPackets;
import com.ixnetor.community.net.YzImRequestCallBack;
import com.ixnetor.community.ui.activity.GivingRedPacketsActivity;
import com.ixnetor.community.utils.LogUtils;

public class ZhaiBarMessageSenderAdapter{
    private static ZhaiBarMessageSenderAdapter instance;

    private ZhaiBarMessageSenderAdapter() {
    }

    /**
     * Creates the instance on first use; the second null check inside the lock stops two threads
     * that both saw null from each building one.
     */
    public static ZhaiBarMessageSenderAdapter getInstance() {
        if (instance == null) {
            synchronized (ZhaiBarMessageSenderAdapter.class) {
                if (instance == null) {
                    instance = new ZhaiBarMessageSenderAdapter();
                }
            }
        }
        return instance;
    }

    public void sendTextMessage(ZhaiBarTextMessage zhaiBarTextMessage) {
        ZhaiBarSender.sendTextMessage(zhaiBarTextMessage.getMsg(), zhaiBarTextMessage.getTopicId(),zhaiBarTextMessage.getToUid());
    }

    public void sendExpressionMessage(ZhaiBarExpressionMessage zhaiBarExpressionMessage) {
        // The numeric emoji id is sent as a String.
        ZhaiBarSender.sendEmjoMessage(String.valueOf(zhaiBarExpressionMessage.getEmjoId()));
    }

    public void sendActionMessage(ZhaiBarActionMessage zhaiBarActionMessage) {
        ZhaiBarSender.sendActionMessage(String.valueOf(zhaiBarActionMessage.getActionId()),zhaiBarActionMessage.getToUid());
    }

    public void sendHongBaoMessage(ZhaiBarHongBaoMessage zhaiBarHongBaoMessage,YzImRequestCallBack<BaseZhaiBarImResponse> listener) {
        // The red packet type is RANDOM's position in the Mode enum, so reordering Mode's
        // constants changes the number the server receives.
        ZhaiBarLogicSender.givingRedPackets(GivingRedPacketsActivity.Mode.RANDOM.ordinal(),zhaiBarHongBaoMessage.getNum(),zhaiBarHongBaoMessage.getDiamond(),zhaiBarHongBaoMessage.getMsg(),listener);
    }

    public void sendCommandHongBaoMessage(ZhaiBarCommandHongBaoMessage zhaiBarCommandHongBaoMessage,YzImRequestCallBack<BaseZhaiBarImResponse> listener) {
        // Same path as sendHongBaoMessage, except that the type is COMMAND's ordinal.
        ZhaiBarLogicSender.givingRedPackets(GivingRedPacketsActivity.Mode.COMMAND.ordinal(),zhaiBarCommandHongBaoMessage.getNum(),zhaiBarCommandHongBaoMessage.getDiamond(),zhaiBarCommandHongBaoMessage.getMsg(),listener);
    }

    public void sendGrabHongBaoMessage(ZhaiBarGrabbedHongBaoMessage zhaiBarGrabbedHongBaoMessage,YzImRequestCallBack<GettingRedPackets> listener) {
        LogUtils.debug("红包id-->>"+zhaiBarGrabbedHongBaoMessage.getbId()+"");
        // bId is turned into a String because gettingRedPackets takes the packet id as text.
        ZhaiBarLogicSender.gettingRedPackets(String.valueOf(zhaiBarGrabbedHongBaoMessage.getbId()),listener);
    }

    public void sendPictureMessage(ZhaiBarPictureMessage zhaiBarPictureMessage) {
        ZhaiBarSender.sendPicMessage(zhaiBarPictureMessage.getKey(), zhaiBarPictureMessage.getToUid());
    }

}
