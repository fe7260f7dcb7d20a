/*
 * Logs the user out by clearing session data, in-memory caches and background services, then
 * restarting the app at its launcher screen. logout notifies ApiRequests and clears the session
 * preferences, then calls restartApp. restartApp runs clearCachedData, which in turn calls
 * stopAllServices, then sets the login state, finishes each activity in
 * YzApplication.activityStack and starts LauncherActivity in a new task.
 */
package com.ixnetor.community.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ixnetor.community.YzApplication;
import com.ixnetor.community.database.ChatTableUtil;
import com.ixnetor.community.db.UserDatabaseOpenHelper;
import com.ixnetor.community.helper.AsyncChatHelper;
import com.ixnetor.community.helper.ServerPortFetcher;
import com.ixnetor.community.net.ApiRequests;
import com.ixnetor.community.service.YzService;
import com.ixnetor.community.socket.MyRoomService;
import com.ixnetor.community.ui.activity.LauncherActivity;

public class LogoutUtils {

    public static void logout(Context context) {
        ApiRequests.onLogout();
        UserSession.clearPreferences(UserSession
                .getPreferenceName());
        restartApp(context);
    }

    /**
     * Can be called on its own: it empties the friend and recent-chat lists in place and stops the
     * background services, but leaves the session preferences alone.
     */
    public static void clearCachedData() {
        FriendDataManager.getInstance().getFriends().clear();
        FriendDataManager.getInstance().getSetFriends().clear();
        RecentChatManager.getInstance().getAllRecentChats().clear();
        stopAllServices(YzApplication.appContext);
    }

    private static void restartApp(Context context) {
        YzApplication.isDebugMode = false;
        clearCachedData();
        YzApplication.loginState = 2;
        finishAllActivities();// 关闭所有的Activity
        Intent intent = new Intent(getAppContext(), LauncherActivity.class);
        // The launch uses the application context rather than an activity, and Android only allows
        // that with FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//在一个新的Task中启动
        getAppContext().startActivity(intent);
        System.currentTimeMillis();
    }

    private static void stopAllServices(Context context) {
        Logger.logVerbose("stopAllService");
        YzApplication.isDebugMode = false;
        AsyncChatHelper.getInstance(YzApplication.appContext).stopService();
        getAppContext().stopService(new Intent(context, YzService.class));
        context.stopService(new Intent(context, MyRoomService.class));
        // Resets shared state here: the chat tables, the server port fetcher and all open user
        // database connections.
        ChatTableUtil.clearAll();
        ServerPortFetcher.getInstance().reset();
        UserDatabaseOpenHelper.closeAllDbConnection();
    }

    private static Context getAppContext() {
        return YzApplication.appContext;
    }


    public static void finishAllActivities() {
        for (Activity activity : YzApplication.activityStack) {
            activity.finish();
        }
    }


}
