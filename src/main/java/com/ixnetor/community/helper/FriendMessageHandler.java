/*
 * Turns pushed friend notices (requests, acceptances, contact-added friends, intimacy level-ups
 * and gift news) into local state. Each handler parses the JSON text with JsonUtils into a push
 * bean and builds Friend and FriendApplication objects from it. It then writes them through
 * FriendApplicationDao, FriendDataManager, MessageDbManager and RecentChatManager. Every handler
 * is static and keeps no state of its own, and the caller supplies the push time.
 */
package com.ixnetor.community.helper;

import com.ixnetor.community.database.FriendApplicationDao;
import com.ixnetor.community.database.MessageDbManager;
import com.ixnetor.community.database.SetDao;
import com.ixnetor.community.database.BlackListDbBean;
import com.ixnetor.community.entity.PushGiftNewsBean;
import com.ixnetor.community.entity.eventbus.SingleMsgEvent;
import com.ixnetor.community.entity.im.chat.SingleMessageBuildHelper;
import com.ixnetor.community.entity.im.chat.core.chat.SingleTextMessage;
import com.ixnetor.community.entity.im.friendnotice.ContactAddFriendNotice;
import com.ixnetor.community.entity.im.friendnotice.NoticeUpgradeSet;
import com.ixnetor.community.entity.im.msgpush.AddFriendOrAcceptRequestBean;
import com.ixnetor.community.entity.im.msgpush.ReceiveSingleTextMsg;
import com.ixnetor.community.entity.yzcontacts.Friend;
import com.ixnetor.community.entity.yzcontacts.FriendApplication;
import com.ixnetor.community.utils.FriendDataManager;
import com.ixnetor.community.utils.JsonUtils;
import com.ixnetor.community.utils.ListUtils;
import com.ixnetor.community.utils.Logger;
import com.ixnetor.community.utils.RecentChatManager;

import java.util.List;

import de.greenrobot.event.EventBus;

public class FriendMessageHandler {

    /**
     * Hands off to RecentChatManager, which owns the queue of pending recent-chat updates; this
     * class only forwards the call.
     */
    public static void flushMessageQueue(){
        RecentChatManager.getInstance().flushMessageQueue();
    }

    /**
     * Stores a pending friend request only when its setId matches a known set, and adds it to the
     * recent-chat application list.
     */
    public static void handleAddFriendRequest(String data,long time){
        AddFriendOrAcceptRequestBean jsonBean = JsonUtils.fromJson(AddFriendOrAcceptRequestBean.class, data);
        //好友请求
        List<BlackListDbBean> sets = SetDao.getInstance().querySetsById(jsonBean.userinfo.setId);
        // With no matching set, the request is only logged. Nothing is saved and nothing appears
        // in recent chats.
        if (ListUtils.isListEmpty(sets)) {
            Logger.logDebug("没有找到好友分组:" + jsonBean.userinfo.setId);
        } else {
            // The uid field of the first matching set row becomes the friend's set name.
            String setName = sets.get(0).uid;
            Friend friend = new Friend.Builder()
                    .setFaceImg(jsonBean.userinfo.face)
                    .setSex(jsonBean.userinfo.sex)
                    .setNickName(jsonBean.userinfo.nickname)
                    .setSetId(jsonBean.userinfo.setId)
                    .setSetName(setName)
                    .setUid(jsonBean.userinfo.uid)
                    .setAge(jsonBean.userinfo.age)
                    .setConstellation(jsonBean.userinfo.constellation)
                    .setLevel(jsonBean.userinfo.level)
                    .setLev(jsonBean.userinfo.lev)
                    .build();
            // The request's content text becomes the application reason, and the push time becomes
            // its time.
            FriendApplication applicationBean = new FriendApplication.Builder()
                    .setTime(time)
                    .setReason(jsonBean.content)
                    .setFriend(friend)
                    .build();
            // The application is saved first, then added to recent chats, so both hold the same
            // bean.
            FriendApplicationDao.getInstance().updateApplicationBean(applicationBean);
            RecentChatManager.getInstance().addFriendApplication(applicationBean);
        }

    }

    /**
     * Passes the parsed gift news and its push time to RecentChatManager, with no other handling.
     */
    public static void handleGiftNews(String data,long time){
        //礼物动态
        PushGiftNewsBean bean = JsonUtils.fromJson(PushGiftNewsBean.class, data);
        RecentChatManager.getInstance().addGiftNews(bean, time);
    }


