/*
 * Runs one background job per intent whose action starts with com.ixnetor.community.service.; the
 * rest of the action picks the job. IntentService handles intents one at a time on its worker
 * thread, where contact tasks, the update download and the startup sound run directly. Other
 * actions are posted to the main thread, which opens screens, checks for updates or queues scene
 * downloads, posting the scene event through EventBus when a download completes.
 */
package com.ixnetor.community.service;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.ixnetor.community.R;
import com.ixnetor.community.YzApplication;
import com.ixnetor.community.base.BaseActivity;
import com.ixnetor.community.entity.BackgroundEntity;
import com.ixnetor.community.entity.eventbus.SceneSceneryEvent;
import com.ixnetor.community.entity.yzbean.BackgroundItem;
import com.ixnetor.community.helper.VersionUpdateChecker;
import com.ixnetor.community.net.ApiRequests;
import com.ixnetor.community.net.RequestCallback;
import com.ixnetor.community.task.DownloadManager;
import com.ixnetor.community.ui.activity.WebViewActivity_;
import com.ixnetor.community.ui.activity.zone.OtherZoneHomeActivity_;
import com.ixnetor.community.utils.LiveUtils;
import com.ixnetor.community.utils.Logger;
import com.ixnetor.community.utils.SoundPlayer;

import java.io.File;

import de.greenrobot.event.EventBus;

/**
 * 后台任务服务：按 action（com.ixnetor.community.service.XXX）执行一项任务
 */
public class YzService extends IntentService {

    private static final String PREFIX = "com.ixnetor.community.service.";

    private Handler mainHandler;

    public YzService() {
        super("YzService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // onCreate runs on the main thread; the handler targets the main looper so posted work
        // leaves the worker thread.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    protected void onHandleIntent(final Intent intent) {
        // Intents with no action or another prefix are ignored.
        if (intent == null || intent.getAction() == null || !intent.getAction().startsWith(PREFIX)) {
            return;
        }
        // For example "com.ixnetor.community.service.SYNC_CONTACT" becomes "SYNC_CONTACT".
        final String action = intent.getAction().substring(PREFIX.length());
        Logger.logInfo("YzService: " + action);
        switch (action) {
            case "AUTO_ADD_FRIEND":
                new AutoAddFriendTask(this, intent.getStringExtra("extra_phone")).run();
                break;
            case "SYNC_CONTACT":
                // The local contacts load first and the sync task runs after it, both blocking the
                // worker thread in this order.
                new LocalContactsLoader(this).run();
                new ContactSyncTask(this).run();
                break;
            case "DOWNLOAD_NEW_VERSION":
                downloadApk(intent.getStringExtra("extra_download_url"));
                break;
            case "STARTUP_MUSIC":
                SoundPlayer.play(this, R.raw.beep);
                break;
            default:
                // Posted because these jobs start activities or use the top activity; an action
                // the second switch does not list is posted and then does nothing.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        handleOnMainThread(action, intent);
                    }
                });
                break;
        }
    }

    private void handleOnMainThread(String action, Intent intent) {
        // Read on the main thread and null when no activity is open; the update check and room
        // entry are skipped in that case.
        BaseActivity top = topActivity();
        switch (action) {
            case "CHECK_VERSION_UPDATE":
                if (top != null) {
                    new VersionUpdateChecker().checkUpdate(top, null, true);
                }
                break;
            case "DOWNLOAD_SCENE":
            case "DOWNLOAD_SCENERY":
                downloadScene("DOWNLOAD_SCENE".equals(action), (SceneSceneryEvent) intent.getSerializableExtra("extra_scene_scenery_event"));
                break;
            case "NOTICE_GO_ROOM":
                if (top != null) {
                    // A missing extra gives room id 0.
                    LiveUtils.enterLiveRoom(intent.getIntExtra("extra_roomId", 0), null, null, top, false);
                }
                break;
            case "NOTICE_GO_ZONE":
                // Starting an activity from a service context needs FLAG_ACTIVITY_NEW_TASK. The
                // room id extra is passed as the uid string, so 1234 becomes "1234".
                OtherZoneHomeActivity_.intent(this).uid("" + intent.getIntExtra("extra_roomId", 0)).flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
                break;
            case "NOTICE_GO_WEB":
                WebViewActivity_.intent(this).url(intent.getStringExtra("extra_web_url")).flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
                break;
        }
    }

    private static BaseActivity topActivity() {
        int size = YzApplication.activityStack.size();
        return size == 0 ? null : YzApplication.activityStack.get(size - 1);
    }

    /** 场景（type 0，图片）或风情（type 1，压缩包）下载完成后通知聊天界面 */
    private void downloadScene(boolean scene, final SceneSceneryEvent event) {
        if (event == null) {
            return;
        }
        BackgroundEntity.ResultEntity entity = new BackgroundEntity.ResultEntity();
        if (scene) {
            entity.setUrl(event.getDownloadurl());
            entity.setColor(event.getColor());
        } else {
            entity.setResurl(event.getDownloadurl());
        }
        DownloadManager manager = DownloadManager.getInstance(YzApplication.appContext);
        // Starts the shared manager only when it is not already running.
        if (!manager.running()) {
            manager.start();
        }
        // Type 0 for a scene, 1 for scenery; the listener posts the same event it received, so
        // subscribers get the original download url and color.
        manager.addTask(new BackgroundItem(entity, 0), null, scene ? 0 : 1, new DownloadManager.OnDownloadCompleteListener() {
            @Override
            public void onDownloadComplete(DownloadManager.ResultEntity result) {
                EventBus.getDefault().post(event);
            }
        });
    }

    /** 下载新版本安装包，完成后打开安装界面 */
    private void downloadApk(String url) {
        if (url == null) {
            return;
        }
        // getExternalCacheDir returns null when external storage is unavailable, so the internal
        // cache is used instead.
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        // The fixed file name means each download replaces the previous update package.
        ApiRequests.downloadFile(url, new File(dir, "yz_update.apk").getAbsolutePath(), new RequestCallback<File>() {
            @Override
            public void onSuccess(File file) {
                Intent install = new Intent(Intent.ACTION_VIEW);
                install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // A failure to open the installer is logged rather than thrown out of the
                // callback.
                try {
                    YzApplication.appContext.startActivity(install);
                } catch (Exception e) {
                    Logger.logWarn("无法打开安装界面：" + e);
                }
            }

            @Override
            public void onFailure(Exception e) {
                Logger.logWarn("新版本下载失败：" + e);
            }
        });
    }
}
