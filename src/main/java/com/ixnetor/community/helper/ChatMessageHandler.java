/*
 * Handles two kinds of message on its looper. One kind flushes recent-chat updates that
 * putRecentChat has buffered, sending them into the database, the notifier and the
 * RecentChatManager list, then posts refresh events. The other vibrates and plays a sound
 * according to user settings. Producers may call putRecentChat from any thread, and the concurrent
 * map lets those writes overlap a flush.
 */
package com.ixnetor.community.helper;

import android.content.Context;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;

import com.ixnetor.community.YzApplication;
import com.ixnetor.community.database.RecentChatDao;
import com.ixnetor.community.entity.eventbus.ViewControlEventBus;
import com.ixnetor.community.entity.yzcontacts.RecentChat;
import com.ixnetor.community.helper.notification.AppChatNotifier;
import com.ixnetor.community.utils.AppUtils;
import com.ixnetor.community.utils.Logger;
import com.ixnetor.community.utils.RecentChatManager;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import de.greenrobot.event.EventBus;

public class ChatMessageHandler extends Handler {

    /**
     * Pending recent chats keyed by a caller-chosen key. A later put for the same key replaces the
     * earlier one, so only the newest state per chat reaches the flush.
     */
    public static Map<String, RecentChat> recentChats = new ConcurrentHashMap<String, RecentChat>();
    public static ExecutorService executor = Executors.newFixedThreadPool(5);
    private Context context;

    public static long flushDelayMs = 100;

    public ChatMessageHandler(Context context) {
        this.context = context;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 16777217:
                Logger.logWarn("WHAT_UPDATE_RECENT");
                // 最近联系人入库
                Set<String> friends = new HashSet<String>();
                // Iteration over a ConcurrentHashMap is weakly consistent. Keys first added during
                // the loop may or may not be visited, and any that are missed stay in the map for
                // a later flush.
                for (Map.Entry<String, RecentChat> entry : recentChats.entrySet()) {
                    RecentChat chat = entry.getValue();
                    // Targets of chat type 0 go into a set, so each gets exactly one per-user
                    // refresh event after sorting, even when several of their entries were
                    // flushed.
                    if (chat.chatType == 0) {
                        friends.add(chat.targetId);
                    }
                    RecentChatDao.getInstance().upsertRecent(chat.topPrimary, chat.time, chat.chatType, chat.targetId, chat.unreadCount,
                            chat.content, chat.json, chat.imgType, chat.level);
                    AppChatNotifier.getInstance(context).notifyRecentChat(chat);
                    // 更新最近联系人列表
                    RecentChat rc = RecentChatManager.getInstance().findRecentChat(chat.chatType, chat.targetId);
                    if (rc == null) {
                        // 新增最近联系人
                        RecentChatManager.getInstance().addRecentChat(chat);
                    } else {
                        // 更新较新的联系人信息
                        RecentChatManager.getInstance().copyRecentChat(rc, chat);
                    }
                    if (chat.chatType != 0) {
                        EventBus.getDefault().post(new ViewControlEventBus(1));
                    }
                    // Removed only if still the chat written; one put during the loop stays for
                    // the next flush.
                    recentChats.remove(entry.getKey(), chat);
                }
                // 对最近联系人重新排序。
                RecentChatManager.getInstance().sortRecentChats(RecentChatManager.getInstance().getAllRecentChats());
                for (String uid : friends) {
                    EventBus.getDefault().post(new ViewControlEventBus(1, uid));
                }
                break;
            case 16777218:
                if (AppSettings.getInstance().isShakeNotify()) {
                    AppUtils.vibrate(context);
                }
                // 播放提示音
                if (AppSettings.getInstance().isSoundNotify()) {
                    SoundPool pool = YzApplication.getSoundPool();
                    if (pool != null && YzApplication.soundIdMap != null) {
                        // msg.arg1 picks the sound id from soundIdMap. The remaining arguments are
                        // full left and right volume, priority 0, no loop and normal rate.
                        pool.play(YzApplication.soundIdMap.get(msg.arg1), 1, 1, 0, 0, 1);
                    }
                }
                break;
        }
    }

    /**
     * Buffers rc for the next flush. If an entry for key is already pending and the user is not in
     * that chat, the unread count is set by type: types 1 and 19 reset to 0, type 17 is pinned at
     * 1, and others become the pending count plus one (pending 3 gives 4). Otherwise rc keeps its
     * own count.
     */
    public static void putRecentChat(String key, RecentChat rc, boolean isInchat) {
        try {
            RecentChat temp = recentChats.get(key);
            if (temp != null && !isInchat) {// 非同一聊天窗口的未读数加一
                if (rc.chatType == 1 || rc.chatType == 19) {
                    rc.unreadCount = 0;
                } else if (rc.chatType == 17) {
                    rc.unreadCount = 1;
                } else {
                    rc.unreadCount = temp.unreadCount + 1;
                }
            }
            recentChats.put(key, rc);
            Logger.logWarn("=======key" + key);
            Logger.logWarn("=======unreadCount:" + rc.unreadCount);
        } catch (Exception e) {
            // Any exception is only logged, so an update that fails here is dropped without
            // telling the caller.
            Logger.logWarn("putToRecentQueue==》e:" + e.toString());
        }
    }

}
