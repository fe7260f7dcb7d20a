/*
 * Tears the app down in one of two ways: exitApp finishes every BaseActivity, stops the chat
 * helper, YzService and the database connections, then releases the sound pool. exitLogin clears
 * the current account, empties the friend and recent caches, stops the same services, sets the
 * login state and restarts at LauncherActivity. The overloads without a Context fall back to the
 * application context held in YzApplication.
 */
package com.ixnetor.community.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ixnetor.community.YzApplication;
import com.ixnetor.community.base.BaseActivity;
import com.ixnetor.community.db.UserDatabaseOpenHelper;
import com.ixnetor.community.helper.ChatHelper_;
import com.ixnetor.community.service.YzService;
import com.ixnetor.community.ui.activity.LauncherActivity;

/**
 * 退出，，>>清除内存（所有BaseActivity）>>停止服务（聊天，）销毁数据db>>清除账号数据（userid，）>>进入启动页
 * 
 */
public class YzUtils {


    /**
     * 退出程序 >>清除内存（所有BaseActivity）>>停止服务（聊天，）销毁数据db
     * 
     * @param context
     */
    public static void exitApp() {
        exitApp(getContext());
    }

    public static void exitLogin() {
        exitLogin(getContext());
    }

    public static void exitApp(Context context) {
        BaseActivity.finishAll();
        // 停止服务
        stopAllService(context);
        // 释放资源
        releaseAllRefRes();
    }

    /**
     * 退出登录来到启动页
     * 
     * @param context
     */
    public static void exitLogin(Context context) {
        // Account data is cleared first, before the caches are emptied and the services are
        // stopped.
        cleanUserData();
        rebootApp(context);
    }

    private static void cleanUserData() {
        AccountInfoUtils.exitCurrentUser();
    }

    public static void clearMemoryData() {
        FriendDataManager.getInstance().getAllFriends().clear();
        FriendDataManager.getInstance().getAcqFriends().clear();
        FriendDataManager.getInstance().getSetFriends().clear();
        RecentDataManager.getInstance().getAllRecent().clear();
        stopAllService(YzApplication.context);
    }

    private static void rebootApp(Context context) {
        FriendDataManager.getInstance().getAllFriends().clear();
        FriendDataManager.getInstance().getAcqFriends().clear();
        FriendDataManager.getInstance().getSetFriends().clear();
        RecentDataManager.getInstance().getAllRecent().clear();
        stopAllService(context);
        YzApplication.loginState = 2;
        finishAllActivity();
        // The launch goes through the application context, which has no task of its own, so
        // FLAG_ACTIVITY_NEW_TASK is required for startActivity to succeed.
        Intent intent = new Intent(getContext(), LauncherActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }

    /**
     * 释放资源
     */
    private static void releaseAllRefRes() {
        YzApplication.releaseSoundPool();
    }

    private static void stopAllService(Context context) {
        // The service is always stopped through the application context, even when another context
        // is passed in; that context is only used to build the Intent.
        ChatHelper_.getInstance_(YzApplication.context).stopService();
        // 停止关闭服务
        getContext().stopService(new Intent(context, YzService.class));
        UserDatabaseOpenHelper.closeAllDbConnection();
    }

    private static Context getContext() {
        return YzApplication.context;
    }
    
    public static void finishActivity(String activityName) {
        for (Activity aty : YzApplication.activityStacks) {
            // Matching ignores case and compares only the simple class name, so every activity in
            // the stack with that name is finished, not just the first.
            if (aty.getClass().getSimpleName().equalsIgnoreCase(activityName)) {
                aty.finish();
            }
        }

    }

    /**
     * 关闭所有的Activity
     */
    public static void finishAllActivity() {
        for (Activity activityStack : YzApplication.activityStacks) {
            activityStack.finish();
        }
    }
}
