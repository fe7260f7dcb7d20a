/*
 * Keeps the current recent-conversation list in the inherited recentChats field, loading it lazily
 * from ChatQueries and ordering it with RecentDataManager's sort. Messages, friend requests, gift
 * news and notices become RecentChat entries through newChat, which starts from the listed entry
 * of the same type and target. queue then places each entry in ChatMessageHandler's pending map
 * under a "type_target" key and schedules a delayed WHAT_UPDATE_RECENT on YzApplication.imHelper.
 * Removal and bubble clearing act on memory, the pending map and RecentChatDao, then call
 * notifyViewControl(1).
 */
package com.ixnetor.community.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixnetor.community.R;
import com.ixnetor.community.YzApplication;
import com.ixnetor.community.base.ContactsCache;
import com.ixnetor.community.database.ChatQueries;
import com.ixnetor.community.database.NewFriendDao;
import com.ixnetor.community.database.RecentChatDao;
import com.ixnetor.community.entity.PushGiftNewsBean;
import com.ixnetor.community.entity.im.chat.core.base.SingleBaseMessage;
import com.ixnetor.community.entity.im.chat.core.chat.SingleContentMessage;
import com.ixnetor.community.entity.im.msgpush.YzGfMsg;
import com.ixnetor.community.entity.im.msgpush.YzNotifyMsg;
import com.ixnetor.community.entity.yzcontacts.Friend;
import com.ixnetor.community.entity.yzcontacts.FriendApplication;
import com.ixnetor.community.entity.yzcontacts.RecentChat;
import com.ixnetor.community.helper.ChatMessageHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 最近会话（宅信列表）。新消息先进 ChatMessageHandler 的队列，延时合并后写库并更新这里的内存列表。
 */
public class RecentChatManager extends ContactsCache {

    /**
     * Message code shared by queue and flushMessageQueue; removeMessages must use the same value
     * so that only one update stays pending.
     */
    private static final int WHAT_UPDATE_RECENT = 16777217;
    // ContactsCache 的静态初始化会先调用 getInstance，这里不能写初始值
    private static RecentChatManager instance;

    public static synchronized RecentChatManager getInstance() {
        if (instance == null) {
            instance = new RecentChatManager();
        }
        return instance;
    }

    private RecentChatManager() {
    }

    public List<RecentChat> loadRecentChats() {
        List<RecentChat> chats = ChatQueries.listRecentChats();
        if (chats == null) {
            chats = new ArrayList<RecentChat>();
        }
        sortRecentChats(chats);
        return chats;
    }

    public void setRecentChats(List<RecentChat> chats) {
        // Copies into a new CopyOnWriteArrayList, so iteration elsewhere is not disturbed by adds
        // or removes; null gives an empty list.
        recentChats = new CopyOnWriteArrayList<RecentChat>(chats == null ? new ArrayList<RecentChat>() : chats);
    }

    public List<RecentChat> getAllRecentChats() {
        if (recentChats == null) {
            // Null means the list was never loaded or was dropped by release, so this read goes
            // back to the database.
            setRecentChats(loadRecentChats());
        }
        return recentChats;
    }

    /**
     * 丢掉内存中的列表，下次读取时从数据库重新加载
     */
    public void release() {
        recentChats = null;
    }

    /**
     * targetId 为 null 时返回该类型的第一条
     */
    public RecentChat findRecentChat(int chatType, String targetId) {
        for (RecentChat chat : getAllRecentChats()) {
            // A non-null targetId never matches an entry whose targetId is null, since
            // equals(null) is false.
            if (chat.chatType == chatType && (targetId == null || targetId.equals(chat.targetId))) {
                return chat;
            }
        }
        return null;
    }

    public void addRecentChat(RecentChat chat) {
        getAllRecentChats().add(chat);
    }



    public void copyRecentChat(RecentChat target, RecentChat source) {
        RecentDataManager.copy(target, source);
    }

    public void sortRecentChats(List<RecentChat> chats) {
        RecentDataManager.sort(chats);
    }

    public void removeRecentChat(RecentChat chat) {
        if (chat == null) {
            return;
        }
        getAllRecentChats().remove(chat);
        // The pending copy under the same key is dropped along with the listed one, before the
        // database row is deleted and the view is refreshed.
        ChatMessageHandler.recentChats.remove(key(chat.chatType, chat.targetId));
        RecentChatDao.getInstance().deleteRecent(chat.chatType, null, chat.targetId);
        notifyViewControl(1);
    }

