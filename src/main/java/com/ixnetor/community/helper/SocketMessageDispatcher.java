/*
 * Routes incoming socket messages by command id to friend and chat handlers, local stores and
 * EventBus. There are three entry points. dispatchImMessage sends friend-related ids to
 * FriendMessageHandler. dispatchSystemMessage stores or applies notices, balance updates and
 * broadcasts. dispatchAnchorMessage forwards private-chat ids to SingleMessageReceiver. Ids such
 * as 2012 and 2034 are handled under more than one entry point, so the method a message reaches
 * decides how its id is read, and any id not listed in a switch is ignored.
 */
package com.ixnetor.community.helper;

import com.ixnetor.community.YzApplication;
import com.ixnetor.community.database.GiftMessageManager;
import com.ixnetor.community.database.NotifyMessageManager;
import com.ixnetor.community.database.ReconmmendAnchorManager;
import com.ixnetor.community.entity.SystemNotificationMsgEntity;
import com.ixnetor.community.entity.eventbus.OnAnchorReconmmendEnvent;
import com.ixnetor.community.entity.eventbus.UpdateAccountEvent;
import com.ixnetor.community.entity.im.msgpush.BroadcastBean;
import com.ixnetor.community.entity.im.msgpush.RechargeSuccessMsg;
import com.ixnetor.community.entity.im.msgpush.YzGfMsg;
import com.ixnetor.community.entity.im.msgpush.YzNotifyMsg;
import com.ixnetor.community.entity.im.msgpush.YzReconmmendAnchorMsg;
import com.ixnetor.community.helper.notification.AppSystemNotifier;
import com.ixnetor.community.socket.YzMessage;
import com.ixnetor.community.utils.JsonUtils;
import com.ixnetor.community.utils.Logger;
import com.ixnetor.community.utils.RecentChatManager;
import com.ixnetor.community.utils.UserSession;

import de.greenrobot.event.EventBus;

/**
 * 根据消息类型，进行不同的处理
 */
public class SocketMessageDispatcher {

    private static SocketMessageDispatcher instance;
    /**
     * Synchronized so that two threads calling at the same time cannot each create their own
     * instance.
     */
    public static synchronized SocketMessageDispatcher getInstance(){
        if(instance==null){
            instance=new SocketMessageDispatcher();
        }
        return instance;
    }

    private SocketMessageDispatcher() {
    }

    public void dispatchImMessage(YzMessage msg){
        switch (msg.getCid()) {
            case 2010:// 好友邀请
                FriendMessageHandler.handleAddFriendRequest(msg.getJson(), msg.getTimer());
                break;

            case 2011:// 同意好友邀请
                FriendMessageHandler.handleFriendAccepted(msg.getJson(), msg.getTimer());
                break;

            case 2012:// 亲密度升级通知
                FriendMessageHandler.handleFriendLevelUp(msg.getJson(), msg.getTimer());
                break;

            case 2015:
                FriendMessageHandler.handleContactAddFriend(msg.getJson(), msg.getTimer());
                break;

            // Nothing from the message is passed on; this id only triggers
            // FriendMessageHandler.flushMessageQueue.
            case 2016:
                FriendMessageHandler.flushMessageQueue();
                break;

            case 2032://中奖通知
                FriendMessageHandler.handleGiftNews(msg.getJson(), msg.getTimer());
                break;
        }
    }

