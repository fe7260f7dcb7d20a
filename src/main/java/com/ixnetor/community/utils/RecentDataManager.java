/*
 * Keeps the older recent-conversation list in allRecent, fills it from LinkedTableQueryDao and
 * orders it with sort. Updates are built by newChat from the listed entry or the friend list. Each
 * update is placed in MsgDelayHandler's recentQueue under a "type_target" key and picked up by a
 * delayed WHAT_UPDATE_RECENT message on YzApplication.handler. Pinning, unpinning, bubble clearing
 * and deletion write to RecentDaoHelper at once, and the last two also post
 * ViewControlEventBus(1). RecentChatManager reuses copy, sort and summary.
 */
package com.ixnetor.community.utils;

import com.ixnetor.community.YzApplication;
import com.ixnetor.community.db.LinkedTableQueryDao;
import com.ixnetor.community.db.RecentDaoHelper;
import com.ixnetor.community.entity.eventbus.ViewControlEventBus;
import com.ixnetor.community.entity.im.chat.core.base.SingleBaseMessage;
import com.ixnetor.community.entity.im.chat.core.chat.SingleContentMessage;
import com.ixnetor.community.entity.im.chat.core.chat.SingleTextMessage;
import com.ixnetor.community.entity.yzcontacts.Friend;
import com.ixnetor.community.entity.yzcontacts.FriendApplication;
import com.ixnetor.community.entity.yzcontacts.MessageRecordeGroup;
import com.ixnetor.community.entity.yzcontacts.MessageRecordeSingle;
import com.ixnetor.community.entity.yzcontacts.RecentChat;
import com.ixnetor.community.helper.MsgDelayHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import de.greenrobot.event.EventBus;

/**
 * 最近会话（宅间列表，旧版）。新消息进 MsgDelayHandler 的队列，延时合并后写库并更新内存列表。
 * chatType 0 单聊（uid），1 群聊（gid），10 新朋友，11 群通知，13 宅友的朋友，14 系统消息。
 */
public class RecentDataManager {

    private static RecentDataManager instance;
    /**
     * This list is never replaced: setAllRecent clears and refills the same object, so a reference
     * obtained from getAllRecent stays current.
     */
    private final List<RecentChat> allRecent = new CopyOnWriteArrayList<RecentChat>();

    public static synchronized RecentDataManager getInstance() {
        if (instance == null) {
            instance = new RecentDataManager();
        }
        return instance;
    }

    public List<RecentChat> getAllRecentFromDB() {
        List<RecentChat> list = LinkedTableQueryDao.queryAllRecentChat();
        if (list == null) {
            list = new ArrayList<RecentChat>();
        }
        for (RecentChat chat : list) {
            // Database rows get uid or gid copied from targetId according to their type, as new
            // entries do.
            fillIds(chat);
        }
        sortRecent(list);
        return list;
    }

    public void setAllRecent(List<RecentChat> recentChats) {
        allRecent.clear();
        if (recentChats != null) {
            allRecent.addAll(recentChats);
        }
    }

    public List<RecentChat> getAllRecent() {
        return allRecent;
    }

    /**
     * uid 为 null 时返回该类型的第一条
     */
    public RecentChat getRecentChat(int chatType, String uid) {
        for (RecentChat chat : allRecent) {
            if (chat.chatType == chatType && (uid == null || uid.equals(chat.targetId))) {
                return chat;
            }
        }
        return null;
    }

    public RecentChat getRecentChat(int chatType, String uid, String gid) {
        // uid wins when both are set; gid is used only when uid is null.
        return getRecentChat(chatType, uid != null ? uid : gid);
    }

    public void addRecentChat(RecentChat chat) {
        allRecent.add(chat);
    }

    public void updateMemoryRecentChat(RecentChat target, RecentChat source) {
        copy(target, source);
    }

    public void sortRecent(List<RecentChat> list) {
        sort(list);
    }

    /**
     * 清除未读数；chatType 为 null 时按 uid 或 gid 清除
     */
    public void cleanRecentBubble(Integer chatType, String uid, String gid) {
        String id = uid != null ? uid : gid;
        // With no type given, the queue key assumes type 0 when uid is set and 1 otherwise: uid
        // "42" gives "0_42", and gid "7" gives "1_7". The in-memory pass instead matches any type,
        // and a null id matches any target, so when both are null every entry is cleared.
        RecentChat queued = MsgDelayHandler.recentQueue.get(key(chatType == null ? (uid != null ? 0 : 1) : chatType, id));
        if (queued != null) {
            queued.unreadCount = 0;
        }
        for (RecentChat chat : allRecent) {
            if ((chatType == null || chat.chatType == chatType) && (id == null || id.equals(chat.targetId))) {
                chat.unreadCount = 0;
            }
        }
        RecentDaoHelper.getInstance().updateRecent(null, null, chatType, id, 0, null, null, null);
        post();
    }

