/*
 * Reads a distribution channel name from a marker entry inside the app's own APK and caches it in
 * a static field. getChannel returns the cached name if there is one. Otherwise it scans the APK
 * zip for the first entry whose name starts with META-INF/ plus the prefix, and takes the text
 * after the first underscore. An empty result falls back to defaultChannel and is not cached, so
 * the next call scans the APK again.
 */
package com.ixnetor.community.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelUtils {
    private static String channelName;

    /**
     * 获取渠道号
     *
     * @param context
     * @return channel or defaultChannel
     */
    public static String getChannel(Context context, String defaultChannel) {
        if (!TextUtils.isEmpty(channelName)) {
            return channelName;
        }

        channelName = readChannelFromApk(context, "yazhaichannel");

        if (TextUtils.isEmpty(channelName)) {
            return defaultChannel;
        } else {
            return channelName;
        }
    }

    private static String readChannelFromApk(Context context, String prefix) {
        String apkFile = context.getApplicationInfo().sourceDir;
        String fileName = "META-INF/" + prefix;
        ZipFile apkZip = null;
        try {
            apkZip = new ZipFile(apkFile);
            Enumeration<? extends ZipEntry> entries = apkZip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String entryName = entry.getName();
                if (entryName.startsWith(fileName)) {
                    String[] split = entryName.split("_");
                    if (split.length >= 2) {
                        // Example: META-INF/yazhaichannel_abc_def splits at underscores, and the
                        // text after the first one, abc_def, is returned whole.
                        return entryName.substring(split[0].length() + 1);
                    } else {
                        return "";
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (apkZip != null) {
                try {
                    apkZip.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Read errors and a missing entry both give an empty string, which getChannel treats as no
        // channel.
        return "";
    }

}
