/*
 * Buffers chat updates in static concurrent queues and flushes them when messages reach this
 * handler. putToRecentQueue keeps the latest recent-chat entry per key. A WHAT_UPDATE_RECENT
 * message writes each entry to the database, merges it into RecentDataManager's in-memory list,
 * resorts that list and posts a view event. A WHAT_VIBRATE_AND_SOUND message vibrates and plays a
 * sound according to the user's settings, and WHAT_SINGLE_MSG empties the single-chat queue.
 */
package com.ixnetor.community.helper;

import android.content.Context;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;

import com.ixnetor.community.YzApplication;
import com.ixnetor.community.db.RecentDaoHelper;
import com.ixnetor.community.entity.eventbus.ViewControlEventBus;
import com.ixnetor.community.entity.yzcontacts.MessageRecordeGroup;
import com.ixnetor.community.entity.yzcontacts.MessageRecordeSingle;
import com.ixnetor.community.entity.yzcontacts.RecentChat;
import com.ixnetor.community.utils.LogUtils;
import com.ixnetor.community.utils.RecentDataManager;
import com.ixnetor.community.utils.SystemTool;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MsgDelayHandler extends Handler {
    /**
     * Holds one pending entry per key; a newer entry for the same key replaces the queued one.
     */
    public static Map<String, RecentChat> recentQueue = new ConcurrentHashMap<>();
    /**
     * Message codes are 1<<24 combined with a small number, giving 16777217, 16777218 and
     * 16777221, all distinct.
     */
    public static final int                       WHAT_UPDATE_RECENT         = 1<<24 | 1;

    public static Map<String, List<MessageRecordeSingle>> messageRecordeSingleMap = new ConcurrentHashMap<>();
    public static final int WHAT_SINGLE_MSG               = 1<<24 | 5;

    public static ExecutorService    threadPool;
    public static final int               WHAT_VIBRATE_AND_SOUND     = 1<<24 | 2;
    public static long                  DELAY_TIME_MILL            = 100;
    static {
        // Pool of five threads, created once when the class loads.
        threadPool = Executors.newFixedThreadPool(5);
    }
    private Context context;

    public MsgDelayHandler(Context context) {
        this.context = context;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case WHAT_SINGLE_MSG:
                insertSingleMsgRecorder();
                break;
            case WHAT_UPDATE_RECENT:
                LogUtils.i("WHAT_UPDATE_RECENT");

                for (Map.Entry<String, RecentChat> entry : recentQueue.entrySet()) {
                    RecentChat bean = entry.getValue();
                    // Database first, then the in-memory list: an existing chat with the same type
                    // and target is updated in place, otherwise the queued entry is added.
                    RecentDaoHelper.getInstance().insertOrUpdate(bean.topPrimary, bean.time,bean.chatType,
                            bean.targetId,bean.unreadCount,bean.content, bean.json, bean.imgType);

                    RecentChat recentChat1 = RecentDataManager.getInstance().getRecentChat(bean.chatType,bean.targetId);
                    if (recentChat1 == null) {
                        RecentDataManager.getInstance().addRecentChat(bean);
                    } else {
                        RecentDataManager.getInstance().updateMemoryRecentChat(recentChat1, bean);
                    }
                    // Removes only the entry just written; an entry replaced while the loop is
                    // running stays queued for the next flush.
                    recentQueue.remove(entry.getKey(), bean);
                }
                // Sorted once after the whole batch rather than per entry, then a single event
                // with code 1 is posted.
                RecentDataManager.getInstance().sortRecent(RecentDataManager.getInstance()
                        .getAllRecent());
                EventBus.getDefault().post(
                        new ViewControlEventBus(1));
                break;
            case WHAT_VIBRATE_AND_SOUND:

                // 震动
                if (SettingManager.getInstance().isShakeNotify()) {
                    SystemTool.doVibrate(context);
                }

                // 铃声
                if (SettingManager.getInstance().isSoundNotify()) {
                    // msg.arg1 selects the sound id in sSoundPoolMap, played at full volume on
                    // both channels with priority 0, no loop and normal rate.
                    SoundPool pool = YzApplication.getSoundPool();
                    if (pool != null && YzApplication.sSoundPoolMap != null) {
                        pool.play(
                                YzApplication.sSoundPoolMap.get(msg.arg1),
                                1, 1, 0, 0, 1);
                    }
                }
                break;
        }
    }

    public synchronized static void insertSingleMsgRecorder() {
        Collection<List<MessageRecordeSingle>> collection = messageRecordeSingleMap.values();
        for (List<MessageRecordeSingle> ycSimpleGroups : collection) {
        }
        messageRecordeSingleMap.clear();
    }

    public static Map<String, List<MessageRecordeGroup>> messageRecordeGroupMap = new ConcurrentHashMap<>();

    /**
     * Creates a synchronized list the first time a group id is seen, then appends, so messages for
     * one group keep their arrival order.
     */
    public static void putToGroupRecorderQueue(MessageRecordeGroup message, String groupId) {
        List<MessageRecordeGroup> list = messageRecordeGroupMap.get(groupId);
        if (list == null) {
            list = Collections.synchronizedList(new ArrayList<MessageRecordeGroup>());
            messageRecordeGroupMap.put(groupId, list);
        }
        list.add(message);
    }

    /**
     * Same scheme as the group queue, keyed by uid.
     */
    public static void putToSingleRecorderQueue(MessageRecordeSingle message, String uid) {

        List<MessageRecordeSingle> messageRecorderSingles = messageRecordeSingleMap.get(uid);
        if (messageRecorderSingles == null) {
            messageRecorderSingles = Collections.synchronizedList(new ArrayList<MessageRecordeSingle>());
            messageRecordeSingleMap.put(uid,messageRecorderSingles);
        }
        messageRecorderSingles.add(message);

    }

    public static void putToRecentQueue(String key, RecentChat recentChat, boolean isFromMine) {
        try {
            RecentChat tempRecentBean = recentQueue.get(key);
            // Unread counts build up while an entry waits: with 2 queued and a new message from
            // someone else, the passed entry is set to 3 before replacing it; an own message keeps
            // the count it arrived with.
            if(tempRecentBean != null && !isFromMine){
                recentChat.unreadCount = tempRecentBean.unreadCount + 1;
            }

            recentQueue.put(key,recentChat);
            LogUtils.i("=======key" + key);
            LogUtils.i("=======unreadCount:" + recentChat.unreadCount);
        } catch (Exception e) {
            LogUtils.i("putToRecentQueue==》e:" + e.toString());
        }
    }
}
