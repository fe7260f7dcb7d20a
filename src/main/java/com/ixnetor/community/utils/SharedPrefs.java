/*
 * Every call opens its preferences file again from the application context. Writes commit
 * synchronously and return whether the commit succeeded, except remove, which applies in the
 * background and returns nothing. getSharedBoolean and putSharedBoolean use a file named after the
 * current user id plus "share", so their values follow the signed-in user and stay separate from
 * putBoolean and getBoolean. clear empties a whole file chosen through PrefFile.
 */
package com.ixnetor.community.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixnetor.community.YzApplication;

/**
 * Static helpers over SharedPreferences files; unless noted, methods use the file named
 * "IxneTorTraceFileName", so keys written here are read back only by the getters that open that
 * same file.
 */
public class SharedPrefs {

    /**
     * This holds a file name, not a key; getFileName uses it for TYPE_NET_REQUEST_GAP.
     */
    private static String netRequestGapKey = "net_request_gap";

    public static boolean putLong(String key, long value) {
        SharedPreferences preferences = YzApplication.appContext
                .getSharedPreferences("IxneTorTraceFileName",
                        Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, value);
        return editor.commit();
    }

    public static boolean putBoolean(String key, boolean value) {
        SharedPreferences preferences = YzApplication.appContext
                .getSharedPreferences("IxneTorTraceFileName",
                        Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        return editor.commit();
    }

    /**
     * The value goes to the default file and is read back by getString.
     */
    public static boolean putString(String key, String value) {
        SharedPreferences preferences = YzApplication.appContext
                .getSharedPreferences("IxneTorTraceFileName",
                        Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        return editor.commit();
    }

    /**
     * Reads the per-user file, so a flag stored with putBoolean is not seen here.
     */
    public static boolean getSharedBoolean(String key, boolean defaultValue) {
        SharedPreferences preferences = YzApplication.appContext
                .getSharedPreferences(UserSession.getUid() + "share",
                        Context.MODE_PRIVATE);
        return preferences.getBoolean(key, defaultValue);
    }

    public static boolean putSharedBoolean(String key, boolean value) {
        SharedPreferences preferences = YzApplication.appContext
                .getSharedPreferences(UserSession.getUid() + "share",
                        Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        return editor.commit();
    }

    public static long getLong(String key) {
        SharedPreferences preferences = YzApplication.appContext
                .getSharedPreferences("IxneTorTraceFileName",
                        Context.MODE_PRIVATE);
        // A missing key reads as 0.
        return preferences.getLong(key, 0l);
    }

    public static boolean getBoolean(String key) {
        SharedPreferences preferences = YzApplication.appContext
                .getSharedPreferences("IxneTorTraceFileName",
                        Context.MODE_PRIVATE);
        // A missing key reads as false; getBooleanOrDefault lets the caller choose the fallback.
        return preferences.getBoolean(key, false);
    }

    public static boolean getBooleanOrDefault(String key, boolean defaultValue) {
        SharedPreferences preferences = YzApplication.appContext
                .getSharedPreferences("IxneTorTraceFileName",
                        Context.MODE_PRIVATE);
        return preferences.getBoolean(key, defaultValue);
    }

    public static String getString(String key) {
        SharedPreferences preferences = YzApplication.appContext
                .getSharedPreferences("IxneTorTraceFileName",
                        Context.MODE_PRIVATE);
        // A missing key reads as an empty string.
        return preferences.getString(key, "");
    }

    public static void remove(String key) {
        SharedPreferences preferences = YzApplication.appContext
                .getSharedPreferences("IxneTorTraceFileName",
                        Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(key);
        // apply updates the in-memory values at once but writes the file asynchronously, so a
        // crash right after can lose the removal on disk.
        editor.apply();
    }

    public static void clear(PrefFile pref) {
        // Empties the whole file chosen by pref; the commit result is dropped.
        getPreferences(pref).edit().clear().commit();

    }

    private static SharedPreferences getPreferences(PrefFile pref) {
        return YzApplication.appContext.getSharedPreferences(getFileName(pref),
                Context.MODE_PRIVATE);
    }

    private static String getFileName(PrefFile pref) {
        String fileName = "IxneTorTraceFileName";
        // Any PrefFile without its own case falls back to the default file name.
        switch (pref) {
            case TYPE_NET_REQUEST_GAP:
                fileName = netRequestGapKey;
                break;
        }
        return fileName;
    }

    public enum PrefFile {
        TYPE_NET_REQUEST_GAP
    }

}
