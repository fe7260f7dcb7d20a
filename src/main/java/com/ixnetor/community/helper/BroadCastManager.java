/*
 * Handles an internal broadcast that carries a serialized push message from the IM server and
 * applies it to local state. onReceive reads the message's integer cid and dispatches to a handler
 * for friend requests, chat messages, group notices, feedback, system notices, scene changes and
 * friend deletion. Handlers turn the JSON payload into entity objects with one shared, lazily
 * created Gson, write records through the DAO helpers and data managers, and post EventBus events
 * so open screens can refresh. Incoming chat records go through sendMessageToInsert, which queues
 * them and re-arms one delayed message on the application handler. Scene changes start YzService
 * with a download action. The nested ForceOffLineBroadCast handles forced logout separately.
 */
package com.ixnetor.community.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.google.gson.Gson;
import com.ixnetor.community.YzApplication;
import com.ixnetor.community.constants.ViewControlEventBus;
import com.ixnetor.community.db.DBBean;
import com.ixnetor.community.db.FeedbackDaoHelper;
import com.ixnetor.community.db.FriendApplicationDaoHelper;
import com.ixnetor.community.db.MessageGroupDaoHelper;
import com.ixnetor.community.db.MessageSingleDaoHelper;
import com.ixnetor.community.db.YzMsgDaoHelper;
import com.ixnetor.community.entity.ChatEvent;
import com.ixnetor.community.entity.CreateGroupNotifyEntity;
import com.ixnetor.community.entity.ExcludeUserFromGorupEntity;
import com.ixnetor.community.entity.yzcontacts.Friend;
import com.ixnetor.community.entity.GroupAnimationMsgEntity;
import com.ixnetor.community.entity.GroupTxtAndPicMsgEntity;
import com.ixnetor.community.entity.ModifyGroupNameEntity;
import com.ixnetor.community.entity.ModifyGroupNatureEntity;
import com.ixnetor.community.entity.ModifyUserNickNameInGroupEntity;
import com.ixnetor.community.entity.NewUserEnterGroupEntity;
import com.ixnetor.community.entity.ReceiveFriendRequestEntity;
import com.ixnetor.community.entity.SendGrouAniMsgResponseEntity;
import com.ixnetor.community.entity.SendGrouPicMsgResponseEntity;
import com.ixnetor.community.entity.SendGrouTxtMsgResponseEntity;
import com.ixnetor.community.entity.SendSingleAniMsgRespoesEntity;
import com.ixnetor.community.entity.SendSinglePicMsgResponseNEntity;
import com.ixnetor.community.entity.SendSingleTxtMsgResponseEntity;
import com.ixnetor.community.entity.SingleAniMsgEntity;
import com.ixnetor.community.entity.SingleTxtAndPicMsgEntity;
import com.ixnetor.community.entity.UserExitGroupEntity;
import com.ixnetor.community.entity.eventbus.SceneSceneryEvent;
import com.ixnetor.community.entity.im.CommonNotice;
import com.ixnetor.community.entity.im.ContactAddFriendNotice;
import com.ixnetor.community.entity.im.GroupSceneSceneryBean;
import com.ixnetor.community.entity.im.MsgBeanFeedback;
import com.ixnetor.community.entity.im.NoticeAddFriend;
import com.ixnetor.community.entity.im.NoticeMayKnownPerson;
import com.ixnetor.community.entity.im.NoticeUpgradeSet;
import com.ixnetor.community.entity.im.SingleSceneSceneryBean;
import com.ixnetor.community.entity.yzcontacts.FeedbackRecorder;
import com.ixnetor.community.entity.yzcontacts.FriendApplication;
import com.ixnetor.community.entity.yzcontacts.GroupBean;
import com.ixnetor.community.entity.yzcontacts.MessageRecordeGroup;
import com.ixnetor.community.entity.yzcontacts.MessageRecordeSingle;
import com.ixnetor.community.entity.yzcontacts.YzSystemMsg;
import com.ixnetor.community.service.YzService;
import com.ixnetor.community.ui.activity.ChatActivity;
import com.ixnetor.community.ui.activity.DialogActivity;
import com.ixnetor.community.user.AccountInfo;
import com.ixnetor.community.utils.AnimationOperateUtils;
import com.ixnetor.community.utils.BaseDataManager;
import com.ixnetor.community.utils.FileDirManager;
import com.ixnetor.community.utils.FriendDataManager;
import com.ixnetor.community.utils.GroupDataManager;
import com.ixnetor.community.utils.LogUtils;
import com.ixnetor.community.utils.RecentDataManager;
import com.ixnetor.community.utils.SystemMsgDataManager;
import com.ixnetor.community.utils.SystemTool;
import com.yz.community.socket.protocol.YzMessage;

import de.greenrobot.event.EventBus;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于接收推送过来的消息的内部广播
 * 
 */
public class BroadCastManager extends BroadcastReceiver {

    /**
     * Overwritten at the start of every onReceive, so it holds the context of the most recent
     * broadcast.
     */
    private Context context;
    /**
     * Static and shared by getJson and getBean; whichever of them runs first creates it.
     */
    private static Gson gson;

    // action 配置
    public static final String ACTION_MESSAGE_RECEIVE_BROADCAST = "com.ixnetor.community.broadcast.BroadCastManager.action";
    public static final String ACTION_GROUP_NOTIFY = "com.ixnetor.community.broadcast.BroadCastManager.group_notify";
    public static final String ACTION_FORCE_OFF_LINE = "com.ixnetor.community.broadcast.BroadCastManager.force_off_line";

