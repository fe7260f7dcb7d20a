/*
 * Entry points for incoming IM push events: one-to-one and group messages, friend additions,
 * friend applications and group notifications. Each event updates the local managers (recent
 * chats, groups, friends) and the DAOs. A group message for a group missing from the local cache
 * first triggers a data sync, guarded by a static flag. A group notification is parsed from JSON
 * by its option code and applied to GroupDataManager. Some notifications also produce a
 * GroupSystemMsg, which receiveGroupSystemMsg turns into text, saves and announces on EventBus.
 * All state is static: a lazily created Gson and the sync flag.
 */
package com.ixnetor.community.helper;

import com.google.gson.Gson;
import com.ixnetor.community.R;
import com.ixnetor.community.YzApplication;
import com.ixnetor.community.constants.ViewControlEventBus;
import com.ixnetor.community.db.FriendApplicationDaoHelper;
import com.ixnetor.community.db.GroupSysDaoHelper;
import com.ixnetor.community.entity.Friend;
import com.ixnetor.community.entity.im.NoticeGroupBeanCreateGroup;
import com.ixnetor.community.entity.im.NoticeGroupBeanDissolutionGroup;
import com.ixnetor.community.entity.im.NoticeGroupBeanJoinGroup;
import com.ixnetor.community.entity.im.NoticeGroupBeanKickOut;
import com.ixnetor.community.entity.im.NoticeGroupBeanModifyGroupName;
import com.ixnetor.community.entity.im.NoticeGroupBeanModifyNature;
import com.ixnetor.community.entity.im.NoticeGroupBeanModifyUserName;
import com.ixnetor.community.entity.im.NoticeGroupBeanNewUser;
import com.ixnetor.community.entity.im.NoticeGroupBeanResponseJoinGroup;
import com.ixnetor.community.entity.im.NoticeGroupBeanUserExitGroup;
import com.ixnetor.community.entity.yzcontacts.FriendApplication;
import com.ixnetor.community.entity.yzcontacts.GroupBean;
import com.ixnetor.community.entity.yzcontacts.GroupSystemMsg;
import com.ixnetor.community.entity.yzcontacts.MessageRecordeGroup;
import com.ixnetor.community.entity.yzcontacts.MessageRecordeSingle;
import com.ixnetor.community.ui.activity.ChatActivity;
import com.ixnetor.community.user.AccountInfo;
import com.ixnetor.community.utils.FriendDataManager;
import com.ixnetor.community.utils.GroupDataManager;
import com.ixnetor.community.utils.LogUtils;
import com.ixnetor.community.utils.RecentDataManager;
import com.ixnetor.community.utils.StringUtils;
import com.ixnetor.community.utils.YzToastUtils;

import de.greenrobot.event.EventBus;

public class ImPushHelper {

    /**
     * Shared Gson, created by getBean or getJson on first use.
     */
    private static Gson gson;
    /**
     * True while a sync started by receiverGroupMsg is running. Both listener callbacks reset it,
     * so a later unknown group can start another sync.
     */
    private static boolean requestingData = false;

    /**
     * Hands a one-to-one message to the recent-chat list. The second argument is true when the
     * sender uid equals the logged-in uid, so messages sent from this account are marked as its
     * own. A null record is logged and ignored.
     */
    public static void receiveSingleMessage(MessageRecordeSingle recordeSingle) {
        if (recordeSingle == null) {
            LogUtils.i("MessageRecordeSingle==null");
            return;
        } else {
            LogUtils.i("MessageRecordeSingle==null");
        }
        RecentDataManager recentDataManager = RecentDataManager.getInstance();
        recentDataManager.addOrUpdateRecentBeanBySingleRecorder(recordeSingle, recordeSingle.getFrom_uid().equals(AccountInfo.getInstance().getUid()));
    }


    public static void receiverGroupMsg(final MessageRecordeGroup recordeGroup) {
        if (recordeGroup == null || recordeGroup.getGroupid() == null) {
            return;
        }
        // A group missing from the local cache triggers a full sync before the message is applied.
        // Only one sync runs at a time: while requestingData is set, later messages for unknown
        // groups go straight to operationGroupMsg. The listener applies only the message captured
        // here, and on failure that message is not applied.
        if (GroupDataManager.getInstance().getGroupBean(recordeGroup.getGroupid()) == null && !requestingData) {
            requestingData = true;
            // The listener is registered before startSyncData, so it is already in place when the
            // sync completes.
            BaseDataManager.getInstance().setDataStateListener(new BaseDataManager.GetDataStateListener() {
                @Override
                public void getDataSuccess() {
                    requestingData = false;
                    operationGroupMsg(recordeGroup);
                }


                @Override
                public void fail() {
                    requestingData = false;
                }
            });
            BaseDataManager.getInstance().startSyncData();
        } else {
            operationGroupMsg(recordeGroup);
        }
    }

