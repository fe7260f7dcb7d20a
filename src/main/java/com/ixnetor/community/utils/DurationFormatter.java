/*
 * Turns second counts into Chinese-labelled duration text, and trims a float to at most two
 * decimals with trailing zeros dropped.
 */
package com.ixnetor.community.utils;

import java.text.DecimalFormat;

public class DurationFormatter {

    /**
     * Hours appear only when non-zero, minutes once hours or minutes are non-zero, and seconds for
     * any non-negative input: 3725 gives 1时2分5秒 and 3605 gives 1时0分5秒.
     */
    public static String formatDuration(long seconds) {
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 3600 % 60;
        StringBuffer sb = new StringBuffer();
        if (h > 0) {
            sb.append(h + "时");
        }
        if (m > 0 || h > 0) {
            sb.append(m + "分");
        }
        if (s >= 0) {
            sb.append(s + "秒");
        }
        return sb.toString();
    }

    public static String formatDurationShort(int seconds) {
        int hour = seconds / 3600;
        int min = (seconds % 3600) / 60;
        int sec = (seconds % 3600) % 60;

        if (hour > 0 || min > 0) {
            // With hours or minutes present, seconds round to the nearest minute and are not
            // shown: 90 gives 2分, 89 gives 1分, and 3600 gives 1小时.
            min += ((sec + 30) / 60);
            return (hour > 0 ? hour + "小时" : "") + ((min > 0 ? min + "分" : ""));
        }

        return sec + "秒";
    }

    public static String formatDecimal(float number) {
        if (number == 0) {
            return "0";
        }
        //保留两位小数
        DecimalFormat df = new DecimalFormat("#0.00");
        // The pattern always gives two decimals, so 2.5 becomes 2.50 and then 2.5, and 3 becomes
        // 3.00 and then 3.
        String format = df.format(number);
        if (format.endsWith(".00")) {
            format = format.replace(".00", "");
        } else if (format.endsWith(".0")) {
            format = format.replace(".0", "");
        } else if (format.endsWith("0")) {
            format = format.substring(0, format.length() - 1);
        }
        return format;
    }

}
