/*
 * Routes pushed server messages to handlers by their command id. Friend-related ids go to
 * FriendPush, one system id becomes an EventBus event, and single-chat ids go to
 * SingleMessagePusher. Each method handles one category and silently ignores any id it does not
 * list. For single chats, command 2005 carries the actual message kind in extend1, while other
 * commands name the kind directly. Handlers receive the message's JSON body and timer value
 * unchanged.
 */
package com.ixnetor.community.helper;

import com.ixnetor.community.entity.eventbus.ZhaiPageEvent;
import com.yz.community.socket.protocol.YzMessage;

import de.greenrobot.event.EventBus;

/**
 * Description 接收服务器推送消息
 * <p>
 * 主要功能：根据类型对推送过来的消息进行区别出来。然后进行分发给相应的子类辅助类进行处理
 * <p>
 * 对外提供处理
 */
public class PushHelper {
    private static PushHelper instance;
    
    /**
     * Synchronized so that two threads making the first call at the same time still create only
     * one instance.
     */
    public synchronized static PushHelper getInstance(){
        if( instance == null ){
            instance = new PushHelper();
        }
        return instance;
    }
    
    /**
     * Private, so instances come only through getInstance.
     */
    private PushHelper(){}
    
    
    
    /*
       * 好友相关信息推送
     */
    public void pushFriend(YzMessage yzMessage){
        // Most branches forward the JSON body and timer; 2016 calls its handler with no arguments.
        switch( yzMessage.getCid() ){
            //有人想加你为好友
            case 2010:
                FriendPush.friendWantToAddYou(yzMessage.getJson(),yzMessage.getTimer());
                break;

            //通告有人通过了你的好友添加请求
            case 2011:
                FriendPush.friendAccessAddYou(yzMessage.getJson(),yzMessage.getTimer());
                break;
            
            //好友关系升级
            case 2012:
                FriendPush.friendUpgradeSetAboutYou(yzMessage.getJson(),yzMessage.getTimer());
                break;
            
            case 2015:
                FriendPush.contactQuiesceAddFriend(yzMessage.getJson(),yzMessage.getTimer());
                break;
                
            case 2016:
                FriendPush.friendOfZhaiYou();
                break;
            
            default:
                break;
        }
    }
    
    /*
        系统消息
     */
    public void pushSystemMsg(YzMessage yzMessage){
        switch( yzMessage.getCid() ){
            //您收藏的话题有更新
            case 10027:
                // Turns the push into a local event asking subscribers to refresh personal info;
                // the message body is not read.
                EventBus.getDefault().post(new ZhaiPageEvent(ZhaiPageEvent.Notify_Update_Personal_Info_Event));
                break;
            default:
                break;
        }
    }
    
    
    /*
        单聊相关信息推送
     */
    public void pushSingleMsg(YzMessage yzMessage){
        // A 2005 message is a wrapper whose kind is read from extend1; any extend1 value not
        // listed is dropped.
        if( yzMessage.getCid() == 2005 ){
            switch( yzMessage.getExtend1() ){
                //接收到文字消息
                case 2001:
                    SingleMessagePusher.pushSingleTextMsg(yzMessage.getJson(),yzMessage.getTimer());
                    break;
                //接收到图片请求
                case 2002:
                    SingleMessagePusher.pushSinglePicMsg(yzMessage.getJson(),yzMessage.getTimer());
                    break;
                //接收到表情请求
                case 2003:
                    SingleMessagePusher.pushSingleExpression(yzMessage.getJson(),yzMessage.getTimer());
                    break;
                //接收到动作请求
                case 2000:
                    SingleMessagePusher.pushSingleActionMsg(yzMessage.getJson(),yzMessage.getTimer());
                    break;
                //接收到语音请求
                case 2004:
                    SingleMessagePusher.pushSingleVoiceMsg(yzMessage.getJson(),yzMessage.getTimer());
                    break;

                //接收到礼物消息
                case 2018:
                    // Gift messages arrive either as extend1 2018 under 2005 or as command 2017,
                    // and both routes reach pushGiftMsg.
                    SingleMessagePusher.pushGiftMsg(yzMessage.getJson(),yzMessage.getTimer());
                    break;
            }

        }else{
            // Commands other than the four listed fall through with no action.
            switch( yzMessage.getCid() ){
                //收到礼物
                case 2017:
                    SingleMessagePusher.pushGiftMsg(yzMessage.getJson(),yzMessage.getTimer());
                    break;

                //发红包
                case 2019:
                    SingleMessagePusher.pushSingleHongbaoMsg(yzMessage.getJson(),yzMessage.getTimer());
                    break;

                //抢红包
                case 2023:
                    SingleMessagePusher.pushReceiveCommandHongbao(yzMessage.getJson(),yzMessage.getTimer());
                    break;
                //收到邀请入寨吧消息
                case 2034:
                    SingleMessagePusher.pushInviteUserJoinBarMsg(yzMessage.getJson(),yzMessage.getTimer());
                    break;
            }
        }
    }
    
    
}
