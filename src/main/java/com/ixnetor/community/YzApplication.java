/*
 * Holds process-wide state in static fields that onCreate fills once: the application and its
 * context, two message handlers, activity lists, login flags, and a SoundPool with its sound-id
 * map. onCreate sets the context first, then starts the image libraries and sharing, registers a
 * contacts observer, loads notify settings and finally loads sounds. Other code reads these
 * statics afterwards, so they are null until onCreate has run. getApiHost resolves the server
 * address from a system property, then shared preferences, then the default. loadSounds and
 * releaseSounds are synchronized and may be called repeatedly, and a release followed by a load
 * builds a fresh pool.
 */
package com.ixnetor.community;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.provider.ContactsContract;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.ixnetor.community.base.BaseActivity;
import com.ixnetor.community.entity.AnimationRoleInfo;
import com.ixnetor.community.helper.AppSettings;
import com.ixnetor.community.helper.ChatMessageHandler;
import com.ixnetor.community.helper.MsgDelayHandler;
import com.ixnetor.community.service.ContactsObserver;
import com.ixnetor.community.utils.Logger;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.sharesdk.framework.ShareSDK;

/**
 * 应用入口：全局上下文、Activity 栈、消息 Handler、提示音和 API 地址设置
 */
public class YzApplication extends Application {

    /** API 地址默认指向本机的服务（可用 -Dyz.api.host 或 yz_setting/api_host 覆盖） */
    public static final String DEFAULT_API_HOST = "http://127.0.0.1:8089";

    public static Context appContext;
    public static Context context;
    public static YzApplication application;
    public static AnimationRoleInfo sRoleInfo;
    /**
     * Copy-on-write lists let code iterate over them while activities add or remove themselves,
     * without a ConcurrentModificationException.
     */
    public static List<Activity> activityStacks = new CopyOnWriteArrayList<>();
    public static List<BaseActivity> activityStack = new CopyOnWriteArrayList<>();
    public static boolean isForeground;
    public static Handler handler;
    public static Handler imHelper;
    public static boolean FORCE_OFF_LINE_FLAG;
    public static boolean forceOffLine;
    public static boolean isDebugMode;
    public static int loginState;
    public static boolean isImReady;
    public static Bitmap logoBitmap;
    public static Map<Integer, Integer> soundIdMap = new HashMap<>();
    /**
     * Refers to the same HashMap object as soundIdMap, not a copy, so putting into or clearing one
     * changes both.
     */
    public static Map<Integer, Integer> sSoundPoolMap = soundIdMap;
    private static SoundPool soundPool;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        // Both fields hold the application context, which lives as long as the process rather than
        // any one Activity.
        appContext = context = getApplicationContext();
        handler = new MsgDelayHandler(this);
        imHelper = new ChatMessageHandler(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // A Throwable from Fresco is only logged, so ShareSDK, the contacts observer, the settings
        // and the sounds are still set up.
        try {
            Fresco.initialize(this);
        } catch (Throwable e) {
            Logger.logWarn("Fresco 初始化失败：" + e);
        }
        ShareSDK.initSDK(this);
        // The true flag also delivers changes to URIs below the contacts URI.
        getContentResolver().registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, new ContactsObserver());
        AppSettings.getInstance().loadNotifySettings();
        loadSounds();
    }

    public static YzApplication getInstance() {
        return application;
    }

    public static String getApiHost() {
        String host = System.getProperty("yz.api.host");
        // Preferences are consulted only once appContext is set, so before onCreate only the
        // property or the default can be returned.
        if ((host == null || host.isEmpty()) && appContext != null) {
            host = appContext.getSharedPreferences("yz_setting", MODE_PRIVATE).getString("api_host", null);
        }
        // An empty string counts as unset at each step. For example, with no property and an
        // api_host of "", the default is returned.
        return host == null || host.isEmpty() ? DEFAULT_API_HOST : host;
    }

    public static String getApiUrl() {
        return getApiHost();
    }

    public static SoundPool getSoundPool() {
        return soundPool;
    }

    /** 提示音 0（聊天）和 1（通知）都用 R.raw.beep */
    public static synchronized void loadSounds() {
        // This guard makes repeated calls no-ops once a pool exists.
        if (soundPool != null || appContext == null) {
            return;
        }
        // Up to two streams play at once on the notification stream; 0 is the sample-rate quality
        // argument.
        soundPool = new SoundPool(2, AudioManager.STREAM_NOTIFICATION, 0);
        // SoundPool.load decodes asynchronously, so the returned id may not be playable
        // immediately after this call.
        int id = soundPool.load(appContext, R.raw.beep, 1);
        // Keys 0 and 1 map to the same loaded sample id.
        soundIdMap.put(0, id);
        soundIdMap.put(1, id);
    }

    public static synchronized void releaseSounds() {
        if (soundPool != null) {
            soundPool.release();
            // Setting the field to null lets a later loadSounds create a new pool instead of
            // returning early.
            soundPool = null;
        }
        // The map is cleared even when no pool existed, so stale ids never outlive their pool.
        soundIdMap.clear();
    }

    public static void releaseSoundPool() {
        releaseSounds();
    }

    public void initSoundPool() {
        loadSounds();
    }
}
