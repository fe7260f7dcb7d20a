/*
 * Turns an updated recent chat into alerts. notifyRecentChat posts to the main looper and then
 * branches on chat.chatType; types 0, 10, 14, 20 and 21 are handled and any other does nothing. A
 * handled type needs at least one unread message. It then plays the sound and vibrates as the user
 * settings allow, and only while the app is in the background shows a notification that opens a
 * screen chosen by type. Type 0 uses the chat target as notification id, so each conversation
 * keeps its own entry. The other types all use id 1, so each replaces whatever was last shown
 * under that id.
 */
package com.ixnetor.community.helper.notification;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import com.ixnetor.community.R;
import com.ixnetor.community.YzApplication;
import com.ixnetor.community.entity.yzcontacts.RecentChat;
import com.ixnetor.community.helper.AppSettings;
import com.ixnetor.community.ui.activity.FriendApplyActivity_;
import com.ixnetor.community.ui.activity.SingleChatActivity_;
import com.ixnetor.community.ui.activity.YzGfActivity_;
import com.ixnetor.community.ui.activity.YzNotificationActivity_;
import com.ixnetor.community.utils.AppUtils;

import org.androidannotations.annotations.EBean;

/**
 *
 *         新消息通知提示
 */

@EBean(scope = EBean.Scope.Singleton)
public class ChatNotifier extends BaseNotifier {

