/*
 * Measures, formats and clears the app's stored data, always through the application context held
 * by YzApplication. The size is a recursive walk of the internal files and cache directories, and
 * formatSize turns the byte count into text with two decimals. clearCache deletes those
 * directories, plus the external cache when storage is mounted, and removes the WebView database
 * files. It then saves the cleaning time in SharedPrefs under lastCleanTime.
 * isCleanIntervalExpired and shouldClearCache give a time-based and a size-based test for when to
 * clean.
 */
package com.ixnetor.community.utils;

import android.os.Environment;

import com.ixnetor.community.YzApplication;

import java.io.File;
import java.text.DecimalFormat;

public class CacheUtils {

    /**
     * 获取缓存大小
     */
    public static String getCacheSizeText() {
        File filesDir = YzApplication.appContext.getFilesDir();
        File cacheDir = YzApplication.appContext.getCacheDir();
        long cacheSize = 0;
        cacheSize += getDirSize(filesDir);
        cacheSize += getDirSize(cacheDir);
        String sizeText = null;
        // A total of zero returns null instead of a formatted zero.
        if (cacheSize > 0) {
            sizeText = formatSize(cacheSize);
        }
        return sizeText;
    }

    /**
     * 获取缓存大小
     */
    public static long getTotalCacheSize() {
        File filesDir = YzApplication.appContext.getFilesDir();
        File cacheDir = YzApplication.appContext.getCacheDir();
        long cacheSize = 0;
        cacheSize += getDirSize(filesDir);
        cacheSize += getDirSize(cacheDir);
        return cacheSize;
    }

    /**
     * 获取文件夹大小
     *
     * @param dir
     */
    public static long getDirSize(File dir) {
        if (dir == null) {
            return 0;
        }
        if (!dir.isDirectory()) {
            return 0;
        }
        long dirSize = 0;
        File[] files = dir.listFiles();
        for (File file : files) {
            if (file.isFile()) {
                dirSize += file.length();
            } else if (file.isDirectory()) {
                // A subdirectory adds the length of its own entry as well as the sum of its
                // contents.
                dirSize += file.length();
                dirSize += getDirSize(file); // 递归调用继续统计
            }
        }
        return dirSize;
    }

    /**
     * 清除缓存
     */
    public static void clearCache() {
        deleteRecursively(YzApplication.appContext.getCacheDir());
        deleteRecursively(YzApplication.appContext.getFilesDir());
        // getExternalCacheDir can return null when external storage is unavailable; this mount
        // check and the null check in deleteRecursively both cover that case.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteRecursively(YzApplication.appContext.getExternalCacheDir());
        }
        clearWebViewDatabases();
        SharedPrefs.putLong("lastCleanTime", System.currentTimeMillis());
        Logger.logWarn("当前清除的时间" + System.currentTimeMillis());
    }

    /**
     * 清除WebView数据库
     */
    public static void clearWebViewDatabases() {
        // Each database is deleted together with its -shm and -wal companions, the shared-memory
        // and write-ahead log files that SQLite keeps beside it.
        YzApplication.appContext.deleteDatabase("webview.db");
        YzApplication.appContext.deleteDatabase("webview.db-shm");
        YzApplication.appContext.deleteDatabase("webview.db-wal");
        YzApplication.appContext.deleteDatabase("webviewCache.db");
        YzApplication.appContext.deleteDatabase("webviewCache.db-shm");
        YzApplication.appContext.deleteDatabase("webviewCache.db-wal");
    }

    /**
     * 转换大小
     *
     * @param size
     */
    public static String formatSize(long size) {
        DecimalFormat format = new DecimalFormat("#.00");
        // Example: 1536 bytes is under 1024*1024, so it prints 1536/1024 as 1.50KB; 500 bytes
        // prints as 500.00B.
        if (size < 1024) {
            return format.format(size) + "B";
        } else if (size < 1024 * 1024) {
            return format.format((double) size / 1024) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return format.format((double) size / (1024 * 1024)) + "MB";
        } else {
            return format.format((double) size / (1024 * 1024 * 1024)) + "G";
        }
    }

    /**
     * 递归删除文件夹
     *
     * @param f File
     */
    public static void deleteRecursively(File f) {
        if (f != null) {
            if (f.isFile()) {
                f.delete();
            } else if (f.isDirectory()) {
                File[] files = f.listFiles();
                // Empty directories, and ones whose listing returns null, are deleted directly.
                // Otherwise the children are removed first, because File.delete cannot remove a
                // directory that still has contents.
                if (files == null || files.length == 0) {
                    f.delete();
                } else {
                    for (File child : files) {
                        deleteRecursively(child);
                    }
                    f.delete();
                }
            }
        }
    }

    /**
     * 清理周期是否到达
     */
    public static boolean isCleanIntervalExpired(long currentCleanTime, long lastCleanTime) {
        long diff = currentCleanTime - lastCleanTime;
        Logger.logWarn("距离上次清理时间" + diff);
        // 1000*60*60*24*7 is 604,800,000 ms, one week. It fits in an int, so the product does not
        // overflow before it is compared with the long.
        if (diff > 1000 * 60 * 60 * 24 * 7) { //大于一个星期
            return true;
        } else {
            return false;
        }
    }

    public static boolean shouldClearCache() {
        Logger.logWarn("缓存原始大小" + getTotalCacheSize());
        // The threshold is 100 MB, which is 104,857,600 bytes.
        return getTotalCacheSize() > 1024 * 1024 * 100;
    }


}