    /**
     * Unlike handleAddFriendRequest, an unknown setId does not drop the notice; the friend is
     * stored without a set name.
     */
    public static void handleFriendAccepted(String data,long time){
        //同意添加好友
        AddFriendOrAcceptRequestBean friendBean = JsonUtils.fromJson(
                AddFriendOrAcceptRequestBean.class, data);
        List<BlackListDbBean> sets = SetDao.getInstance().querySetsById(friendBean.userinfo.setId);
        String setName = ListUtils.isListEmpty(sets) ? null : sets.get(0).uid;
        Friend newFriend = new Friend.Builder().setSetId(friendBean.userinfo.setId)
                .setFaceImg(friendBean.userinfo.face)
                .setUid(friendBean.userinfo.uid)
                .setNickName(friendBean.userinfo.nickname)
                .setSex(friendBean.userinfo.sex)
                .setAge(friendBean.userinfo.age)
                .setConstellation(friendBean.userinfo.constellation)
                .setSetName(setName)
                .build();
        // Unlike a pending request, this application gets access state 1 and type 0. It is saved,
        // and the friend is added straight to FriendDataManager rather than to the recent-chat
        // application list.
        FriendApplication applicationBean = new FriendApplication.Builder().setTime(time)
                .setReason(friendBean.content)
                .setFriend(newFriend)
                .setAccessState(1)
                .setType(0)
                .build();
        FriendApplicationDao.getInstance().updateApplicationBean(applicationBean);
        FriendDataManager.getInstance().addFriend(newFriend);

    }

    /**
     * Turns an intimacy level-up notice into a single-chat text message. It saves the message
     * under the sender's uid, refreshes that uid's recent-chat entry and posts a SingleMsgEvent so
     * open chat screens can show it.
     */
    public static void handleFriendLevelUp(String data,long time){

        //亲密度升级
        NoticeUpgradeSet jsonBean = JsonUtils.fromJson(
                NoticeUpgradeSet.class, data);

        // Only uid, msgid and content are copied into a receive-message shell, which is all the
        // level-up message builder is given.
        ReceiveSingleTextMsg jsonMsg = new ReceiveSingleTextMsg();
        jsonMsg.userinfo.uid = jsonBean.uid;
        jsonMsg.msgid = jsonBean.getMsgid();
        jsonMsg.content = jsonBean.content;
        // The stored message is stamped with the device's current time, while the recent-chat
        // entry below uses the pushed time.
        SingleTextMessage singleTextMessage = SingleMessageBuildHelper.buildFriendRelashipLevelUpMessage(jsonMsg, System
                .currentTimeMillis());
        // 消息存数据库
        MessageDbManager.getInstance().saveMessage(jsonBean.uid, singleTextMessage);
        // 最近消息
        RecentChatManager.getInstance().addOrUpdateSimple(0, jsonBean.uid, jsonBean.content, false, time,
                null);

        // 消息更新
        EventBus.getDefault().post(new SingleMsgEvent(singleTextMessage));
    }

    /**
     * Records a friend added through contacts as an application and as a friend, and shows its
     * content in recent chats. There is no set lookup here, so the friend has a setId but no set
     * name.
     */
    public static void handleContactAddFriend(String data,long time){
        ContactAddFriendNotice contactAddFriendNotice = JsonUtils.fromJson(
                ContactAddFriendNotice.class, data);
        // The nickname comes from the notice's top level, while every other field, including the
        // remark name, comes from its user object.
        Friend friend = new Friend.Builder()
                .setFaceImg(contactAddFriendNotice.user.face)
                .setNickName(contactAddFriendNotice.nickname)
                .setSetId(contactAddFriendNotice.user.setid)
                .setSex(contactAddFriendNotice.user.sex)
                .setUid(contactAddFriendNotice.user.uid)
                .setRemarkName(contactAddFriendNotice.user.markname)
                .setAge(contactAddFriendNotice.user.age)
                .setConstellation(contactAddFriendNotice.user.constellation)
                .build();
        // Application type 0, unread state 0 and the user's from field as the apply way are stored
        // with the user's own reason text.
        FriendApplication applicationBean = new FriendApplication.Builder()
                .setFriend(friend)
                .setType(0)
                .setApplyWay(contactAddFriendNotice.user.from)
                .setReason(contactAddFriendNotice.user.reason)
                .setTime(time)
                .setReadState(0)
                .build();
        FriendApplicationDao.getInstance().updateApplicationBean(applicationBean);
        // The friend is added locally before the recent-chat entry is written.
        FriendDataManager.getInstance().addFriend(friend);
        RecentChatManager.getInstance().addOrUpdateSimple(0, contactAddFriendNotice.user.uid,
                contactAddFriendNotice.content, false, time,
                null);
    }
}