    /**
     * 广播接收器监听方法
     **/
    @Override
    public void onReceive(Context context, Intent intent) {
	// Stored before any parsing so the field matches the broadcast now being handled.
	this.context = context;
	// The intent must carry a YzMessage under this extra; without it pushObj is null and getCid
	// throws before any case runs.
	YzMessage pushObj = (YzMessage) intent.getSerializableExtra("from_imserver_message");
	int cid = pushObj.getCid();
	// json stays null when the payload is not valid JSON; receiveFeedBackMsg checks for this and
	// returns early.
	JSONObject json = null;
	try {
	    json = new JSONObject(pushObj.getJson());
	} catch (JSONException e) {
	    e.printStackTrace();
	}
	// ------------------------------------account--------------------------------------------------------------
	switch (cid) {
	// 收到添加好友的通知
	case 2001:
	    LogUtils.debug("--------REQUEST_ADD_FRIEND------" + pushObj.toString());
	    String addFriendJson = pushObj.getJson();
	    // getBean does not catch Gson errors, so a malformed payload throws straight out of
	    // onReceive.
	    NoticeAddFriend noticeAddFriend = getBean(addFriendJson, NoticeAddFriend.class);
	    // The application is stamped with the push timer rather than any time in the payload.
	    FriendApplication friendApplication = NoticeAddFriend.addFriendNotice2Application(noticeAddFriend, pushObj.getTimer());
	    ImPushHelper.receiveFriendApplication(friendApplication);
	    break;
	// 同意了好友申请之后服务器返回的信息
	case 2002:
	    LogUtils.debug("--------ACCEPT_FRIEND_REQUEST---------" + pushObj.toString());
	    // The whole friend-accept path is inside a catch of Exception, so a missing user object or
	    // a parse error only prints a stack trace and no friend is added or event posted.
	    try {
		ReceiveFriendRequestEntity secEntity = getBean(pushObj.getJson(), ReceiveFriendRequestEntity.class);
		Friend friend2 = new Friend();
		// Numeric uid, setid and rid are turned into strings by concatenating with an empty
		// string, matching the string fields of Friend.
		friend2.uid = secEntity.getUser().getUid() + "";
		friend2.nickName = secEntity.getUser().getNickname();
		friend2.roleFace = secEntity.getUser().getRoleface();
		friend2.sex = secEntity.getUser().getSex();
		friend2.faceImg = secEntity.getUser().getFace();
		friend2.setId = secEntity.getUser().getSetid() + "";
		friend2.rid = secEntity.getUser().getRid() + "";
		// The friend is stored before the event is posted, so subscribers reacting to the event
		// can already look it up.
		ImPushHelper.addFriend(friend2);
		ViewControlEventBus ev = new ViewControlEventBus(9);
		ev.setTag(friend2);
		EventBus.getDefault().post(ev);
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	    break;
	// 收到好友信息
	case 2003:
	    LogUtils.debug("--------receiver friendInfo message---------" + pushObj.toString());
	    // Gets both the raw message, for foruid and the payload, and the parsed json, for the
	    // nature field.
	    receiveFriendMsg(pushObj,json);
	    break;
	// 收到系统升级设置信息
	case 2004:
	    NoticeUpgradeSet upgradeSet = getBean(pushObj.getJson(), NoticeUpgradeSet.class);
	    // The recent list is updated first, keyed by the notice uid, using the push timer as the
	    // time.
	    RecentDataManager.getInstance().addOrUpdateRecent(0, upgradeSet.uid, null, upgradeSet.content, false, pushObj.getTimer());
	    // The time state is computed before the insert, so it reflects the conversation as it was
	    // before this record.
	    int timestate = SendMessageHelper.getTimeState(SendMessageHelper.ChatType.SingleChat, upgradeSet.uid);
	    MessageRecordeSingle recorSingle = new MessageRecordeSingle(upgradeSet.uid, upgradeSet.uid, AccountInfo.getInstance().getUid(), upgradeSet.uid, 0,
		    0, upgradeSet.content, 1, timestate);
	    // Integer.valueOf throws NumberFormatException if the notice uid is not numeric, and that
	    // exception is not caught here.
	    MessageSingleDaoHelper.getInstances().insertMessageItem(recorSingle, Integer.valueOf(upgradeSet.uid));
	    // The record is posted as a single text chat event so an open chat with that uid can show
	    // it.
	    EventBus.getDefault().post(new ChatEvent(ChatEvent.EVENT_TYPE_SINGLE_TEXT_MESSAGE_CHAT, recorSingle));
	    break;
	// 收到可能认识的人信息
	case 2007:
	    NoticeMayKnownPerson noticeMayKnownPerson =getBean(pushObj.getJson(), NoticeMayKnownPerson.class);
	    // Only handed to SystemMsgDataManager; nothing is written or posted here.
	    SystemMsgDataManager.getInstance().addMayKnowPerson(noticeMayKnownPerson);
	    break;
	// 发送单人文字消息，服务器返回
	case 2008:
	    LogUtils.debug("-----------Send Text Msg ------------" + pushObj.toString());
	    sendFriendTxtMsgResponse(pushObj.getJson());
	    break;
	// --------------------------------------group--------------------------------------------------------------
	// 收到关于群的通知
	case 2020:
	    // Group notices need the parsed json, since receiveGroupNotify reads noticetype, msgid and
	    // groupid from it directly.
	    receiveGroupNotify(pushObj,json);
	    break;
	// 收到群聊信息
	case 2010:
	    LogUtils.debug("-----------GROUP_MSG------------" + pushObj.toString());
	    // receiveGroupMsg ignores messages whose sender uid equals the current account.
	    receiveGroupMsg(pushObj,json);
	    break;
	// 发送群文字信息，服务器返回
	case 2012:
	    LogUtils.debug("-----------SEND_GROUP_TEXT_MSG------------" + pushObj.toString());
	    sendGroupTxtMsgResponse(pushObj.getJson());
	    break;
	// 发送群动作信息，服务器返回
	case 2011:
	    LogUtils.debug("-----------SEND_GROUP_ANI_MSG------------" + pushObj.toString());
	    sendGroupAniMsgResponse(pushObj.getJson());
	    break;
	// 发送好友动作信息，服务器返回
	case 2000:
	    LogUtils.debug("-----------Send Ani Msg ------------" + pushObj.toString());
	    sendFriendAniMsgResponse(pushObj.getJson());
	    break;
	// ---------------------------------------friend-------------------------------------------------------------
	// 发送好友图片信息，服务器返回
	case 2025:
	    LogUtils.debug("-----------Send Pic Msg------------" + pushObj.toString());
	    sendFriendPicMsgResponse(pushObj.getJson());
	    break;
	// ---------------------------------------group-------------------------------------------------------------
	// 发送群图片信息
	case 2026:
	    LogUtils.debug("-----------SEND_GROUP_Pic_MSG------------" + pushObj.toString());
	    sendGroupPicMsgResponse(pushObj.getJson());
	    break;
	// --------------------------------------contact--------------------------------------------------------------
	// 添加通讯录好友
	case 2027:
	    // The push timer is captured here and passed on to the friend application below.
	    long timer = pushObj.getTimer();
	    String data = pushObj.getJson();
	    ContactAddFriendNotice addFriendNotice = getBean(data, ContactAddFriendNotice.class);

	    // acqId is set to the string "0" for friends added through the address book; every other
	    // field is copied from the notice user.
	    Friend mFriend = new Friend();
	    mFriend.acqId =  "0";
	    mFriend.roleFace = addFriendNotice.user.roleface;
	    mFriend.faceImg = addFriendNotice.user.face;
	    mFriend.nickName = addFriendNotice.user.nickname;
	    mFriend.mobile = addFriendNotice.user.phone;
	    mFriend.setId = addFriendNotice.user.setid;
	    mFriend.rid = addFriendNotice.user.rid;
	    mFriend.sex = addFriendNotice.user.sex;
	    mFriend.uid = addFriendNotice.user.uid;
	    mFriend.comment = addFriendNotice.user.comment;
	    mFriend.remarkName = addFriendNotice.user.markname;
	    // The friend is added before the application is built, because
	    // getFriendApplicationByContactAddFriendNotice takes this same Friend object.
	    FriendDataManager.getInstance().addFriend(mFriend);
	    
	    FriendApplication friendApplication2 = FriendApplication.getFriendApplicationByContactAddFriendNotice(addFriendNotice, mFriend, timer);
	    // Insert first, then update the recent list from the same application object.
	    FriendApplicationDaoHelper.getInstance().insert(friendApplication2);
	    //更新列表显示
	    RecentDataManager.getInstance().addOrUpdateRecentByFriendApplication(friendApplication2);
	    break;
	// 联系人注册
	case 2028:
	    // Only the recent list is touched; the payload is not read.
	    RecentDataManager.getInstance().addFriendOfZhaiyouRecent();
	    break;
	// 收到和客服的信息
	case 2030:
	    //更新我们的反馈客服
	    receiveFeedBackMsg(pushObj,json);
	    break;
	// 收到系统的通知
	case 2031:
	    // For system notices the recent entry uses the pushvo's own time and title, not the push
	    // timer.
	    RecentDataManager dm = RecentDataManager.getInstance();
	    YzSystemMsg pushvo2 = getBean(pushObj.getJson(), YzSystemMsg.class);
	    // Inserted into the DAO before the recent list entry is added.
	    YzMsgDaoHelper.getInstance().insert(pushvo2.pushvo);
	    dm.addOrUpdateRecent(14, null,null ,pushvo2.pushvo.title, false,pushvo2.pushvo.time);
	    break;
	// 接收场景资源更新信息
	case 2032:
	    LogUtils.debug("----------------切换单人聊天场景啦-------------------");
	    // A zero foruid skips the change; otherwise foruid becomes the uid on the download event.
	    if (pushObj.getForuid() != 0) {
		changeSingleSceneScenery(pushObj);
	    }
	    break;
	// 接收场景资源更新信息
	case 2033:
	    LogUtils.debug("----------------切换群聊聊天场景啦-------------------");
	    // foruid only gates the group change; the group id itself comes from the payload.
	    if (pushObj.getForuid() != 0) {
		changeGroupSceneScenery(pushObj);
	    }
	    break;
	case 2034:
	    //如果你删除了我，我是通知双向删除
	    deletedFriendNotify(pushObj);
	    break;
	}

    }


    /**
     * 如果你删除了我，把你从好友列表中取出
     * @param pushObj
     */
    private void deletedFriendNotify(YzMessage pushObj) {
	// The uid of the friend who removed us arrives in the content field of a CommonNotice.
	String str = pushObj.getJson();
	CommonNotice noticeContent = getBean(str, CommonNotice.class);
	FriendDataManager friendDataManager = FriendDataManager.getInstance();
	Friend friend = friendDataManager.getFriendsByUid(noticeContent.content);
	// An unknown uid is ignored, so repeated or stale notices do nothing.
	if(friend != null){
	    friendDataManager.deleteFriend(friend);
	}
    }
    
    /**
     * 更新更换后的单人聊天场景
     * 
     * @param pushObj
     */
    private void changeSingleSceneScenery(YzMessage pushObj) {
	// btype selects the service action: 2 starts DOWNLOAD_SCENE with url and color, 3 starts
	// DOWNLOAD_SCENERY with resurl and no color, and any other btype starts nothing.
	String str = pushObj.getJson();
	SingleSceneSceneryBean changeSingleSceneSceneryBean = getBean(str, SingleSceneSceneryBean.class);
	// getBean returns null for an empty payload, and this check skips the whole change in that
	// case.
	if (changeSingleSceneSceneryBean != null) {
	    if (changeSingleSceneSceneryBean.getRes().getBtype() == 2) {
		Intent startService = new Intent(YzApplication.context, YzService.class);
		startService.setAction("com.ixnetor.community.service.DOWNLOAD_SCENE");
		SceneSceneryEvent event = new SceneSceneryEvent();
		//uid
		event.setUid(String.valueOf(pushObj.getForuid()));
		//　单独背景
		event.setBtype(changeSingleSceneSceneryBean.getRes().getBtype());
		event.setDownloadurl(changeSingleSceneSceneryBean.getRes().getUrl());
		startService.putExtra("extra_scene_scenery_event", event);
		
		//背景信息
		event.setContent(changeSingleSceneSceneryBean.getRes().getBgname());
		//消息ID
		event.setMsgid(changeSingleSceneSceneryBean.getMsgid());
		//颜色
		event.setColor(changeSingleSceneSceneryBean.getRes().getColor());
		// Started through the application context, so it does not depend on the receiver's
		// short-lived context.
		YzApplication.context.startService(startService);
	    } else if (changeSingleSceneSceneryBean.getRes().getBtype() == 3) {
		Intent startService = new Intent(YzApplication.context, YzService.class);
		startService.setAction("com.ixnetor.community.service.DOWNLOAD_SCENERY");
		SceneSceneryEvent event = new SceneSceneryEvent();
		event.setUid(String.valueOf(pushObj.getForuid()));
		event.setDownloadurl(changeSingleSceneSceneryBean.getRes().getResurl());
		event.setBtype(changeSingleSceneSceneryBean.getRes().getBtype());
		//背景信息
		event.setContent(changeSingleSceneSceneryBean.getRes().getBgname());
		//消息ID
		event.setMsgid(changeSingleSceneSceneryBean.getMsgid());
		startService.putExtra("extra_scene_scenery_event", event);
		// Both branches put the event under the same extra key, so YzService reads it the same way
		// and tells them apart only by action.
		YzApplication.context.startService(startService);
	    }
	}
    }

    /**
     * 更新更换后的群聊场景
     * 
     * @param pushObj
     */
    private void changeGroupSceneScenery(YzMessage pushObj) {
	// Unlike the single-chat path, only btype 2 is singled out; every other btype, not only 3,
	// goes to the DOWNLOAD_SCENERY branch.
	Intent startService = null;
	SceneSceneryEvent event = null;
	GroupSceneSceneryBean changeGroupSceneSceneryBean = getBean(pushObj.getJson(), GroupSceneSceneryBean.class);
	// A nonzero code drops the notice without starting the service.
	if (changeGroupSceneSceneryBean.getCode() == 0) {// 没有异常出现
	    if (changeGroupSceneSceneryBean.getRes().getBtype() == 2) {
		startService = new Intent(YzApplication.context, YzService.class);
		startService.setAction("com.ixnetor.community.service.DOWNLOAD_SCENE");
		event = new SceneSceneryEvent();
		event.setDownloadurl(changeGroupSceneSceneryBean.getRes().getUrl());
		event.setGid(changeGroupSceneSceneryBean.getGroupid());
		event.setBtype(changeGroupSceneSceneryBean.getRes().getBtype());
		// Both gid and groupID get the same group id from the payload.
		event.setGroupID(changeGroupSceneSceneryBean.getGroupid());
		//背景信息
		event.setContent(changeGroupSceneSceneryBean.getRes().getBgname());
		//消息ID
		event.setMsgid(changeGroupSceneSceneryBean.getMsgid());
		//颜色
		event.setColor(changeGroupSceneSceneryBean.getRes().getColor());
	    } else {
		startService = new Intent(YzApplication.context, YzService.class);
		startService.setAction("com.ixnetor.community.service.DOWNLOAD_SCENERY");
		event = new SceneSceneryEvent();
		event.setDownloadurl(changeGroupSceneSceneryBean.getRes().getResurl());
		event.setGid(changeGroupSceneSceneryBean.getGroupid());
		event.setBtype(changeGroupSceneSceneryBean.getRes().getBtype());
		event.setGroupID(changeGroupSceneSceneryBean.getGroupid());
		//背景信息
		event.setContent(changeGroupSceneSceneryBean.getRes().getBgname());
		//消息ID
		event.setMsgid(changeGroupSceneSceneryBean.getMsgid());
	    }
	    // Both branches assign startService and event, so whenever code is 0 the service is
	    // started.
	    if (startService != null && event != null) {
		startService.putExtra("extra_scene_scenery_event", event);
		YzApplication.context.startService(startService);
	    }
	}
    }

    /**
     * 接收和客服聊天的信息
     * 
     * @param pushObj
     * @param json
     */
    private void receiveFeedBackMsg(YzMessage pushObj, JSONObject json) {
	LogUtils.i("收到一个反馈客服发来的消息:" + pushObj.toString());
	// json is null when the payload failed to parse in onReceive; the message is then dropped
	// after being logged.
	if (json == null) {
	    return;
	}
	// Re-serializes the parsed JSONObject and parses it again into MsgBeanFeedback.
	MsgBeanFeedback mbf = getBean(json.toString(), MsgBeanFeedback.class);
	FeedbackRecorder recore = new FeedbackRecorder();
	// Incoming feedback is stored with receiveOrSend 0, msgType 0 and no source; only content and
	// the push timer come from the message.
	recore.receiveOrSend = 0;
	recore.source = null;
	recore.msgType = 0;
	recore.content = mbf.content;
	recore.time = pushObj.getTimer();
	FeedbackDaoHelper.getInstances().insert(recore);
	// The same FeedbackRecorder is both inserted and posted as the event, so subscribers get the
	// stored object itself.
	EventBus.getDefault().post(recore);
    }

    /**
     * 发送好友单一动画信息回执
     * 
     * @param json
     */
    private void sendFriendAniMsgResponse(String json) {
	SendSingleAniMsgRespoesEntity entity = null;
	if (json == null) {
	    entity = getBean(json, SendSingleAniMsgRespoesEntity.class);
	}
    }

    /**
     * 发送好友单一图片信息回执
     * 
     * @param json
     */
    private void sendFriendPicMsgResponse(String json) {
	SendSinglePicMsgResponseNEntity entity = null;
	if (json == null) {
	    entity = getBean(json, SendSinglePicMsgResponseNEntity.class);
	}
    }

    /**
     * 发送好友文字消息回执,目前没有任何的功能
     * 
     * @param json
     */
    private void sendFriendTxtMsgResponse(String json) {
	SendSingleTxtMsgResponseEntity entity = null;
	if (json == null) {
	    entity = getBean(json, SendSingleTxtMsgResponseEntity.class);
	}
    }

    /**
     * 发送群文字信息回执
     * 
     * @param json
     */
    private void sendGroupTxtMsgResponse(String json) {
	SendGrouTxtMsgResponseEntity entity = null;
	if (json == null) {
	    entity = getBean(json, SendGrouTxtMsgResponseEntity.class);
	}
    }

    /**
     * 发送群动作信息
     * 
     * @param json
     */
    private void sendGroupAniMsgResponse(String json) {
	SendGrouAniMsgResponseEntity entity = null;
	if (json == null) {
	    entity = getBean(json, SendGrouAniMsgResponseEntity.class);
	}
    }

    /**
     * 发送群图片信息,目前没有任何的功能
     * 
     * @param json
     */
    private void sendGroupPicMsgResponse(String json) {
	SendGrouPicMsgResponseEntity entity = null;
	if (json == null) {
	    entity = getBean(json, SendGrouPicMsgResponseEntity.class);
	}
    }

    /**
     * 接收群通知
     * 
     * @param pushObj
     * @param json
     */
    private void receiveGroupNotify(YzMessage pushObj,JSONObject json) {
	// A missing noticetype, msgid or groupid throws JSONException, caught at the end, and the
	// whole notice is skipped. A null json throws a NullPointerException, which this catch does
	// not handle.
	try {
	    
	    int nt = json.getInt("noticetype");
	    String contactID = json.getString("msgid");
	    String groupID = json.getString("groupid");
	    // This default time state is keyed by the msgid; the join and kick cases recompute it from
	    // the entity's group id.
	    int timestate = SendMessageHelper.getTimeState(SendMessageHelper.ChatType.GroupChat,contactID);
	    switch (nt) {
	    case 2014:
		// The inner catch makes a failure in ImPushHelper log a stack trace instead of leaving
		// onReceive.
		try {
		    ImPushHelper.receiveNotification(nt, pushObj.getJson());
		} catch (Exception e) {
		    e.printStackTrace();
		}
		break;

	    case 2015:
		try {
		    ImPushHelper.receiveNotification(nt, pushObj.getJson());
		    // These reads only check that foruser and reply exist; a missing key throws
		    // JSONException, caught just below, after the notification has already been forwarded.
		    String foruserJsonString = json.getString("foruser");
		    JSONObject foruserJSON = new JSONObject(foruserJsonString);
		    foruserJSON.getString("face");
		    foruserJSON.getString("nickname");
		    foruserJSON.getInt("sex");
		    foruserJSON.getString("uid");
		    json.getInt("reply");
		} catch (JSONException e) {
		    e.printStackTrace();
		}
		break;
	    case 2016:
		ImPushHelper.receiveNotification(nt, pushObj.getJson());
		break;
	    case 2013:
		ImPushHelper.receiveNotification(nt, pushObj.getJson());
		ImPushHelper.receiveNotification(nt, pushObj.getJson());
		break;
	    case 2017:
		// 用户进群
		NewUserEnterGroupEntity entity2 = getBean(pushObj.getJson(), NewUserEnterGroupEntity.class);
		// The name comes from the group nickname, or failing that from the local friend with the
		// same uid; if neither exists it stays as it was.
		String nickName = entity2.getForuser().getGroupNickName();
		if (nickName == null || "".equals(nickName)) {
		    Friend friend2 = FriendDataManager.getInstance().getFriendsByUid(entity2.getForuser().getUid() + "");
		    if (friend2 != null) {
			nickName = friend2.nickName;
		    }
		}
		String content = nickName + "加入群!!!";
		// The time state is taken from the entity's group id instead of the default computed
		// above.
		timestate = SendMessageHelper.getTimeState(SendMessageHelper.ChatType.GroupChat,entity2.getGroupid());
		// Every system notice built in this method uses this constructor with 3 in the same slot,
		// except the group-creation case, which uses a longer constructor.
		MessageRecordeGroup groupNotify = new MessageRecordeGroup(content, entity2.getGroupid(), entity2.getMsgid(), 3,timestate);
		// The record is built with the entity's group id but stored under the groupid read from
		// the outer json.
		MessageGroupDaoHelper.getInstances().insertMessageItem(groupNotify, groupID);
		ChatEvent event12 = new ChatEvent(ChatEvent.EVENT_NEW_USER_ENTER_GROUP, groupNotify, entity2);
		EventBus.getDefault().post(event12);
		// Order is insert, post event, then forward to ImPushHelper; the same order is used for
		// kicks and nickname changes.
		ImPushHelper.receiveNotification(nt, pushObj.getJson());
		break;
	    case 2018:// 成功将某人踢出群
		ExcludeUserFromGorupEntity entity3 = getBean(pushObj.getJson(), ExcludeUserFromGorupEntity.class);
		// The text uses the kicked user's group nickname from the payload, not a local lookup.
		String content2 = entity3.getOutuser().getGroupNickName() + "被逐出群!!!";
		timestate = SendMessageHelper.getTimeState(SendMessageHelper.ChatType.GroupChat,entity3.getGroupid());
		MessageRecordeGroup groupNotify2 = new MessageRecordeGroup(content2, groupID, contactID, 3,timestate);
		MessageGroupDaoHelper.getInstances().insertMessageItem(groupNotify2, groupID);
		// The event carries the kicked user's seat, so the chat screen can clear that seat.
		ChatEvent event3 = new ChatEvent(ChatEvent.EVENT_EXCLUDE_USER_FROM_GROUP, groupNotify2, entity3.getOutuser().getSeat());
		EventBus.getDefault().post(event3);
		ImPushHelper.receiveNotification(nt, pushObj.getJson());
		break;
	    case 2019:
		ImPushHelper.receiveNotification(nt, pushObj.getJson());
		break;
	    case 2021:
		// 群名称被修改
		ModifyGroupNameEntity entity4 = getBean(pushObj.getJson(), ModifyGroupNameEntity.class);
		// The new name is taken straight from the payload, with no lookup in local group data.
		String content4 = "群名称被修改为" + entity4.getGroupname();
		MessageRecordeGroup groupNotify4 = new MessageRecordeGroup(content4, groupID, contactID, 3,timestate);
		ImPushHelper.receiveNotification(nt, pushObj.getJson());
		MessageGroupDaoHelper.getInstances().insertMessageItem(groupNotify4, groupID);
		ChatEvent event6 = new ChatEvent(ChatEvent.EVENT_MODIFY_GROUP_NICKNAME, groupNotify4);
		EventBus.getDefault().post(event6);
		ImPushHelper.receiveNotification(nt, pushObj.getJson());
		break;
	    case 2022:
		// 群成员的昵称被修改
		ModifyUserNickNameInGroupEntity entity5 = getBean(pushObj.getJson(), ModifyUserNickNameInGroupEntity.class);
		// foruid is turned into a string to compare with member uids; for example 42 becomes "42".
		String foruidTemp = entity5.getForuid() + "";
		String content5 = "";
		String currentNickName = entity5.getNickname();
		String orginNickName = "";
		// If the group is not cached or the member is not found, orginNickName stays empty and the
		// text starts with the change phrase.
		GroupBean groupBean = GroupDataManager.getInstance().getGroupBean(groupID);
		if (groupBean != null) {
		    for (GroupBean.GroupMember m : groupBean.groupMembers) {
			if (m.uid.equals(foruidTemp)) {
			    orginNickName = m.getDisplayName();
			    break;
			}
		    }
		}
		content5 = orginNickName + "的昵称修改为" + currentNickName;
		MessageRecordeGroup groupNotify5 = new MessageRecordeGroup(content5, groupID, contactID, 3,timestate);
		MessageGroupDaoHelper.getInstances().insertMessageItem(groupNotify5, groupID);
		ChatEvent event7 = new ChatEvent(ChatEvent.EVENT_MODIFY_GROUP_NICKNAME, groupNotify5);
		EventBus.getDefault().post(event7);
		ImPushHelper.receiveNotification(nt, pushObj.getJson());
		break;
	    case 2023:
		// 修改群的性质
		String[] natures = new String[] { "公开寨群", "需申请", "私密寨群" };
		ModifyGroupNatureEntity entity6 = getBean(pushObj.getJson(), ModifyGroupNatureEntity.class);
		int nature = entity6.getNature();
		// An out-of-range nature leaves the switch before any record, event or forwarding happens.
		if (nature < 1 || nature > natures.length) {
		    break;
		}
		String content6 = "群的性质修改为" + natures[nature - 1];
		MessageRecordeGroup groupNotify6 = new MessageRecordeGroup(content6, groupID, contactID, 3,timestate);
		ImPushHelper.receiveNotification(nt, pushObj.getJson());
		MessageGroupDaoHelper.getInstances().insertMessageItem(groupNotify6, groupID);
		ChatEvent event9 = new ChatEvent(ChatEvent.EVENT_GROUP_NOTIFY, groupNotify6);
		EventBus.getDefault().post(event9);
		ImPushHelper.receiveNotification(nt, pushObj.getJson());
		break;
	    case 2024:
		UserExitGroupEntity entity7 = getBean(pushObj.getJson(), UserExitGroupEntity.class);
		String exituid = entity7.getExituid()+"";
		//判断要退的是不是自己
		GroupBean userGroupBean = GroupDataManager.getInstance().getGroupBean(groupID);
		if(userGroupBean == null || userGroupBean.groupMembers == null){
		   // Returning here has the same effect as break, because nothing follows the switch but
		   // the catch.
		   return;
		}
		// When the leaver is the current account, the group is removed locally and no system
		// message is written.
		if(exituid.equals(AccountInfo.getInstance().getUid())){
		    //如果是自己，移出Group列表
		    GroupDataManager.getInstance().removeGroup(userGroupBean);
		    //如果正在该群的聊天界面，关闭ChatActivity
		    if(ChatActivity.getInstance() != null && ChatActivity.getInstance().isTargetChat(userGroupBean.groupId)){
			ChatActivity.getInstance().finish();
		    }
		}else{
		    // If the leaver is not found among cached members, seat stays 0 and nickName2 stays
		    // null, and both are used as they are.
		    int seat = 0;
		    String nickName2 = null;
		    for(GroupBean.GroupMember m:userGroupBean.groupMembers){
			if(m.uid.equals(exituid)){
			    nickName2 = m.nickName;
			    seat = m.seat;
			    break;
			}
		    }
		    String content7 = nickName2 + "退出了群!!!";
		    MessageRecordeGroup groupNotify7 = new MessageRecordeGroup(content7, groupID, contactID, 3,timestate);
		    MessageGroupDaoHelper.getInstances().insertMessageItem(groupNotify7, groupID);
		    ChatEvent event = new ChatEvent(ChatEvent.EVENT_USER_EXIT_GROUP, groupNotify7, seat);
		    EventBus.getDefault().post(event);
		    ImPushHelper.receiveNotification(nt, pushObj.getJson());
		}
		break;
	    case 2035:
		//返回创建的群，包括当前人和初始人的uid
		ImPushHelper.receiveNotification(nt, pushObj.getJson());
		CreateGroupNotifyEntity entity10 = getBean(pushObj.getJson(), CreateGroupNotifyEntity.class);
		if(entity10 != null){
		    String inviteUserId = entity10.getGroup().getCreateUser() + "";
		    // The invitation text is only built when the creator is a local friend; otherwise only
		    // the forwarding above happens.
		    Friend friend10 = FriendDataManager.getInstance().getFriendsByUid(inviteUserId);
		    if(friend10 != null){
			//封装成那个邀请的消息
			String content10 = friend10.nickName+"邀请你加入"+entity10.getGroup().getGroupName()+"群";
			//插进去
			MessageRecordeGroup groupNotify10 = new MessageRecordeGroup(0, entity10.getGroupid(), inviteUserId, entity10.getMsgid(), 0, 1, content10, 3,timestate);
			// Stored under the outer groupid, then posted and passed to receiverGroupMsg like an
			// incoming group message.
			MessageGroupDaoHelper.getInstances().insertMessageItem(groupNotify10, groupID);
			//通知列表更新
			ChatEvent event14 = new ChatEvent(ChatEvent.EVENT_CREATE_GROUP,groupNotify10);
			EventBus.getDefault().post(event14);
			ImPushHelper.receiverGroupMsg(groupNotify10);
		    }
		}
		break;
	    }
	} catch (JSONException e) {
	    e.printStackTrace();
	}
    }

    /**
     * 接收到群聊信息
     */
    private void receiveGroupMsg(YzMessage pushObj,JSONObject json) {
	// The sender uid is in foruid; messages sent by the current account come back through the push
	// and are dropped here.
	String fromUid = AccountInfo.getInstance().getUid();
	String toUid = pushObj.getForuid() + "";
	boolean isFromMe = toUid.equals(fromUid);
	if (isFromMe) {
	    return;
	}
	try {
	    // nature 0 is text or picture; any other value is an animation message and also selects
	    // how its text is built below.
	    int msgtype = json.getInt("nature");
	    if (msgtype == 0) {// 收到群文字消息
		GroupTxtAndPicMsgEntity entity = getBean(pushObj.getJson(), GroupTxtAndPicMsgEntity.class);
		String content = entity.getContent();
		String msgid = entity.getMsgid();
		String roleuid = pushObj.getForuid() + "";
		String bigImage = entity.getImgkey();
		// The thumbnail key is the image key plus "_256"; for example "abc" gives "abc_256".
		String smallImage = bigImage + "_256";
		int seat = entity.getForseat();
		String groupID = entity.getGroupid();
		int timestate = SendMessageHelper.getTimeState(SendMessageHelper.ChatType.GroupChat,groupID);
		// Only an empty imgkey means plain text; a null imgkey is not equal to "" and takes the
		// picture branch.
		if ("".equals(bigImage)) {// 文字
		    MessageRecordeGroup record = new MessageRecordeGroup(seat, groupID, roleuid, msgid, 0, 1, content,
			    0,timestate);
		    sendMessageToInsert(record);
		} else {
		    MessageRecordeGroup record = new MessageRecordeGroup(seat, groupID, roleuid, msgid, 0, 1, 2, bigImage,
			    smallImage,timestate);
		    sendMessageToInsert(record);
		}
	    } else {
		String roleuid = pushObj.getForuid() + "";
		GroupAnimationMsgEntity msgEntity = null;
		Gson gson = new Gson();
		msgEntity = gson.fromJson(pushObj.getJson(), GroupAnimationMsgEntity.class);
		// replaceFirst treats ".zip" as a regex, so the dot matches any character; for example
		// "hero.zip" becomes "hero".
		msgEntity.getRes().setRole_plist(msgEntity.getRes().getRole_plist().replaceFirst(".zip", ""));
		int rid = msgEntity.getRid();
		// Refreshes cached data for the sender if their rid differs from the local copy.
		checkFriendRid(roleuid,rid+"");
		String content = "";
		// Sender and target are found by seat in the cached group; either is null when the group
		// or seat is not known.
		GroupBean.GroupMember sendGroupMember = getMemberBySeat(msgEntity.getGroupid() , msgEntity.getForseat());
		GroupBean.GroupMember touchGroupMember = getMemberBySeat(msgEntity.getGroupid() , msgEntity.getToseat());
		// Case 1 and case 2 fall back to the raw content when members are missing; case 3 and any
		// other nature leave content empty.
		switch (msgtype) {
		case 1:
		    if (sendGroupMember != null) {
			content = sendGroupMember.groupNickName + "发送出动作[" + msgEntity.getContent() + "]";
		    } else {
			content = msgEntity.getContent();
		    }
		    break;
		case 2:
		    if (touchGroupMember != null && sendGroupMember != null) {
			// When the target seat belongs to the current account, the text uses the first-person
			// form.
			if (touchGroupMember.uid.equals(AccountInfo.getInstance().getUid())) {
			    content = sendGroupMember.groupNickName + "[" + msgEntity.getContent() + "]了一下我";
			} else {
			    content = sendGroupMember.groupNickName + "[" + msgEntity.getContent() + "]了一下" + touchGroupMember.groupNickName;
			}
		    } else {
    			content = msgEntity.getContent();
		    }
		    break;
		case 3:
		    if (sendGroupMember != null) {
    			content = sendGroupMember.groupNickName + "切换表情[" + msgEntity.getContent() + "]";
		    }
		    break;
		}
		// Computed before the record is queued, keyed by the group id from the payload.
		int timestate = SendMessageHelper.getTimeState(SendMessageHelper.ChatType.GroupChat,msgEntity.getGroupid());
		MessageRecordeGroup record = new MessageRecordeGroup(msgEntity.getForseat(), msgEntity.getGroupid(),// 群ID
			roleuid, msgEntity.getMsgid()/* 消息ID */, 0,
			1, content, 1, msgEntity.getRid(), msgEntity.getRaid(), msgEntity.getRes()
				.getRole_png(), msgEntity.getRes().getRole_plist(), msgEntity.getRes().getAction_res(), msgEntity.getNature(), msgEntity.getTouid(),
			msgEntity.getToseat(), msgEntity.getForseat(),timestate);
		// The animation record carries the role resources after the .zip suffix was stripped.
		sendMessageToInsert(record);
	    }
	} catch (JSONException e) {
	    e.printStackTrace();
	}
    }

    /**
     * Each record is queued in MsgDelayHandler and forwarded to ImPushHelper at once. Only the
     * delayed handler message, which carries the latest record in obj, is debounced:
     * removeMessages cancels the pending one with the same what before a new one is sent, so a
     * burst of group messages leads to one handler message DELAY_TIME_MILL after the last. Group
     * and single records use different what values, so they are debounced apart.
     */
    private static void sendMessageToInsert(Object record) {
	// A null record does nothing: no queueing and no handler message.
	if (record != null) {
	    Message msg = YzApplication.handler.obtainMessage();
	    msg.obj = record;
	    if (record instanceof MessageRecordeGroup) {
		msg.what = 16777220;
		MessageRecordeGroup gRecorder = (MessageRecordeGroup) record;
		ImPushHelper.receiverGroupMsg(gRecorder);
		MsgDelayHandler.putToGroupRecorderQueue(gRecorder, gRecorder.getGroupid());
	    } else if (record instanceof MessageRecordeSingle) {
		msg.what = 16777221;
		MessageRecordeSingle sRecorder = (MessageRecordeSingle) record;
		ImPushHelper.receiveSingleMessage(sRecorder);
		MsgDelayHandler.putToSingleRecorderQueue(sRecorder, sRecorder.getUid());
	    }
	    YzApplication.handler.removeMessages(msg.what);
	    YzApplication.handler.sendMessageDelayed(msg, MsgDelayHandler.DELAY_TIME_MILL);
	}
    }

    /**
     * Linear scan of the cached group's members that returns the first with the given seat, or
     * null when the group, its member list or the seat is missing.
     */
    public GroupBean.GroupMember getMemberBySeat(String groupID , int seat){
	GroupBean groupBean = GroupDataManager.getInstance().getGroupBean(groupID);
	if(groupBean == null || groupBean.groupMembers == null)return null;
	for(GroupBean.GroupMember m:groupBean.groupMembers){
	    if(m.seat == seat)return m;
	}
	return null;
    }

    /**
     * 收到的单人文字动作信息通知
     */
    private void receiveFriendMsg(YzMessage pushObj,JSONObject json) {
	try {
	    // A missing nature throws JSONException, caught at the end, and the message is dropped; a
	    // null json throws a NullPointerException instead.
	    int nature = json.getInt("nature");
	    String uid = pushObj.getForuid() + "";
	    // The time state is computed once for this sender before either branch builds a record.
	    int timestate = SendMessageHelper.getTimeState(SendMessageHelper.ChatType.SingleChat,uid);
	    if (nature == 0) {// 收到好友文字消息
		SingleTxtAndPicMsgEntity entity = getBean(pushObj.getJson(), SingleTxtAndPicMsgEntity.class);
		// A null entity, from an empty payload, drops the message quietly.
		if (entity != null) {
		    String content = entity.getContent();
		    String msgid = entity.getMsgid();
		    String bigImage = entity.getImgkey();
		    String smallImage = bigImage + "_256";
		    // As in group chat, only an empty imgkey means text; any other value becomes an image
		    // key with a "_256" thumbnail.
		    if ("".equals(bigImage)) {// 文字
			MessageRecordeSingle record = new MessageRecordeSingle(uid, uid, AccountInfo.getInstance().getUid(), msgid, 0,
				0, content, 0,timestate);
			sendMessageToInsert(record);
		    } else {
			MessageRecordeSingle record = new MessageRecordeSingle(uid, uid, AccountInfo.getInstance().getUid(), msgid, 0,
				0, 2, bigImage, smallImage,timestate);
			sendMessageToInsert(record);
		    }
		}
	    } else {// 收到好友动画信息
		JSONObject entityJson = new JSONObject(pushObj.getJson());
		SingleAniMsgEntity entity = getBean(pushObj.getJson(), SingleAniMsgEntity.class);
		int rid = entity.getRid();
		checkFriendRid(uid,rid+"");
		String rolePng = entity.getRes().getRole_png();
		String rolePlist = entity.getRes().getRole_plist();
		String actionRes = entity.getRes().getAction_res();
		String content = entity.getContent();
		String msgid = entity.getMsgid();
		// animationType is the entity's own nature, while the switch below uses the nature read
		// from the raw json.
		int animationType = entity.getNature();
		rid = entity.getRid();
		int raid = entity.getRatid();
		// Same regex strip as in group chat: the first match of any character followed by "zip" is
		// removed.
		rolePlist = rolePlist.replaceFirst(".zip", "");
		Friend friend = FriendDataManager.getInstance().getFriendsByUid(uid);
		String showContent = "";
		// The display text is only built for a local friend with nature 1, 2 or 3; otherwise an
		// empty text is stored with the animation.
		if(friend != null){
		    switch (nature) {
		    case 1://发送动作
    			showContent = friend.getDisplayName()+ "发出动作[" + content + "]";
			break;
		    case 2:
    			showContent = friend.getDisplayName() + "[" + content + "]了一下"  +"我";
			break;
		    case 3://切换表情
    			showContent = friend.getDisplayName() + "切换表情[" + content + "]";
			break;
		    }
		}
		MessageRecordeSingle record = new MessageRecordeSingle(uid, uid, AccountInfo.getInstance().getUid(), msgid, 0,
			0, showContent, 1, rid, raid, rolePng, rolePlist, actionRes, animationType,timestate);
		// Goes through the same queue and debounce as text messages.
		sendMessageToInsert(record);
	    }
	    
	} catch (JSONException e) {
	    e.printStackTrace();
	}
    }

    /**
     * Does nothing if the user has no cached row or the rid already matches. On a mismatch it
     * starts a sync, deletes the cached face image for the uid and rebuilds the face PNG from the
     * roleFace in the cached row.
     */
    private void checkFriendRid(String uid, String rid) {
	SyncUserInfoHelper sync = SyncUserInfoHelper.newInstance(null);
	DBBean.UserInfoDbBean userDb = BaseDataManager.getUserInfoByUidFromDB(uid);
	if (userDb != null && !userDb.rid.equals(rid)) {
	    sync.syncOtherUserInfo(uid);
	    File dirFile = FileDirManager.findFacePicByRoleId(uid );
	    if (dirFile != null && dirFile.exists()) {
		dirFile.delete();
	    }
	    AnimationOperateUtils.getRoleAnimationFacePng(null, userDb.roleFace, uid);
	}
    }

    /**
     * 强制退出的广播
     * 
     * 
     */
    public static class ForceOffLineBroadCast extends BroadcastReceiver {
	/**
	 * Separate receiver for forced logout: if the app is in the foreground it opens DialogActivity
	 * right away; otherwise it sets the application flag so the logout can be handled later.
	 */
	@Override
	public void onReceive(Context context2, Intent intent) {
	    if (SystemTool.isTopActivity(context2)) {
		DialogActivity.startDialogActivity(context2, 1);
	    } else {
		YzApplication.FORCE_OFF_LINE_FLAG = true;
	    }
	}
    }

    /**
     * 转换为json
     * 
     * @param fromObj
     * @return
     */
    private static <T> String getJson(T fromObj) {
	// Shares the lazily created static Gson with getBean.
	if (gson == null) {
	    gson = new Gson();
	}
	return gson.toJson(fromObj);
    }

    /**
     * 解析返回结果
     * 
     * @param json
     * @param cls
     * @return
     */
    private static <T> T getBean(String json, Class<T> cls) {
	// Gson.fromJson returns null for a null or empty string and throws JsonSyntaxException for
	// malformed JSON; only the friend-accept case catches that exception.
	if (gson == null) {
	    gson = new Gson();
	}
	return gson.fromJson(json, cls);
    }

}