    /**
     * 置顶，返回新的置顶序号
     */
    public int setTopPrimary(RecentChat chat) {
        // The new pin is one above the highest pin in the list: pins 0, 2 and 5 give 6, so the
        // latest pin sorts first.
        int top = 0;
        for (RecentChat c : allRecent) {
            top = Math.max(top, c.topPrimary);
        }
        chat.topPrimary = top + 1;
        RecentDaoHelper.getInstance().updateRecent(chat.topPrimary, null, chat.chatType, chat.targetId, null, null, null, null);
        sortRecent(allRecent);
        return chat.topPrimary;
    }

    public void cancelTopPrimary(RecentChat chat) {
        // A pin of 0 means unpinned, so the entry returns to its place by time.
        chat.topPrimary = 0;
        RecentDaoHelper.getInstance().updateRecent(0, null, chat.chatType, chat.targetId, null, null, null, null);
        sortRecent(allRecent);
    }

    public void deleteRecent(RecentChat chat) {
        if (chat == null) {
            return;
        }
        allRecent.remove(chat);
        // The pending copy under the same key is removed too; then the row is deleted and the view
        // event is posted.
        MsgDelayHandler.recentQueue.remove(key(chat.chatType, chat.targetId));
        RecentDaoHelper.getInstance().deleteRecent(chat.chatType, null, chat.targetId);
        post();
    }

    public void addOrUpdateRecent(int chatType, String uid, String content, boolean isSend, long time) {
        addOrUpdateRecent(chatType, uid, null, content, isSend, time);
    }

    public void addOrUpdateRecent(int chatType, String uid, String gid, String content, boolean isSend, long time) {
        // Only one id is kept as targetId; fillIds later decides from the type whether it becomes
        // uid or gid.
        RecentChat chat = newChat(chatType, uid != null ? uid : gid, content, isSend, time);
        queue(chat, isSend);
    }

    public void addOrUpdateRecentSingleChatMessage(SingleBaseMessage message, boolean isSend) {
        // The partner is touid for a sent SingleContentMessage, and from_uid otherwise.
        String target = isSend && message instanceof SingleContentMessage ? ((SingleContentMessage) message).getTouid() : message.getFrom_uid();
        RecentChat chat = newChat(0, target, summary(message), isSend, message.getMsg_time());
        chat.imgType = message.getMsg_type();
        queue(chat, isSend);
    }

    /**
     * 旧版单聊记录：0 文字，1 动作，2 图片，3 通知
     */
    public void addOrUpdateRecentBeanBySingleRecorder(MessageRecordeSingle record, boolean isFromMine) {
        // Pictures (type 2) show "[图片]"; other types show the record's content unchanged.
        String content = record.getMsg_type() == 2 ? "[图片]" : record.getContent();
        RecentChat chat = newChat(0, record.getUid(), content, isFromMine, record.getMsg_time());
        chat.imgType = record.getMsg_type();
        queue(chat, isFromMine);
    }

    public void addOrUpdateGroupMsgRecentChat(MessageRecordeGroup record, boolean isFromMine) {
        String content = record.getMsg_type() == 2 ? "[图片]" : record.getContent();
        // Group records are type 1, keyed by group id.
        RecentChat chat = newChat(1, record.getGroupid(), content, isFromMine, record.getMsg_time());
        chat.imgType = record.getMsg_type();
        queue(chat, isFromMine);
    }

    public void addOrUpdateRecentByFriendApplication(FriendApplication application) {
        Friend friend = application.friend;
        // A null friend is allowed here: the name part becomes empty and no face is set.
        String name = friend == null ? "" : TextUtil.blankToEmpty(friend.getDisplayName());
        RecentChat chat = newChat(10, null, name + ":" + TextUtil.blankToEmpty(application.reason), false, application.time);
        if (friend != null) {
            chat.face = friend.faceImg;
        }
        queue(chat, false);
    }

    /**
     * 通讯录里有人注册了，显示在“宅友的朋友”
     */
    public void addFriendOfZhaiyouRecent() {
        // Type 13 has no target, so every call updates one shared entry and adds one unread.
        queue(newChat(13, null, "你的通讯录好友加入了", false, System.currentTimeMillis()), false);
    }