    /**
     * Records the sender's last-active time as the device clock at receipt, not the message time.
     * Then it adds or updates the group's recent-chat entry and flags messages whose sender is the
     * logged-in user.
     */
    private static void operationGroupMsg(MessageRecordeGroup recordeGroup) {
        RecentDataManager recentDataManager = RecentDataManager.getInstance();
        //保存群成员最后激活时间
        GroupDataManager.getInstance().modifyGroupMemberLastActive(recordeGroup.getGroupid(), recordeGroup.getFrom_uid(), System.currentTimeMillis());
        boolean isFromMine = recordeGroup.getFrom_uid().equals(AccountInfo.getInstance().getUid());
        recentDataManager.addOrUpdateGroupMsgRecentChat(recordeGroup, isFromMine);
    }

    public static void addFriend(Friend friend) {
        if (friend == null || friend.uid == null) {
            return;
        }
        // Converts the IM Friend into the contacts Friend by serializing and parsing it with Gson.
        // Fields are copied by matching JSON names, and fields with no counterpart keep their
        // defaults. Friends without a uid are skipped above.
        FriendDataManager.getInstance().addFriend(new Gson().fromJson(new Gson().toJson(friend), com.ixnetor.community.entity.yzcontacts.Friend.class));
    }

    /**
     * Persists a non-null application through the DAO's insert-or-update, then refreshes the
     * recent-chat entry from it.
     */
    public static void receiveFriendApplication(FriendApplication messageBean) {
        if (messageBean != null) {
            RecentDataManager recentDataManager = RecentDataManager.getInstance();
            FriendApplicationDaoHelper.getInstance().insertOrUpdate(messageBean);
            recentDataManager.addOrUpdateRecentByFriendApplication(messageBean);
        }
    }


