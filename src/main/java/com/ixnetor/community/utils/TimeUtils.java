/*
 * Formats epoch millisecond times as Chinese-locale strings. byDay picks one of four patterns by
 * how many calendar days back the time lies and whether it falls in the current year; formatTime
 * and formatChatTime each supply their own set of four patterns.
 */
package com.ixnetor.community.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times are milliseconds since the epoch.
 */
public class TimeUtils {

    /** Calendar days from time to today, 0 for today or later. */
    private static int daysAgo(long time) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        long start = c.getTimeInMillis();
        // start is today's local midnight. A time exactly 24 h before it gives (86400000 - 1) /
        // 86400000 + 1 = 1, which is yesterday, and one ms earlier gives 2. The -1 keeps each
        // midnight on its own day.
        return time >= start ? 0 : (int) ((start - time - 1) / 86400000L) + 1;
    }

    private static String format(long time, String pattern) {
        // A fresh SimpleDateFormat per call means no instance is ever shared between threads.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    private static String byDay(long time, String today, String yesterday, String thisYear, String older) {
        int days = daysAgo(time);
        Calendar c = Calendar.getInstance();
        // The year is read before setTimeInMillis moves the calendar to time, so it holds the
        // current year for the comparison.
        int year = c.get(Calendar.YEAR);
        c.setTimeInMillis(time);
        // Future times count as today. A time two days back in the current year uses thisYear, and
        // anything in an earlier year uses older.
        return format(time, days == 0 ? today : days == 1 ? yesterday : c.get(Calendar.YEAR) == year ? thisYear : older);
    }

    public static boolean isToday(long time) {
        // Compares local calendar dates as yyyyMMdd strings, so any hour of today matches.
        return format(time, "yyyyMMdd").equals(format(System.currentTimeMillis(), "yyyyMMdd"));
    }

    /** For lists: 14:05, 昨天, 03-12, 2015-03-12. */
    public static String formatTime(long time) {
        return byDay(time, "HH:mm", "昨天", "MM-dd", "yyyy-MM-dd");
    }

    /** For chat time headers: 14:05, 昨天 14:05, 03-12 14:05, 2015-03-12 14:05. */
    public static String formatChatTime(long time) {
        return byDay(time, "HH:mm", "昨天 HH:mm", "MM-dd HH:mm", "yyyy-MM-dd HH:mm");
    }

    public static String formatMsgTime(long time) {
        return format(time, "yyyy-MM-dd HH:mm");
    }

    public static String formatDuration(long seconds) {
        return DurationFormatter.formatDuration(seconds);
    }

    /** mm:ss */
    public static String formatSeconds(int seconds) {
        // 125 gives 02:05. From 6000 seconds on, the minutes take three digits, so 6000 gives
        // 100:00.
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
