/*
 * Turns pushed private-chat JSON into stored chat messages and notifies the rest of the app. Most
 * handlers follow the same sequence: parse the JSON into a receive bean, build a chat message
 * stamped with the push timer, save it under the sender's uid, then post a SingleMsgEvent and
 * update the recent-chat list. The database insert is called before the event is posted and before
 * the recent list changes. The invitation handler leaves out the database step, and the action
 * handler does nothing.
 */
package com.ixnetor.community.helper;

import com.ixnetor.community.db.SingleMessageDaoHelper;
import com.ixnetor.community.entity.eventbus.SingleMsgEvent;
import com.ixnetor.community.entity.im.chat.SingleMessageBuildHelper;
import com.ixnetor.community.entity.im.chat.core.chat.SingleExpressionMessage;
import com.ixnetor.community.entity.im.chat.core.chat.SingleGiftMessage;
import com.ixnetor.community.entity.im.chat.core.chat.SingleHongBaoMessage;
import com.ixnetor.community.entity.im.chat.core.chat.SingleInviteJoinZhaiBarMessage;
import com.ixnetor.community.entity.im.chat.core.chat.SinglePictureMessage;
import com.ixnetor.community.entity.im.chat.core.chat.SingleTextMessage;
import com.ixnetor.community.entity.im.chat.core.chat.SingleVoiceMessage;
import com.ixnetor.community.entity.im.msgpush.AcceptGift;
import com.ixnetor.community.entity.im.msgpush.ReceiveCommandHongbao;
import com.ixnetor.community.entity.im.msgpush.ReceiveHongbaoMessage;
import com.ixnetor.community.entity.im.msgpush.ReceiveInviteUserJoinBar;
import com.ixnetor.community.entity.im.msgpush.ReceiveSingleExpressionMsg;
import com.ixnetor.community.entity.im.msgpush.ReceiveSingleObjMsg;
import com.ixnetor.community.entity.im.msgpush.ReceiveSingleTextMsg;
import com.ixnetor.community.utils.JsonUtils;
import com.ixnetor.community.utils.LogUtils;
import com.ixnetor.community.utils.RecentDataManager;

import de.greenrobot.event.EventBus;

/**
 * Description
 * <p/>
 * 私信相关信息推送
 */
public class SingleMessagePusher {
    
    /**
     * 推送私聊文字消息
     * @param json
     * @param timerString
     */
    
    public static void pushSingleTextMsg(String json ,long timerString){
        // Logs the raw JSON of each text message; the other kinds are not logged.
        LogUtils.i("接收到单聊文字消息："+json);
        // Each kind is parsed into its own bean class; voice and picture share
        // ReceiveSingleObjMsg.
        ReceiveSingleTextMsg singleMsg = JsonUtils.getBean(ReceiveSingleTextMsg.class,json);
        SingleTextMessage singleTextMessage = SingleMessageBuildHelper.buildTextMessage(singleMsg, timerString);
        // Stored under from_uid, which files the message in the conversation with its sender.
        SingleMessageDaoHelper.getInstances().insertMessageItem(singleTextMessage.getFrom_uid(), singleTextMessage);
        EventBus.getDefault().post(new SingleMsgEvent(singleTextMessage));
        // Every incoming kind in this class passes false here.
        RecentDataManager.getInstance().addOrUpdateRecentSingleChatMessage(singleTextMessage, false);
    }
    
    public static void pushSingleVoiceMsg(String json,long timerString){
        ReceiveSingleObjMsg voiceMsg = JsonUtils.getBean(ReceiveSingleObjMsg.class,json);
        SingleVoiceMessage voiceMessage = SingleMessageBuildHelper.buildVoiceMessage(voiceMsg, timerString);
        SingleMessageDaoHelper.getInstances().insertMessageItem(voiceMessage.getFrom_uid(), voiceMessage);
        EventBus.getDefault().post(new SingleMsgEvent(voiceMessage));
        RecentDataManager.getInstance().addOrUpdateRecentSingleChatMessage(voiceMessage, false);
    }
    
    public static void pushSinglePicMsg(String json,long timerString){
    
        ReceiveSingleObjMsg objMsg = JsonUtils.getBean(ReceiveSingleObjMsg.class,json);
        SinglePictureMessage pictureMessage = SingleMessageBuildHelper.buildPictureMessage(objMsg, timerString);
        SingleMessageDaoHelper.getInstances().insertMessageItem(pictureMessage.getFrom_uid(), pictureMessage);
        EventBus.getDefault().post(new SingleMsgEvent(pictureMessage));
        RecentDataManager.getInstance().addOrUpdateRecentSingleChatMessage(pictureMessage, false);
    }
    
