package com.ixnetor.community.service;

/**
 * Command IDs shared with the socket server; these values go on the wire, so changing one breaks
 * the match with server replies. Group 2xxx is friend and group traffic; SEND_FRIEND_ANIMATION_MSG
 * is 2000, not 2009, so IDs are not strictly sequential.
 */
public interface CommandID  {
    /************************* 连接相关 *****************************************************************************/
    /**
     * 连接心跳
     */
    int CONNECT_HEART                   = 0;		//连接心跳

    /************************* 授权相关 *****************************************************************************/
    /**
     * 授权登录
     */
    int AUTHEN_LOGIN =  1000;// 授权登录
    /**
     * 强制下线
     */
    int FORCE_OFF_LINE =     1001;// 强制下线
    /**
     * 获取离线消息
     */
    int GET_OFF_LINE_MESSAGE=1002;
    /********************** 村广场相关 *******************************************************************************/
    //请求添加好友
    int REQUEST_ADD_FRIEND =  2001;
    //接受添加好友
    int ACCEPT_FRIEND_REQUEST=2002;
    //好友消息接受
    int RECEIVE_FRIEND_MESSAGE=2003;
    //升级
    int UPGRADE_GROUP=2004;
    //接受加村请求
    int ACCEPT_VILLAGE_REQUEST=2005;
    //加村请求
    int VILLAGE_MEET_REQUEST=2006;
    //可能认识的人
    int MAY_KNOW_PERSON=2007;
    //发送好友文本消息
    int SEND_FRIEND_TEXT_MSG=2008;
    //发送好友动画消息
    int SEND_FRIEND_ANIMATION_MSG=2000;
    //接收群消息 进入群聊或者小群
    int RECEIVE_GROUP_MSG=2010;
    //发送群动画消息
    int SEND_GROUP_ANIMATION_MSG=2011;
    //发送群文本消息
    int SEND_GROUP_TEXT_MSG=2012;
    //邀请用户加入群
    int INVITE_USER_JOIN_GROUP=2013;
    //进入群(小群)通知
    int ENTER_GROUP_NOTIFY=2014;
    //回复用户进入群通知 2015
    int REPLY_ENTER_GROUP_NOTIFY=2015;
    //回复邀请用户加入群
    int REPLY_INVITE_USER_JOIN_GROUP=2016;
    //新用户进入群，通知旧用户
    int NEW_USER_ENTER_GROUP_NOTIFY=2017;
    //剔除用户 通知
    int EXCLUDE_USER_NOTIFY=2018;
    //解散群通知
    int DISSOLVE_GROUP_NOTIFY=2019;
    //接受群(村)通知 升级村时通知村内成员
    int RECEIVE_GROUP_NOTIFY=2020;
    //修改群名字
    int MODIFY_GROUP_NAME=2021;
    //修改用户昵称
    int MODIFY_USER_NICKNAME=2022;
    //修改 村/广场性质(面基/玩伴 )
    int MODIFY_GROUP_NATURE=2023;
    //用户退出群通知
    int USER_EXIT_GROUP=2024;
    //用户发送单人图片消息
    int SEND_SINGLE_PIC_MSG=2025;
    //用户发送群(小) 图片消息
    int SEND_GROUP_PIC_MSG=2026;
    //通讯录添加好友请求
    int CONTACT_ADD_FRIEND=2027;
    //寨友列表
    int FRIENDS_OF_ZHAIYOU=2028;
    //发送建议反馈
    int SEND_FEEDBACK=2029;
    //接收一条后台消息
    int RECEIVE_FEEDBACK_MSG=2030;
    //寨友消息
    int YZ_MSG=2031;
    //修改 单人 场景/风景
    int CHANGE_SINGLE_SCENE_SCENERY=2032;
    //修改 群/村 场景/风景
    int CHANGE_GROUP_SCENE_SCENERY=2033;
    //接受删除好友/解散好友关系
    int ACCEPT_DELETE_FRIEND=2034;
    //创建群
    int CREATE_GROUP=2035;
}