    private RecentChat newChat(int chatType, String targetId, String content, boolean isSend, long time) {
        RecentChat old = getRecentChat(chatType, targetId);
        RecentChat chat = new RecentChat();
        chat.chatType = chatType;
        chat.targetId = targetId;
        chat.content = content;
        chat.time = time > 0 ? time : System.currentTimeMillis();
        fillIds(chat);
        // An existing entry's pin, title, face, json and unread count are carried over; only a new
        // type-0 entry is filled from the friend list.
        if (old != null) {
            chat.topPrimary = old.topPrimary;
            chat.title = old.title;
            chat.face = old.face;
            chat.json = old.json;
            chat.unreadCount = old.unreadCount;
        } else if (chatType == 0) {
            Friend friend = FriendDataManager.getInstance().findFriend(targetId);
            if (friend != null) {
                chat.title = friend.getDisplayName();
                chat.face = friend.faceImg;
                chat.sex = friend.sex;
            }
        }
        // Received messages add one to the carried count, for example 2 becomes 3; sent ones leave
        // it as it is.
        if (!isSend) {
            chat.unreadCount++;
        }
        return chat;
    }

    private void fillIds(RecentChat chat) {
        if (chat.chatType == 0) {
            chat.uid = chat.targetId;
        } else if (chat.chatType == 1) {
            chat.gid = chat.targetId;
        }
    }

    private void queue(RecentChat chat, boolean isFromMine) {
        MsgDelayHandler.putToRecentQueue(key(chat.chatType, chat.targetId), chat, isFromMine);
        // Cancels the pending update and reschedules it DELAY_TIME_MILL ahead, so a burst of calls
        // ends in a single update after the last one.
        YzApplication.handler.removeMessages(MsgDelayHandler.WHAT_UPDATE_RECENT);
        YzApplication.handler.sendEmptyMessageDelayed(MsgDelayHandler.WHAT_UPDATE_RECENT, MsgDelayHandler.DELAY_TIME_MILL);
    }

    private static String key(int chatType, String targetId) {
        return chatType + "_" + targetId;
    }

    private static void post() {
        EventBus.getDefault().post(new ViewControlEventBus(1));
    }

    /**
     * 用新到的会话信息更新已有的一条；新信息里为空的字段保留原值
     */
    static void copy(RecentChat target, RecentChat source) {
        // Time, unread count, image type, pin and content are always overwritten, even with null
        // or 0; json, title, face and level are overwritten only when set.
        target.time = source.time;
        target.unreadCount = source.unreadCount;
        target.imgType = source.imgType;
        target.topPrimary = source.topPrimary;
        target.content = source.content;
        if (source.json != null) target.json = source.json;
        if (source.title != null) target.title = source.title;
        if (source.face != null) target.face = source.face;
        if (source.level != 0) target.level = source.level;
    }

    /**
     * 置顶的在前，其余按时间倒序
     */
    static void sort(List<RecentChat> chats) {
        if (chats == null) {
            return;
        }
        // Sorts a copy and writes it back with clear and addAll, so the caller's own list object,
        // allRecent included, ends up in order.
        List<RecentChat> sorted = new ArrayList<RecentChat>(chats);
        Collections.sort(sorted, new Comparator<RecentChat>() {
            @Override
            public int compare(RecentChat l, RecentChat r) {
                // A higher pin comes first, for example 3 before 1; equal pins fall through to
                // time, newer first, for example 200 before 100. Comparing instead of subtracting
                // avoids overflow of the long values.
                if (l.topPrimary != r.topPrimary) {
                    return r.topPrimary > l.topPrimary ? 1 : -1;
                }
                return r.time == l.time ? 0 : (r.time > l.time ? 1 : -1);
            }
        });
        chats.clear();
        chats.addAll(sorted);
    }

    static String summary(SingleBaseMessage message) {
        // Gives the list preview for a message type: text shows its content (empty if the object
        // is not a SingleTextMessage), known kinds show a bracketed label, and any other type
        // shows "[消息]".
        switch (message.getMsg_type()) {
            case SingleBaseMessage.MSG_TYPE_TEXT:
                return message instanceof SingleTextMessage ? ((SingleTextMessage) message).getContent() : "";
            case SingleBaseMessage.MSG_TYPE_PICTURE:
                return "[图片]";
            case SingleBaseMessage.MSG_TYPE_VOICE:
                return "[语音]";
            case SingleBaseMessage.MSG_TYPE_EXPRESSION:
                return "[表情]";
            case SingleBaseMessage.MSG_TYPE_HONG_BAO:
                return "[红包]";
            case SingleBaseMessage.MSG_TYPE_RECEIVE_GIFT:
            case SingleBaseMessage.MSG_TYPE_ASK_FOR_GIFT:
            case SingleBaseMessage.MSG_TYPE_SEND_GIFT:
                return "[礼物]";
            default:
                return "[消息]";
        }
    }
}
