package com.ixnetor.community.constant;

/**
 * Command IDs for the main (non-room) connection. Values must stay unique per meaning; any shared
 * value is read by whichever handler checks it first.
 */
public interface CommandID {
    int CONNECT_HEART = 0;// 链接心跳

    int AUTHEN_LOGIN = 1000;// 登录认证命令ID
    int FORCE_OFF_LINE = 1001;// 强制下线命令
    int GET_OFF_LINE_MESSAGE = 1002;// 获取离线消息
    int SUBMIT_MSG_RECEIVE = 1003;// 消息接收命令

    int RECHARGE_SUCCESS = 3000;// 充值成功

    /**
     * 5000 and 2035 are separate IDs for recommend-anchor messages; both must be handled if either
     * is.
     */
    int RECONMMEND_ANCHOR_NOITFY = 5000; // 消息  -- 推荐主播通知
    int ZHAIXIN_RECONMMEND_ANCHOR = 2035;

    int YZ_NOTIFY = 2034;   //通知
    int YZ_NOITFICATION_PUSH = 2033; //通知
    int SEND_SINGLE_TEXT_MSG = 2001;// 发送单聊文字消息
    int SEND_SINGLE_PIC_MSG = 2002;// 发送单聊图片消息
    int SEND_SINGLE_EMOJI_MSG = 2003;// 发送单聊EMOJI消息
    int SEND_SINGLE_VOICE_MSG = 2004;// 发送单聊语音消息
    int SEND_SINGLE_HONGBAO_MSG = 2019;// 发送单聊红包消息
    int RECEIVE_MSG = 2005; // 接收消息

    int FRIEND_IN_BLACK_NOTIFY = 2006;//在黑名单内

    int REQUEST_ADD_FRIEND = 2010;// 请求添加好友
    int FRIEND_ACCEPT_YOUR_REQUEST = 2011;// 好友通过了您的好友请求
    int INVITE_TO_GO_IN_ROOM_NOTIFY = 2012;// 邀请好友进入直播间
    /**
     * Same value as INVITE_TO_GO_IN_ROOM_NOTIFY (2012), so a 2012 command has to be told apart by
     * its payload, not by ID.
     */
    int USER_UPGRADE_GROUP_NOTIFY = INVITE_TO_GO_IN_ROOM_NOTIFY;// 用户升级通知，与邀请进入直播间共用同一命令ID
    int ADD_OTHER_SET_OVERFLOW_NOTIFY = 2014;// 请求添加的好友分组已达上限
    int CONTACTS_FRIEND_NOTIFY = 2015;// 联系人里面的好友注册和删除通知
    int FRIEND_OF_ZHAI_YOU_NOTIFY = 2016;// 斋友中的好友设置和取消通知
    int HONGBAO_RECEIPT_NOTIFY = 2020;//红包收到通知
    int HONGBAO_RETURN = 2022;//红包退回通知
    int PRAISE_NOTIFY = 2021;

    int SEND_GIFT_NOTIFY = 2017;//  -- 赠送礼物通知
    int YZGF_PUSH = 2031;//        -- 活动通知推送
    int GIFT_NEWS_NOTIFY = 2032;//     礼物推送

    int RECEIVE_COMMAND_HONGBAO = 2023;

    int BROADCAST_RECEIVED = 4000; //国内通告

}
