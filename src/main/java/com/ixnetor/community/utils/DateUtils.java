/*
 * Turns epoch-millisecond times into short Chinese relative labels (just now, minutes, hours or
 * days ago) and passes absolute formatting to TimeUtils unchanged.
 */
package com.ixnetor.community.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Times are milliseconds since the epoch; the formatting is TimeUtils'.
 */
public class DateUtils {

    /** type 0 just now, 1 minutes, 2 hours, 3 days ago; data is the count. */
    public static class RecentDate {
        private final int type;
        private final long data;

        RecentDate(int type, long data) {
            this.type = type;
            this.data = data;
        }

        public int getType() {
            return type;
        }

        public long getData() {
            return data;
        }
    }

    public static RecentDate convertToRecentDate(long time) {
        // Future times clamp to zero and read as "just now". Integer division truncates, so 59.9
        // seconds is still 0 minutes.
        long minutes = Math.max(0, System.currentTimeMillis() - time) / 60000L;
        if (minutes < 1) return new RecentDate(0, 0);
        if (minutes < 60) return new RecentDate(1, minutes);
        // For example, 150 minutes ago gives type 2 with data 150 / 60 = 2 hours.
        if (minutes < 24 * 60) return new RecentDate(2, minutes / 60);
        // For example, 3000 minutes gives 3000 / 1440 = 2 days. There is no upper bound, so very
        // old times yield large day counts.
        return new RecentDate(3, minutes / (24 * 60));
    }

    public static String formatToRecentDateText(long time) {
        RecentDate date = convertToRecentDate(time);
        switch (date.getType()) {
            case 0:
                return "刚刚";
            case 1:
                return date.getData() + "分钟前";
            case 2:
                return date.getData() + "小时前";
            // The default branch covers type 3, which is the only other value convertToRecentDate
            // produces.
            default:
                return date.getData() + "天前";
        }
    }

    public static String formatToReadableDateText(long time) {
        return TimeUtils.formatChatTime(time);
    }

    /**
     * Gives the same result as formatToReadableDateText.
     */
    public static String formatDateTime(long time) {
        return TimeUtils.formatChatTime(time);
    }

    /** text as yyyy-MM-dd HH:mm. */
    public static String formatDateTime(String text) {
        try {
            // A new SimpleDateFormat is built on each call, so no formatter instance is shared
            // between threads.
            return formatDateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(text).getTime());
        } catch (ParseException e) {
            // Text that does not parse is returned unchanged rather than reformatted.
            return text;
        }
    }

    public static String formatDateTime2(long time) {
        return TimeUtils.formatMsgTime(time);
    }

    public static boolean isToday(long time) {
        return TimeUtils.isToday(time);
    }
}
