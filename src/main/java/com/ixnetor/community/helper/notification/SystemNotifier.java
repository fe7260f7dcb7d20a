/*
 * Shows notifications for pushed system messages. notifySystemMessage moves to the main looper and
 * first plays the sound and vibrates as the settings allow, whatever the action type. For action
 * types 1, 2 and 3 it builds an intent to YzService with a room, zone or web action plus its
 * extra, and shows a notification whose tap starts that service. The notification id is the hash
 * of the message id, so distinct messages normally get separate entries. The PendingIntent request
 * code is the room id or the URL hash, so messages for the same target share one PendingIntent.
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
import com.ixnetor.community.entity.SystemNotificationMsgEntity;
import com.ixnetor.community.helper.AppSettings;
import com.ixnetor.community.service.YzService;
import com.ixnetor.community.utils.AppUtils;

import org.androidannotations.annotations.EBean;

@EBean(scope = EBean.Scope.Singleton)
public class SystemNotifier extends BaseNotifier {

    public void notifySystemMessage(final SystemNotificationMsgEntity msg) {
        Handler handler = new Handler(YzApplication.appContext.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Alerts fire before the type check, so a message with an unknown type or no id
                // still makes a sound and vibrates.
                if (AppSettings.getInstance().isSoundNotify()) {
                    playAlertSound(0);
                }
                if (AppSettings.getInstance().isShakeNotify()) {
                    AppUtils.vibrate(YzApplication.appContext);
                }
                switch (msg.getActionType()) {
                    case 1:
                        // Without a message id no notification is shown, because its hash is the
                        // notification id.
                        if (msg.getMsgid() != null) {
                            Intent roomIntent = new Intent(YzApplication.appContext, YzService.class);
                            roomIntent.setAction("com.ixnetor.community.service.NOTICE_GO_ROOM");
                            // The room id is both the extra and the request code. With
                            // FLAG_UPDATE_CURRENT, a later message for the same room updates that
                            // PendingIntent's extras instead of adding a new one.
                            roomIntent.putExtra("extra_roomId", msg.getRoomId());
                            showServiceNotification(msg.getMsgid().hashCode(), msg.getTitle(), msg.getContent(),
                                    BitmapFactory.decodeResource(YzApplication.appContext.getResources(), R.mipmap.ic_launcher), roomIntent, msg.getRoomId());
                        }
                        break;
                    case 2:
                        if (msg.getMsgid() != null) {
                            Intent zoneIntent = new Intent(YzApplication.appContext, YzService.class);
                            zoneIntent.setAction("com.ixnetor.community.service.NOTICE_GO_ZONE");
                            // The zone action reuses the "extra_roomId" key and the room id as
                            // request code.
                            zoneIntent.putExtra("extra_roomId", msg.getRoomId());
                            showServiceNotification(msg.getMsgid().hashCode(), msg.getTitle(), msg.getContent(),
                                    BitmapFactory.decodeResource(YzApplication.appContext.getResources(), R.mipmap.ic_launcher), zoneIntent, msg.getRoomId());
                        }
                        break;
                    case 3:
                        // A web message also needs a URL, because the URL's hash is the request
                        // code.
                        if (msg.getMsgid() != null && msg.getUrl() != null) {
                            Intent webIntent = new Intent(YzApplication.appContext, YzService.class);
                            webIntent.setAction("com.ixnetor.community.service.NOTICE_GO_WEB");
                            webIntent.putExtra("extra_web_url", msg.getUrl());
                            showServiceNotification(msg.getMsgid().hashCode(), msg.getTitle(), msg.getContent(),
                                    BitmapFactory.decodeResource(YzApplication.appContext.getResources(), R.mipmap.ic_launcher), webIntent, msg.getUrl().hashCode());
                        }
                        break;
                }
            }
        });
    }

    @TargetApi(11)
    private void showServiceNotification(int notification_id, String title, String text, Bitmap largeIcon, Intent targetIntent, int requestCode) {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) YzApplication.appContext
                    .getSystemService(Context.NOTIFICATION_SERVICE);
        }
        // getService is used, so a tap delivers the intent to YzService with startService instead
        // of opening an activity.
        PendingIntent contentIntent = PendingIntent.getService(YzApplication.appContext, requestCode,
                targetIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification.Builder builder = new Notification.Builder(YzApplication.appContext);
        Notification notification = builder.setLargeIcon(largeIcon).setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.ic_launcher).setTicker("压寨新消息").setContentTitle(title)
                .setContentText(text).setContentIntent(contentIntent).getNotification();
        // Auto-cancel removes the notification once it is tapped.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(notification_id, notification);
    }


}
