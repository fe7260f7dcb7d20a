/*
 * Builds and posts status-bar notifications for incoming chats, and keeps every received
 * RecentChat grouped by its chatType in a map that lives as long as the singleton.
 * showNotification records the chat first, then picks a notification id and text from the chat
 * type, so type 0 shows a running count while type 10 and other types show the chat's own content.
 * Types 0 and 10 call play, which posts a delayed message to the application handler from a pool
 * thread, and other types use the default sound. cancelAll empties the map and removes every
 * posted notification, so counting starts again.
 */
package com.ixnetor.community.helper;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;

import com.ixnetor.community.R;
import com.ixnetor.community.YzApplication;
import com.ixnetor.community.entity.yzcontacts.RecentChat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("deprecation")
public class NotificationHelper {
	public static final int NOTIFICATION_TYPE_CHAT=1048577;
	public static final int NOTIFICATION_TYPE_YZ_MSG=1048578;
	public static final int NOTIFICATION_TYPE_FRIEND_SYSTEM=1048579;
    private NotificationManager notificationManager;
    private boolean hasMultiUserMsg=false;
    /**
     * Chats received since the last cancelAll, keyed by chatType; the size of the type-0 list is
     * the count shown in that notification.
     */
    private Map<Integer,List<RecentChat>> allRecentMsg=new HashMap<>();
    private static NotificationHelper instance;
    public static NotificationHelper getInstance(){
    	if(instance==null){
    		instance=new NotificationHelper();
    	}
    	return instance;
    }
    /**
     * 显示通知 
    */
    public void showNotification(Context context,RecentChat recentChat) {
    	// The chat is stored before the text is built, so the type-0 count already includes it:
    	// after two type-0 chats the text reads "您有2条新的消息".
    	List<RecentChat> recentChats = allRecentMsg.get(recentChat.chatType);
    	if(recentChats==null){
    		recentChats=new ArrayList<>();
            allRecentMsg.put(recentChat.chatType, recentChats);
    	}
    	recentChats.add(recentChat);
		checkHasDifferentChat(recentChat);
        // The manager is fetched once from the first context passed in and reused afterwards.
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
        }
        String content="";
        Notification.Builder builder = new Notification.Builder(context);
        builder.setWhen(System.currentTimeMillis());
        builder.setAutoCancel(true);
        builder.setTicker("新消息");
        int noticeId=0;
        // Each branch chooses the id to notify with, and a new notification with the same id
        // replaces the earlier one. All type-0 chats share id 0, type 10 uses id 1, and every
        // other type shares id 3.
        switch (recentChat.chatType) {
		case 0:
			noticeId=0;
			content="您有"+(allRecentMsg.get(0)==null?0:allRecentMsg.get(0).size())+"条新的消息";
			play(0);
			break;
		case 10:
			noticeId=1;
			content=recentChat.content;
			play(1);
			break;
		default:
			builder.setDefaults(Notification.DEFAULT_SOUND);
			noticeId=3;
			content=recentChat.content;
			break;
		}
        Notification notification = builder.setSmallIcon(R.mipmap.ic_launcher).setContentText(content).getNotification();
        // Nothing is posted while the app is in the foreground, but the chat has still been
        // counted above.
        if(!YzApplication.isForeground)
            notificationManager.notify(noticeId, notification);
    }
    
    private void play(final int soundIdKey) {
    	// Runs on a pool thread. Pending messages with the same what code are removed before the
    	// new one is sent, so a burst of chats within DELAY_TIME_MILL results in one delayed
    	// message carrying the last soundIdKey.
    	MsgDelayHandler.threadPool.execute(new Runnable() {
			@Override  
			public void run() {
				// 只保留最后一次提示音消息
				YzApplication.handler.removeMessages(16777218);
				Message msg = YzApplication.handler.obtainMessage();
				msg.what = 16777218;
				msg.arg1 = soundIdKey;
				YzApplication.handler.sendMessageDelayed(
						msg,
						MsgDelayHandler.DELAY_TIME_MILL);
			}
		});
	}
    

    private void checkHasDifferentChat(RecentChat recenChat) {
    	if(!hasMultiUserMsg){
			int chatType = recenChat.chatType;
		}
    }

    private  Uri getUri(int sound,Context context) {  
        return  Uri.parse("android.resource://" + context.getPackageName() + "/" + sound);
    }  
    
    /**
     * Resets hasMultiUserMsg and the stored chats, so the next type-0 count starts again from one.
     */
    public void cancelAll(){
    	hasMultiUserMsg=false;
    	allRecentMsg.clear();
    	if(notificationManager!=null){
    		notificationManager.cancelAll();
    	}
    	
    }
    
    private PendingIntent getPendingIntent(Context context,RecentChat recentChat){
        Intent intent = null;
		intent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
		return PendingIntent.getActivity(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
