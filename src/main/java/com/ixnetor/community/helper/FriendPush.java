/*
 * Handles incoming friend-related push payloads, with one static method per notice kind, each
 * taking a JSON content string. Each method parses the string with JsonUtils.getBean and builds
 * Friend and FriendApplication records where needed. It stores them through the DAO helper
 * singletons, then updates the friend cache and the recent-conversation list. The methods share no
 * state and can be called in any order.
 */
package com.ixnetor.community.helper;

import com.ixnetor.community.db.DBBean;
import com.ixnetor.community.db.FriendApplicationDaoHelper;
import com.ixnetor.community.db.SetDaoHelper;
import com.ixnetor.community.db.SingleMessageDaoHelper;
import com.ixnetor.community.entity.im.chat.SingleMessageBuildHelper;
import com.ixnetor.community.entity.im.friendnotice.ContactAddFriendNotice;
import com.ixnetor.community.entity.im.friendnotice.FriendDeleteYou;
import com.ixnetor.community.entity.im.friendnotice.NoticeUpgradeSet;
import com.ixnetor.community.entity.im.msgpush.AddFriendOrAcceptRequestBean;
import com.ixnetor.community.entity.im.msgpush.ReceiveSingleTextMsg;
import com.ixnetor.community.entity.yzcontacts.Friend;
import com.ixnetor.community.entity.yzcontacts.FriendApplication;
import com.ixnetor.community.utils.FriendDataManager;
import com.ixnetor.community.utils.JsonUtils;
import com.ixnetor.community.utils.RecentDataManager;

import java.util.List;

public class FriendPush {
    
    //收到加好友请求
    public static void friendWantToAddYou(String content,long time){
        // Stores the request as a pending application only: the sender is not added to
        // FriendDataManager, and the recent list is updated from the application itself rather
        // than from a text entry.
        AddFriendOrAcceptRequestBean AddFriendOrAcceptRequestBean= JsonUtils.getBean(
                com.ixnetor.community.entity.im.msgpush.AddFriendOrAcceptRequestBean.class, content);
        // Only the first matching group supplies the name; an empty result leaves it unset.
        List<DBBean.SetDbBean> setDbBeanList=SetDaoHelper.getInstance().querySet(AddFriendOrAcceptRequestBean.setid);
        String setName=setDbBeanList.isEmpty()?null:setDbBeanList.get(0).setName;
        // The group name comes from the local group lookup above, so it is null when no group row
        // matches setid.
        Friend friend=new Friend.Builder().setComment(AddFriendOrAcceptRequestBean.comment).setMood(AddFriendOrAcceptRequestBean.mood)
                .setFaceImg(AddFriendOrAcceptRequestBean.faceimg).setSex(AddFriendOrAcceptRequestBean.sex)
                .setNickName(AddFriendOrAcceptRequestBean.nickname).setSetId(AddFriendOrAcceptRequestBean.setid).setSetName(setName)
                .setUid(AddFriendOrAcceptRequestBean.uid).setMobile(AddFriendOrAcceptRequestBean.phone).setAge(AddFriendOrAcceptRequestBean.age)
                .setConstellation(AddFriendOrAcceptRequestBean.constellation).setChatDay(AddFriendOrAcceptRequestBean.chatday).build();
        // Access state and type are left at the builder's defaults here, unlike the acceptance
        // handler below.
        FriendApplication friendApplication= new FriendApplication.Builder().setTime(time)
                .setReason(AddFriendOrAcceptRequestBean.content)
                .setFriend(friend)
                .build();
        FriendApplicationDaoHelper.getInstance().insertOrUpdate(friendApplication);
        RecentDataManager.getInstance().addOrUpdateRecentByFriendApplication(friendApplication);
    }
    