    /**
     * Dispatches a group notification by option code. Each case parses json into its own bean
     * through getBean and updates GroupDataManager, and some cases also create a GroupSystemMsg.
     * Any Exception from parsing or from a missing field is caught and logged below, so a
     * malformed notification is dropped without reaching the caller. Unknown codes are logged and
     * ignored.
     */
    public static void receiveNotification(int groupOption, String json) {
        LogUtils.i("收到一条群组通知：" + groupOption + "  json:" + json);
        GroupDataManager groupDataManager = GroupDataManager.getInstance();

        try {
            switch (groupOption) {
                //加入群通知
                case 2014:
                    NoticeGroupBeanJoinGroup noticeBeanJoinGroup = getBean(json, NoticeGroupBeanJoinGroup.class);
                    GroupBean groupBean = groupDataManager.getGroupBean(noticeBeanJoinGroup.groupid);
                    // A join request for a group that is not cached locally is dropped, because
                    // the message needs the local group name.
                    if (groupBean == null) {
                        LogUtils.e("申请加入的群不存在");
                        return;
                    }
                    GroupSystemMsg groupSystemMsg = new GroupSystemMsg(noticeBeanJoinGroup.groupid, groupBean.groupName, noticeBeanJoinGroup.foruser.uid, noticeBeanJoinGroup.foruser.nickname, noticeBeanJoinGroup.foruser.face, noticeBeanJoinGroup.reason,noticeBeanJoinGroup.applyId);
                    receiveGroupSystemMsg(groupSystemMsg);
                    break;

                //处理加入群回复
                case 2015:
                    NoticeGroupBeanResponseJoinGroup responseJoinGroup = getBean(json, NoticeGroupBeanResponseJoinGroup.class);

                    // A reply of 2 marks the stored application as accepted, whether or not the
                    // logged-in user was the applicant.
                    if (responseJoinGroup.reply == 2) {
                        //同意进群
                        GroupSysDaoHelper.getInstance().isAcceptedApply(responseJoinGroup.applyId);
                    }
                    // The reply message is created only for the applicant. The group id is shown
                    // when the notice carries no group name.
                    if (responseJoinGroup.applyuser.uid.equals(AccountInfo.getInstance().getUid())) {
                        //主动申请加入者得到回复
                        groupSystemMsg = new GroupSystemMsg(responseJoinGroup.reply, responseJoinGroup.groupid, responseJoinGroup.groupname == null ? responseJoinGroup.groupid : responseJoinGroup.groupname, responseJoinGroup.foruser.uid, responseJoinGroup.foruser.nickname, responseJoinGroup.foruser.face);
                        receiveGroupSystemMsg(groupSystemMsg);
                    }
                    break;

                //有新人加入群
                case 2017:
                    NoticeGroupBeanNewUser newUser = getBean(json, NoticeGroupBeanNewUser.class);
                    NoticeGroupBeanNewUser.ForuserEntity foruser = newUser.foruser;
                    GroupBean _groupBean = GroupDataManager.getInstance().getGroupBean(newUser.groupid);
                    // If the group isn't cached, the notice itself becomes a new group and no
                    // member update follows. Otherwise the new member is added or updated, but
                    // only when the notice names one.
                    if (_groupBean == null) {
                        GroupDataManager.getInstance().joinOrCreateGroup(newUser.toGroupBean());
                        return;
                    }
                    if (foruser != null)
                        GroupDataManager.getInstance().JoinOrModifyUserFromGroup(foruser.uid, foruser.groupId, foruser.lastActive, foruser.seat, foruser.groupNickName, null, foruser.roleFace, foruser.rid, foruser.sex, foruser.face, foruser.editNickName);
                    return;
                //踢出群
                case 2018:
                    NoticeGroupBeanKickOut kitOut = getBean(json, NoticeGroupBeanKickOut.class);
                    GroupBean kickOutGroupBean = GroupDataManager.getInstance().getGroupBean(kitOut.groupid);
                    // When the removed user is the logged-in account, the whole group is dropped
                    // and any open chat for it is closed with a toast. Otherwise only that member
                    // is removed. The system message below is created in both cases.
                    if (kitOut.outuser.uid.equals(AccountInfo.getInstance().getUid())) {
                        GroupDataManager.getInstance().removeGroup(kickOutGroupBean);
                        if (ChatActivity.getInstance() != null && ChatActivity.getInstance().isTargetChat(kitOut.groupid)) {
                            YzToastUtils.show(ChatActivity.getInstance(), "你被踢出了群");
                            ChatActivity.getInstance().finish();
                        }
                    } else {
                        GroupDataManager.getInstance().kickOutUserFromGroup(kitOut.groupid, kitOut.outuser.uid);
                    }

                    groupSystemMsg = new GroupSystemMsg(kitOut.groupid, kitOut.groupname, kitOut.outuser.uid, kitOut.outuser.groupNickName, kitOut.outuser.face);
                    receiveGroupSystemMsg(groupSystemMsg);
                    break;

                //解散群
                case 2019:
                    NoticeGroupBeanDissolutionGroup dissolutionGroup = getBean(json, NoticeGroupBeanDissolutionGroup.class);
                    // An open chat for the group is closed first, even when the group is not
                    // cached.
                    if (ChatActivity.getInstance() != null && ChatActivity.getInstance().isTargetChat(dissolutionGroup.groupid)) {
                        YzToastUtils.show(ChatActivity.getInstance(), "群已解散");
                        ChatActivity.getInstance().finish();
                    }
                    GroupBean groupBean1 = GroupDataManager.getInstance().getGroupBean(dissolutionGroup.groupid);
                    if (groupBean1 != null) {
                        // When the logged-in user created the group, break skips both the system
                        // message and removeGroup.
                        if (groupBean1.createUser.equals(AccountInfo.getInstance().getUid())) {
                            break;
                        }
                        groupSystemMsg = new GroupSystemMsg(dissolutionGroup.groupid, groupBean1.groupName, groupBean1.face);
                        receiveGroupSystemMsg(groupSystemMsg);
                    }
                    GroupDataManager.getInstance().removeGroup(groupBean1);
                    break;

                //群名称修改
                case 2021:
                    NoticeGroupBeanModifyGroupName modifyGroupName = getBean(json, NoticeGroupBeanModifyGroupName.class);
                    groupDataManager.modifyGroupName(modifyGroupName.groupid, modifyGroupName.name);
                    break;

                //群昵称修改
                case 2022:
                    NoticeGroupBeanModifyUserName modifyUserName = getBean(json, NoticeGroupBeanModifyUserName.class);
                    groupDataManager.modifyGroupNickName(modifyUserName.groupid, modifyUserName.foruid, modifyUserName.nickname);
                    break;

                //群属性修改
                case 2023:
                    NoticeGroupBeanModifyNature modifyNature = getBean(json, NoticeGroupBeanModifyNature.class);
                    groupDataManager.modifyNature(modifyNature.groupid, modifyNature.nature);
                    break;
                //退群
                case 2024:
                    NoticeGroupBeanUserExitGroup userExitGroup = getBean(json, NoticeGroupBeanUserExitGroup.class);
                    // Notices with no exiting uid are ignored. If the logged-in user left, the
                    // whole group is removed; anyone else only loses their member entry.
                    if (StringUtils.isEmpty(userExitGroup.exituid)) {
                        return;
                    }
                    if (userExitGroup.exituid.equals(AccountInfo.getInstance().getUid())) {
                        GroupBean gb = groupDataManager.getGroupBean(userExitGroup.groupid);
                        groupDataManager.removeGroup(gb);
                    } else {
                        GroupDataManager.getInstance().kickOutUserFromGroup(userExitGroup.groupid, userExitGroup.exituid);
                    }

                    break;
                //收到群邀请
                case 2035:
                    NoticeGroupBeanCreateGroup groupBeanCreateGroup = getBean(json, NoticeGroupBeanCreateGroup.class);
                    // An invitation adds the group built from the notice, through the same
                    // joinOrCreateGroup call used for an uncached group in the new-member case.
                    GroupDataManager.getInstance().joinOrCreateGroup(groupBeanCreateGroup.toGroupBean());
                    break;
                default:
                    LogUtils.e("未知的类型：" + json);
                    return;
            }

        } catch (Exception e) {
            LogUtils.e("发生异常：" + e.toString());
        }
    }

