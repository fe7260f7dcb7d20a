package com.ixnetor.community.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ixnetor.community.YzApplication;
import com.tendcloud.tenddata.TCAgent;

/**
 * Gathers app-wide helpers: a count of resumed activities that answers foreground checks, package
 * and version info, network and wifi state, status bar styling, and small system actions such as
 * clipboard, vibration, SMS and an installed-package check. activityResumed and activityPaused
 * must be called in pairs from each activity's lifecycle, because isAppForeground in the UI
 * process trusts only that count. They also report each resume and pause to the analytics agent.
 */
public class AppUtils {

    /** Activities of this process between onResume and onPause. */
    private static int resumedCount;

    public static void activityResumed(Activity activity) {
        resumedCount++;
        TCAgent.onResume(activity);
    }

    public static void activityPaused(Activity activity) {
        // The count never drops below zero, so an unpaired pause cannot make a later resume read
        // as background.
        if (resumedCount > 0) resumedCount--;
        TCAgent.onPause(activity);
    }

    /** In the UI process by the resumed count, in another process by the UI process's importance. */
    public static boolean isAppForeground(Context context) {
        String pkg = context.getPackageName();
        // The UI process is the one named after the package, and there the counter is exact. Each
        // other process has its own copy of the static counter, which stays 0, so those processes
        // ask the system instead.
        if (pkg.equals(getProcessName(context))) return resumedCount > 0;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                // Only the UI process's entry decides; no entry, for example when that process is
                // not running, gives false.
                if (pkg.equals(info.processName)) return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    public static boolean isAppOnForeground(Context context) {
        return isAppForeground(context);
    }

    public static boolean isInForeground(Context context) {
        return isAppForeground(context);
    }

    public static String getProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                // Matches this process's pid; null when the system list is missing or has no
                // match, and isAppForeground then takes the system path.
                if (info.pid == Process.myPid()) return info.processName;
            }
        }
        return null;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static int getAppVersion(Context context) {
        return getVersionCode(context);
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceId() {
        return UserSession.getDeviceId();
    }

    public static String getDriverId() {
        return getDeviceId();
    }

    /** The location service key from the manifest meta-data com.baidu.lbsapi.API_KEY. */
    public static String getAppKey() {
        try {
            Context ctx = YzApplication.appContext;
            Bundle meta = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // Missing meta-data or a missing key gives an empty string rather than null.
            return meta == null ? "" : meta.getString("com.baidu.lbsapi.API_KEY", "");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /** 0 none, 1 wifi, 2/3/4 for 2G/3G/4G. */
    public static int getNetworkType(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // No active network, or one not yet connected, counts as 0 before the type is looked at.
        if (info == null || !info.isConnected()) return 0;
        if (info.getType() == ConnectivityManager.TYPE_WIFI) return 1;
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return 2;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return 4;
            // Any subtype not listed, including unknown ones, gives 3; for example
            // NETWORK_TYPE_UMTS gives 3.
            default:
                return 3;
        }
    }

    public static String getNetworkTypeName(int type) {
        // For example 4 becomes "4G" and 1 becomes "wifi"; a value above 4 still gets the G
        // suffix.
        return type == 0 ? "none" : type == 1 ? "wifi" : type + "G";
    }

    public static boolean isNetworkAvailable(Context context) {
        return getNetworkType(context) != 0;
    }

    public static boolean isNetworkConnected(Context context) {
        return getNetworkType(context) != 0;
    }

    public static boolean isWifiConnected(Context context) {
        return getNetworkType(context) == 1;
    }

    /** SSID and signal strength of the current wifi, "" without wifi. */
    public static String getWifiInfo() {
        WifiManager wm = (WifiManager) YzApplication.appContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm == null ? null : wm.getConnectionInfo();
        // A network id of -1 means no wifi network is joined. Otherwise the SSID as reported and
        // the RSSI are joined with a comma, for example the SSID followed by ",-55".
        return info == null || info.getNetworkId() == -1 ? "" : info.getSSID() + "," + info.getRssi();
    }

    public static int getStatusBarHeight(Context context) {
        return ScreenUtils.getStatusBarHeight(context);
    }

    /** The layout draws under the status bar, which takes color (before API 21 it is translucent). */
    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= 21) {
            // From API 21 the layout extends under the status bar and the window draws the bar's
            // background itself, which setStatusBarColor needs. On API 19 and 20 only the
            // translucent flag is added and the color is unused, and below 19 nothing changes.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        } else if (Build.VERSION.SDK_INT >= 19) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    public static void vibrate(Context context) {
        ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(200);
    }

    public static void sendSms(Context context, String phone, String text) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
        intent.putExtra("sms_body", text);
        // Starting an activity from a context that is not an activity needs
        // FLAG_ACTIVITY_NEW_TASK; an activity context starts it in its own task.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static boolean isWeChatInstalled(Context context) {
        try {
            // Presence is tested by looking up package info for a fixed package name; a failed
            // lookup means not installed.
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