    //收到接受通知
    public static void friendAccessAddYou(String content,long time){
        // An acceptance reads the same payload shape as a request, but the sender also becomes a
        // friend.
        AddFriendOrAcceptRequestBean ObjectJson= JsonUtils.getBean(
                AddFriendOrAcceptRequestBean.class, content);
        List<DBBean.SetDbBean> setDbBeanList=SetDaoHelper.getInstance().querySet(ObjectJson.setid);
        String setName=setDbBeanList.isEmpty()?null:setDbBeanList.get(0).setName;
        Friend friend=new Friend.Builder().setMobile(ObjectJson.phone).setSetId(ObjectJson.setid).setFaceImg(ObjectJson.faceimg)
                .setUid(ObjectJson.uid).setComment(ObjectJson.comment).setMood(ObjectJson.mood)
                .setNickName(ObjectJson.nickname).setSex(ObjectJson.sex).setAge(ObjectJson.age)
                .setConstellation(ObjectJson.constellation).setChatDay(ObjectJson.chatday).setSetName(setName).build();
        // Marked with access state 1 and type 0, values the request handler never sets.
        FriendApplication friendApplication=new FriendApplication.Builder().setTime(time)
                .setReason(ObjectJson.content)
                .setFriend(friend).setAccessState(1).setType(0).build();
        FriendApplicationDaoHelper.getInstance().insertOrUpdate(friendApplication);
        // The friend is cached after the application row is written; the recent entry then shows
        // the payload content under the sender's uid.
        FriendDataManager.getInstance().addFriend(friend);
        RecentDataManager.getInstance().addOrUpdateRecent(0, ObjectJson.uid, ObjectJson.content,false, time);
    }
    
    //收到有关对方的分组更新通知
    public static void friendUpgradeSetAboutYou(String content,long time){
    	NoticeUpgradeSet  noticeUpgradeSet=JsonUtils.getBean(NoticeUpgradeSet.class,content);
        // The group-change notice is wrapped as a received text message so it can pass through
        // SingleMessageBuildHelper and be stored in the sender's chat history.
        ReceiveSingleTextMsg receiveSingleTextMsg=new ReceiveSingleTextMsg();
        receiveSingleTextMsg.userinfo.uid=noticeUpgradeSet.uid;
        receiveSingleTextMsg.msgid=noticeUpgradeSet.getMsgid();
        receiveSingleTextMsg.content=noticeUpgradeSet.content;
    	// The stored message is stamped with the current clock, while the recent entry below uses
    	// the push time passed in.
    	SingleMessageDaoHelper.getInstances().insertMessageItem(noticeUpgradeSet.uid, SingleMessageBuildHelper.buildTextMessage(receiveSingleTextMsg, System.currentTimeMillis()));
    	RecentDataManager.getInstance().addOrUpdateRecent(0, noticeUpgradeSet.uid,noticeUpgradeSet. content,false, time);
    }
    
    //有人静默添加好友
    public static void contactQuiesceAddFriend(String content,long time) {
    	ContactAddFriendNotice contactFriend=JsonUtils.getBean(ContactAddFriendNotice.class, content);
		// Every field comes from the nested user object, except the nickname and the recent-entry
		// text, which sit at the top level of the notice.
		Friend friend=new Friend.Builder()
				.setAcqId("0")
				.setFaceImg(contactFriend.user.face)
				.setNickName(contactFriend.nickname)
				.setMobile(contactFriend.user.phone)
				.setSetId(contactFriend.user.setid)
				.setSex(contactFriend.user.sex)
				.setUid(contactFriend.user.uid)
				.setComment(contactFriend.user.comment)
				.setMood(contactFriend.user.mood)
				.setRemarkName(contactFriend.user.markname)
                .setAge(contactFriend.user.age)
                .setConstellation(contactFriend.user.constellation)
				.build();
		// Recorded with type 0 and read state 0, with the apply way and reason taken from the
		// notice.
		FriendApplication friendApplication=new FriendApplication.Builder()
				.setFriend(friend).setType(0)
				.setApplyWay(contactFriend.user.from)
				.setReason(contactFriend.user.reason)
				.setTime(time).setReadState(0).build();
		FriendApplicationDaoHelper.getInstance().insertOrUpdate(friendApplication);
		// Unlike the request handler, this path adds the friend at once, with no acceptance step.
		FriendDataManager.getInstance().addFriend(friend);
        RecentDataManager.getInstance().addOrUpdateRecent(0, contactFriend.user.uid, contactFriend.content,false, time);
	}
    
    //收到对方删除自己
    public static void friendDeleteYou(String content){
    	// The content field of this notice carries the uid of the friend who deleted you.
    	FriendDeleteYou friendDeleteYou=JsonUtils.getBean(FriendDeleteYou.class,content);
    	FriendDataManager friendDataManager=FriendDataManager.getInstance();
    	Friend friend=friendDataManager.getFriendsByUid(friendDeleteYou.content);
    	// An unknown uid is ignored, and the recent list is left unchanged in either case.
    	if(friend!=null)friendDataManager.deleteFriend(friend);
    }
    
    public static void friendOfZhaiYou(){
    	// Delegates entirely to RecentDataManager; no payload is read.
    	RecentDataManager.getInstance().addFriendOfZhaiyouRecent();
    }
}