    public static void pushSingleHongbaoMsg(String json , long timerString){
        
        // Reached from push command 2019; the packet is stored as a chat message like any other
        // kind.
        ReceiveHongbaoMessage hongbaoMessage = JsonUtils.getBean(ReceiveHongbaoMessage.class,json);
        SingleHongBaoMessage singleHongBaoMessage = SingleMessageBuildHelper.buildHongBaoMessage(hongbaoMessage, timerString);
        SingleMessageDaoHelper.getInstances().insertMessageItem(singleHongBaoMessage.getFrom_uid(),
            singleHongBaoMessage);
        EventBus.getDefault().post(new SingleMsgEvent(singleHongBaoMessage));
        RecentDataManager.getInstance().addOrUpdateRecentSingleChatMessage(singleHongBaoMessage, false);
    }

    public static void pushSingleExpression(String json , long timerString){
    
        ReceiveSingleExpressionMsg expressionMsg = JsonUtils.getBean(ReceiveSingleExpressionMsg.class,json);
        SingleExpressionMessage expressionMessage = SingleMessageBuildHelper.buildExpressionMessage(expressionMsg,timerString);
        SingleMessageDaoHelper.getInstances().insertMessageItem(expressionMessage.getFrom_uid(),
            expressionMessage);
        EventBus.getDefault().post(new SingleMsgEvent(expressionMessage));
        RecentDataManager.getInstance().addOrUpdateRecentSingleChatMessage(expressionMessage, false);
    }
    /* 动作消息预留 */
    public static void pushSingleActionMsg(String json,long timerString){

    }
    //礼物消息
    public static void pushGiftMsg(String json,long timerString){
        // Both gift push routes end here, and the same builder is used for either one.
        AcceptGift gift = JsonUtils.getBean(AcceptGift.class, json);
        SingleGiftMessage singleGiftMessage = SingleMessageBuildHelper.buildSendGiftMessage(gift, timerString);
        SingleMessageDaoHelper.getInstances().insertMessageItem(singleGiftMessage.getFrom_uid(), singleGiftMessage);
        EventBus.getDefault().post(new SingleMsgEvent(singleGiftMessage));
        RecentDataManager.getInstance().addOrUpdateRecentSingleChatMessage(singleGiftMessage, false);
    }


    /*
        命令红包消息
     */
    public static void pushReceiveCommandHongbao(String json, long timerString){
        ReceiveCommandHongbao commandHongbao = JsonUtils.getBean(ReceiveCommandHongbao.class, json);
        // Built from the grab notice; its bId names the packet whose stored state is changed next.
        SingleHongBaoMessage singleHongBaoMessage = SingleMessageBuildHelper.buildGrabbedHongBaoMessage(commandHongbao, timerString);
        // 标记红包为已抢
        SingleMessageDaoHelper.getInstances().updateHongBaoStateByBId(singleHongBaoMessage.getFrom_uid(),singleHongBaoMessage.getbId(), 1);
        // The update runs before this insert, so the earlier packet's record changes first and the
        // grab notice is then stored as a message of its own.
        SingleMessageDaoHelper.getInstances().insertMessageItem(singleHongBaoMessage.getFrom_uid(), singleHongBaoMessage);
        EventBus.getDefault().post(new SingleMsgEvent(singleHongBaoMessage));
        RecentDataManager.getInstance().addOrUpdateRecentSingleChatMessage(singleHongBaoMessage, false);
    }

    /*
        邀请加入寨吧消息
     */
    public static void pushInviteUserJoinBarMsg(String json, long timerString){
        // Invitations are never written to the message database; they reach only event subscribers
        // and the recent-chat list.
        ReceiveInviteUserJoinBar joinBar = JsonUtils.getBean(ReceiveInviteUserJoinBar.class, json);
        SingleInviteJoinZhaiBarMessage joinZhaiBarMessage = SingleMessageBuildHelper.buildInviteJoinZhaiBarMessage(joinBar, timerString);
        EventBus.getDefault().post(new SingleMsgEvent(joinZhaiBarMessage));
        RecentDataManager.getInstance().addOrUpdateRecentSingleChatMessage(joinZhaiBarMessage, false);
    }
}