    /**
     * Builds display text from the message's action, and from accessState when the action is 2. It
     * then adds a recent entry with that text and the message time, stores the message and posts
     * an event. Action 3 returns early when the uid isn't the logged-in user, so nothing is saved
     * or posted. Any other unmatched action or state leaves content null, but the message is still
     * saved.
     */
    public static void receiveGroupSystemMsg(GroupSystemMsg groupSystemMsg) {
        if (groupSystemMsg != null) {
            String content = null;
            long time = groupSystemMsg.time;
            switch (groupSystemMsg.action) {
                case 1:
                    content = groupSystemMsg.uname + getString(R.string.apply_to_add_group) + groupSystemMsg.gname + getString(R.string.zhaiqun);
                    break;
                case 2:
                    switch (groupSystemMsg.accessState) {
                        case 2:
                            content = groupSystemMsg.uname + "同意了你" + getString(R.string.join_zhaiqun) + groupSystemMsg.gname;
                            break;
                        case 3:
                            content = groupSystemMsg.uname + "拒绝了你" + getString(R.string.join_zhaiqun) + groupSystemMsg.gname;
                            break;
                    }
                    break;
                case 8:
                    String user;
                    // For action 8 the logged-in user is addressed as "您" rather than by name.
                    if (AccountInfo.getInstance().getUid().equals(groupSystemMsg.uid)) {
                        user = "您";
                    } else {
                        user = groupSystemMsg.uname;
                    }
                    content = user + "加入了群" + groupSystemMsg.gname;
                    break;
                //踢出群
                case 3:
                    //只有自己被踢才显示
                    if (AccountInfo.getInstance().getUid().equals(groupSystemMsg.uid)) {
                        String who = "您";
                        content = who + getString(R.string.kicked_out_zhai_qun) + groupSystemMsg.gname;
                    } else {
                        return;
                    }
                    break;
                case 6:
                    content = groupSystemMsg.gname + getString(R.string.group_is_dissolution);
                    break;
                case 5:
                    content = getString(R.string.you_are_denied_to_add_group) + groupSystemMsg.gname;
                    break;
                case 4:
                    content = groupSystemMsg.gname + getString(R.string.has_full_can_not_to_add);
                    break;
                case 9:
                    content = groupSystemMsg.uname + "邀请你创建了群" + groupSystemMsg.gname;
                default:
                    break;
            }
            int chatType = 11;
            RecentDataManager.getInstance().addOrUpdateRecent(chatType, null, null, content, false, time);
            GroupSysDaoHelper.getInstance().insert(groupSystemMsg);
            // The event is posted only after the insert, so subscribers that read the store find
            // the new message.
            EventBus.getDefault().post(new ViewControlEventBus(4));
        }
    }

    /**
     * Resolves strings through the application context, so these static handlers work without an
     * Activity.
     */
    private static String getString(int strId) {
        return YzApplication.context.getString(strId);
    }

    /**
     * Serializes any object with the shared Gson, creating it on first use.
     */
    private static <T> String getJson(T classOfT) {
        if (gson == null) {
            gson = new Gson();
        }
        return gson.toJson(classOfT);
    }

    /**
     * Parses json into the given type with the shared Gson. A parse error throws, and
     * receiveNotification catches it.
     */
    private static <T> T getBean(String json, Class<T> classOfT) {
        if (gson == null) {
            gson = new Gson();
        }
        return gson.fromJson(json, classOfT);
    }

}