    public void dispatchSystemMessage(YzMessage msg){
        switch (msg.getCid()) {
            case 2031:
                // 公告通知
                boolean success = GiftMessageManager.getInstance().addMessage(msg.getJson(), msg.getTimer());
                if (success) {// 如果成功存入数据库，则更新列表显示
                    YzGfMsg bean = JsonUtils.fromJson(YzGfMsg.class, msg.getJson());
                    // pushInfo is passed on even when it is null, because the null check below
                    // only guards the push report.
                    RecentChatManager.getInstance().addGfNotice(bean.pushInfo, msg.getTimer());
                    if (bean.pushInfo != null && bean.pushInfo.pushid != null) {
                        // Reported as type 1, which PushIdManager never marks as sent.
                        PushIdManager.getInstance().sendPushRecord(bean.pushInfo.pushid, 1);
                    }
                }

                break;

            case 2033:
                // This notice is parsed and shown through AppSystemNotifier without being stored
                // first.
                SystemNotificationMsgEntity entity2 = JsonUtils.fromJson(SystemNotificationMsgEntity.class,
                        msg.getJson());
                AppSystemNotifier.getInstance(YzApplication.appContext).notifySystemMessage(entity2);
                break;

            case 2034:
                // Parsed before storing because the store needs the msgid. pushInfo is used only
                // when the message was saved, and it then gets the message time as its topTime so
                // it sorts by arrival.
                YzNotifyMsg notifyMsg = JsonUtils.fromJson(YzNotifyMsg.class, msg.getJson());

                boolean isSaved = NotifyMessageManager.getInstance().addMessage(msg.getJson(),
                        msg.getTimer(), notifyMsg.msgid);
                if (isSaved) {
                    notifyMsg.pushInfo.topTime = msg.getTimer();
                    RecentChatManager.getInstance().addGfNotice(notifyMsg.pushInfo, msg.getTimer());
                }
                break;

            case 2035:
                YzReconmmendAnchorMsg recomMsg = JsonUtils.fromJson(YzReconmmendAnchorMsg.class, msg.getJson());
                // Unlike 2031 and 2034, the notice is listed in recent chats whether or not
                // addMessage succeeds.
                ReconmmendAnchorManager.getInstance().addMessage(msg.getJson(), msg.getTimer());
                RecentChatManager.getInstance().addGfNotice(recomMsg.getPushInfo(), msg.getTimer());
                break;

            case 3000:
                RechargeSuccessMsg bean = JsonUtils.fromJson(RechargeSuccessMsg.class, msg.getJson());
                // Only the diamond balance is copied from the payload into the session user, which
                // is then saved and announced with an UpdateAccountEvent.
                UserSession.getUser().diamond = bean.cv.diamond;
                UserSession.saveUserInfo();
                EventBus.getDefault().post(new UpdateAccountEvent(600));
                break;

            case 4000://广播
                BroadcastBean broadcastBean = JsonUtils.fromJson(BroadcastBean.class, msg.getJson());
                // The parsed bean itself is posted, so subscribers must take a BroadcastBean.
                EventBus.getDefault().post(broadcastBean);
                break;

            case 5000:
                Logger.logPair("-------RECONMMEND_ANCHOR_NOITFY--------",msg.toString());
                // The raw JSON is posted without parsing, and the subscriber reads it from the
                // event.
                EventBus.getDefault().post(new OnAnchorReconmmendEnvent(msg.getJson()));
                break;

        }
    }

    /**
     * 处理主播新私聊消息
     * @param msg
     */
    public void dispatchAnchorMessage(YzMessage msg){
        // For cid 2005 the content type is carried in extend1, for example 2001 for text, and
        // every other cid is dispatched on the cid itself.
        if (msg.getCid() == 2005) {
            switch (msg.getExtend1()) {
                case 2001:// 文本消息
                    SingleMessageReceiver.onTextReceived(msg.getJson(), msg.getTimer());
                    break;
                case 2002://发送图片
                    SingleMessageReceiver.onPictureReceived(msg.getJson(), msg.getTimer());
                    break;
                case 2003://表情消息
                    SingleMessageReceiver.onExpressionReceived(msg.getJson(), msg.getTimer());
                    break;
                // An unknown extend1 falls out of the switch, and the last case needs no break
                // because nothing follows it.
                case 2004:{//发送语音
                    SingleMessageReceiver.onVoiceReceived(msg.getJson(), msg.getTimer());
                }
            }

        } else {
            switch (msg.getCid()) {
                case 2006://黑名单通知
                    SingleMessageReceiver.onBlackListNotifyReceived(msg.getJson(), msg.getTimer());
                    break;
                // Here 2012 is an anchor's invitation, while in dispatchImMessage the same id is a
                // friend level-up.
                case 2012: // 主播邀请私聊连接视频通知
                    SingleMessageReceiver.onInviteToRoomReceived(msg.getJson(), msg.getTimer());
                    break;
                case 2017://抢红包
                    SingleMessageReceiver.onHongBaoGrabbedReceived(msg.getJson(), msg.getTimer());
                    break;
                case 2019://发送礼物
                    SingleMessageReceiver.onSendGiftReceived(msg.getJson(), msg.getTimer());
                    break;
                case 2020://点赞
                    SingleMessageReceiver.onPraiseReceived(msg.getJson(), msg.getTimer());
                    break;
                case 2021://红包
                    SingleMessageReceiver.onHongBaoReceived(msg.getJson(), msg.getTimer());
                    break;
                case 2023://口令红包
                    SingleMessageReceiver.onCommandHongBaoReceived(msg.getJson(), msg.getTimer());
                    break;

                // Here 2034 goes to SingleMessageReceiver, while dispatchSystemMessage stores 2034
                // as a notice.
                case 2034://观众被主播邀请加入直播间
                    SingleMessageReceiver.onInviteJoinRoomReceived(msg.getJson(), msg.getTimer());
                    break;

            }
        }
    }

}