    public void notifyRecentChat(final RecentChat chat) {
        // A new handler on the main looper per call, so the settings checks, vibration and notify
        // all run on the UI thread whichever thread calls this.
        Handler handler = new Handler(YzApplication.appContext.getMainLooper());
        handler.post(new Runnable() {

            @Override
            public void run() {
                // Every handled case uses the same unread and foreground tests; the cases differ
                // in the target screen, the notification id, the text, and whether alerts come
                // before or after the notification.
                switch (chat.chatType) {
                    case 0:
                        if (chat.unreadCount >= 1) {// 未读消息数量大于等于1 进行提醒
                            if (AppSettings.getInstance().isSoundNotify()) {
                                playAlertSound(0);
                            }
                            if (AppSettings.getInstance().isShakeNotify()) {
                                AppUtils.vibrate(YzApplication.appContext);
                            }
                            // In the foreground only the sound and vibration happen; no
                            // notification is posted.
                            boolean isForeground = AppUtils.isInForeground(YzApplication.appContext);
                            if (!isForeground) {
                                // The intent opens the one-to-one chat with the sender's id.
                                Intent chatIntent = SingleChatActivity_.intent(YzApplication.appContext).uid(chat.targetId).get();
                                chatIntent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
                                // targetId must be a decimal integer string, since Integer.valueOf
                                // throws otherwise. With 3 unread and content "hi", the text is
                                // "[3条]hi".
                                showNotification(Integer.valueOf(chat.targetId), chat.title, "[" + chat.unreadCount + "条]" + chat.content,
                                        BitmapFactory.decodeResource(YzApplication.appContext.getResources(), R.mipmap.ic_launcher), chatIntent);
                            }
                        }
                        break;
                    // Type 10 opens FriendApplyActivity_ under shared id 1, and its notification
                    // is shown before the alerts.
                    case 10:
                        if (chat.unreadCount >= 1) {
                            int notification_id = 1;
                            boolean isForeground = AppUtils.isInForeground(YzApplication.appContext);
                            if (!isForeground) {
                                Intent chatIntent = new Intent(YzApplication.appContext,
                                        FriendApplyActivity_.class);
                                chatIntent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
                                showNotification(notification_id, chat.title, "[" + chat.unreadCount + "条]" + chat.content,
                                        BitmapFactory.decodeResource(YzApplication.appContext.getResources(), R.mipmap.ic_launcher), chatIntent);
                            }
                            if (AppSettings.getInstance().isSoundNotify()) {
                                playAlertSound(0);
                            }
                            if (AppSettings.getInstance().isShakeNotify()) {
                                AppUtils.vibrate(YzApplication.appContext);
                            }
                        }
                        break;
                    // Type 21 opens the chat with uid "1000" under shared id 1.
                    case 21:
                        if (chat.unreadCount >= 1) {
                            int notification_id = 1;
                            boolean isForeground = AppUtils.isInForeground(YzApplication.appContext);
                            if (!isForeground) {
                                Intent chatIntent = SingleChatActivity_.intent(YzApplication.appContext).uid("1000").get();
                                chatIntent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
                                // The text is empty with exactly one unread. With 2 unread and
                                // content "hi" it is "[2条]hi".
                                showNotification(notification_id, chat.title, chat.unreadCount <= 1 ? "" : ("[" + chat.unreadCount
                                                + "条]" + chat.content),
                                        BitmapFactory.decodeResource(YzApplication.appContext.getResources(), R.mipmap.ic_launcher), chatIntent);
                            }
                            if (AppSettings.getInstance().isSoundNotify()) {
                                playAlertSound(0);
                            }
                            if (AppSettings.getInstance().isShakeNotify()) {
                                AppUtils.vibrate(YzApplication.appContext);
                            }
                        }
                        break;
                    case 14:// GF
                        // Type 14 opens YzGfActivity_ under shared id 1, with the same
                        // count-prefixed text as type 0.
                        if (chat.unreadCount >= 1) {
                            int notification_id = 1;
                            boolean isForeground = AppUtils.isInForeground(YzApplication.appContext);
                            if (!isForeground) {
                                Intent chatIntent = new Intent(YzApplication.appContext, YzGfActivity_.class);
                                chatIntent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
                                showNotification(notification_id, chat.title, "[" + chat.unreadCount + "条]" + chat.content,
                                        BitmapFactory.decodeResource(YzApplication.appContext.getResources(), R.mipmap.ic_launcher), chatIntent);
                            }
                            if (AppSettings.getInstance().isSoundNotify()) {
                                playAlertSound(0);
                            }
                            if (AppSettings.getInstance().isShakeNotify()) {
                                AppUtils.vibrate(YzApplication.appContext);
                            }
                        }
                        break;
                    // Type 20 opens YzNotificationActivity_ under shared id 1.
                    case 20:
                        if (chat.unreadCount >= 1) {
                            int notification_id = 1;
                            boolean isForeground = AppUtils.isInForeground(YzApplication.appContext);
                            if (!isForeground) {
                                Intent chatIntent = new Intent(YzApplication.appContext, YzNotificationActivity_.class);
                                chatIntent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
                                showNotification(notification_id, chat.title, "[" + chat.unreadCount + "条]" + chat.content,
                                        BitmapFactory.decodeResource(YzApplication.appContext.getResources(), R.mipmap.ic_launcher), chatIntent);
                            }
                            if (AppSettings.getInstance().isSoundNotify()) {
                                playAlertSound(0);
                            }
                            if (AppSettings.getInstance().isShakeNotify()) {
                                AppUtils.vibrate(YzApplication.appContext);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Every notification built here uses its notification id as request code and updates the
     * extras of an earlier PendingIntent with the same id.
     */
    @TargetApi(11)
    private void showNotification(int notification_id, String title, String text, Bitmap largeIcon, Intent targetIntent) {
        // The manager is fetched on first use and kept in the base class field for later calls.
        if (notificationManager == null) {
            notificationManager = (NotificationManager) YzApplication.appContext
                    .getSystemService(Context.NOTIFICATION_SERVICE);
        }
        PendingIntent contentIntent = PendingIntent.getActivity(YzApplication.appContext, notification_id,
                targetIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Notification.Builder needs API 11, which the TargetApi annotation marks; getNotification
        // is the older name for finishing the build.
        Notification.Builder builder = new Notification.Builder(YzApplication.appContext);
        Notification notification = builder.setLargeIcon(largeIcon).setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.ic_launcher).setTicker("压寨新消息").setContentTitle(title)
                .setContentText(text).setContentIntent(contentIntent).getNotification();
        // Auto-cancel removes the notification from the shade once it is tapped.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(notification_id, notification);
    }
}