    /**
     * 清除未读数；uid 为 null 时按类型清除
     */
    public void clearBubble(int chatType, String uid) {
        // The pending copy carries its own unread count from newChat, so it is zeroed as well as
        // the listed entry.
        RecentChat queued = ChatMessageHandler.recentChats.get(key(chatType, uid));
        if (queued != null) {
            queued.unreadCount = 0;
        }
        RecentChat chat = findRecentChat(chatType, uid);
        if (chat != null) {
            chat.unreadCount = 0;
            // Uses the found entry's targetId, which supplies the target when uid was null.
            RecentChatDao.getInstance().updateRecent(null, null, chatType, chat.targetId, 0, null, null, null, null);
            notifyViewControl(1);
        }
    }

    public int getUnreadCountOfType10() {
        RecentChat chat = findRecentChat(10, null);
        return chat == null ? 0 : chat.unreadCount;
    }

    /**
     * 单聊会话；onlyFriends 时只要好友的会话（chatType 0）
     */
    public List<RecentChat> getRecentChats(boolean onlyFriends) {
        List<RecentChat> list = new ArrayList<RecentChat>();
        for (RecentChat chat : getAllRecentChats()) {
            // With onlyFriends, only type-0 entries whose target FriendDataManager still finds are
            // kept; without it, every entry of every type is returned.
            if (!onlyFriends || (chat.chatType == 0 && FriendDataManager.getInstance().findFriend(chat.targetId) != null)) {
                list.add(chat);
            }
        }
        return list;
    }

    public void addSingleMessage(SingleBaseMessage message, boolean isSend) {
        // For a sent SingleContentMessage the partner is its touid; in every other case, sent or
        // received, the sender's from_uid is used.
        String target = isSend && message instanceof SingleContentMessage ? ((SingleContentMessage) message).getTouid() : message.getFrom_uid();
        RecentChat chat = newChat(0, target, RecentDataManager.summary(message), isSend, message.getMsg_time());
        chat.imgType = message.getMsg_type();
        Friend friend = FriendDataManager.getInstance().findFriend(target);
        // Current friend data replaces what newChat copied from the old entry, so name, face and
        // profile fields follow the friend list.
        if (friend != null) {
            chat.title = friend.getDisplayName();
            chat.face = friend.faceImg;
            chat.sex = friend.sex;
            chat.age = friend.age;
            chat.consellation = friend.constellation;
            chat.level = friend.level;
            chat.lev = friend.lev;
        }
        queue(chat, isSend);
    }

    /**
     * 客服会话（chatType 21，对方固定为 1000）
     */
    public void addCustomServiceMessage(SingleBaseMessage message, boolean isSend) {
        // The fixed target "1000" makes all customer-service traffic share one entry keyed
        // "21_1000".
        RecentChat chat = newChat(21, "1000", RecentDataManager.summary(message), isSend, message.getMsg_time());
        chat.imgType = message.getMsg_type();
        chat.title = YzApplication.appContext.getString(R.string.ixnetor_gf_my_custom_service);
        queue(chat, isSend);
    }

    public void addOrUpdateSimple(int chatType, String uid, String content, boolean isSend, long time, String json) {
        RecentChat chat = newChat(chatType, uid, content, isSend, time);
        chat.json = json;
        // Only type 0 refreshes name and face from the friend list; other types keep what newChat
        // carried over.
        if (chatType == 0) {
            Friend friend = FriendDataManager.getInstance().findFriend(uid);
            if (friend != null) {
                chat.title = friend.getDisplayName();
                chat.face = friend.faceImg;
            }
        }
        queue(chat, isSend);
    }

    /**
     * 新朋友申请：会话类型 10，同时记一条新朋友气泡
     */
    public void addFriendApplication(FriendApplication application) {
        Friend friend = application.friend;
        // application.friend must be non-null here. The request is stored in the new-friend table
        // before the recent entry is queued.
        NewFriendDao.getInstance().saveFriend(friend.uid, friend.faceImg, friend.nickName, friend.sex, application.applyWay,
                String.valueOf(application.accessState), application.reason, application.time, 1);
        // With a null target, all friend requests share one type-10 entry that shows the latest
        // requester's name and reason.
        RecentChat chat = newChat(10, null, friend.getDisplayName() + ":" + TextUtil.blankToEmpty(application.reason), false, application.time);
        chat.title = YzApplication.appContext.getString(R.string.new_friends_notify);
        chat.face = friend.faceImg;
        queue(chat, false);
    }

    /**
     * 礼物动态（chatType 18）
     */
    public void addGiftNews(PushGiftNewsBean bean, long time) {
        RecentChat chat = newChat(18, null, bean.getGiftNewsContent(), false, time);
        chat.title = bean.title;
        chat.face = bean.userinfo.face;
        queue(chat, false);
    }

    /**
     * 官方消息（chatType 14）；图标放在 json 中
     */
    public void addGfNotice(YzGfMsg.PushInfoEntity info, long time) {
        RecentChat chat = newChat(14, null, TextUtil.isBlank(info.title) ? info.content : info.title, false, time);
        chat.title = YzApplication.appContext.getString(R.string.ixnetor_gf_msg);
        chat.json = info.img;
        queue(chat, false);
    }

    /**
     * 通知（chatType 20）
     */
    public void addGfNotice(YzNotifyMsg.PushInfoEntity info, long time) {
        RecentChat chat = newChat(20, null, TextUtil.isBlank(info.title) ? info.content : info.title, false, time);
        chat.title = YzApplication.appContext.getString(R.string.ixnetor_gf_notify);
        queue(chat, false);
    }

    /**
     * 主播推荐（chatType 22），标题与内容取推送的 title/content
     */
    public void addGfNotice(Object pushInfo, long time) {
        String content = null;
        // Accepts any push object by serialising it to a Gson tree and reading fields by name:
        // "title" when present, else "content". Gson leaves out null fields by default, so a null
        // title falls back to content. A JSON null or a missing value gives null content.
        JsonElement tree = new Gson().toJsonTree(pushInfo);
        if (tree != null && tree.isJsonObject()) {
            JsonObject o = tree.getAsJsonObject();
            JsonElement e = o.has("title") ? o.get("title") : o.get("content");
            content = e == null || e.isJsonNull() ? null : e.getAsString();
        }
        RecentChat chat = newChat(22, null, content, false, time);
        chat.title = YzApplication.appContext.getString(R.string.anchor_reconmmend);
        queue(chat, false);
    }

    /**
     * 立即把队列里的会话写库并刷新列表
     */
    public void flushMessageQueue() {
        // Cancels the delayed update and sends it at once, so pending entries are handled now
        // rather than after flushDelayMs.
        YzApplication.imHelper.removeMessages(WHAT_UPDATE_RECENT);
        YzApplication.imHelper.sendEmptyMessage(WHAT_UPDATE_RECENT);
    }

    private RecentChat newChat(int chatType, String targetId, String content, boolean isSend, long time) {
        RecentChat old = findRecentChat(chatType, targetId);
        RecentChat chat = new RecentChat();
        chat.chatType = chatType;
        chat.targetId = targetId;
        chat.uid = targetId;
        chat.content = content;
        // A time of 0 or below is replaced by the current clock.
        chat.time = time > 0 ? time : System.currentTimeMillis();
        if (old != null) {
            chat.topPrimary = old.topPrimary;
            chat.title = old.title;
            chat.face = old.face;
            chat.json = old.json;
            chat.level = old.level;
            chat.unreadCount = old.unreadCount;
        }
        if (!isSend) {
            // Each received message adds one to the carried count: 3 becomes 4, and a first
            // message gives 1. Sent messages leave the count unchanged.
            chat.unreadCount++;
        }
        return chat;
    }

    private void queue(RecentChat chat, boolean isSend) {
        // Each call cancels the pending update and schedules a new one flushDelayMs ahead, so a
        // burst of entries is handled in one pass after the last one arrives.
        ChatMessageHandler.putRecentChat(key(chat.chatType, chat.targetId), chat, isSend);
        YzApplication.imHelper.removeMessages(WHAT_UPDATE_RECENT);
        YzApplication.imHelper.sendEmptyMessageDelayed(WHAT_UPDATE_RECENT, ChatMessageHandler.flushDelayMs);
    }

    private static String key(int chatType, String targetId) {
        // A null target gives "type_null", for example "10_null", a key that type-only entries and
        // clearBubble's lookups share.
        return chatType + "_" + targetId;
    }

}
