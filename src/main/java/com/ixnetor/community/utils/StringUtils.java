/*
 * String helpers that mostly forward to TextUtil: emptiness checks, display length and truncation,
 * file suffix handling, integer parsing and several keyword-coloring overloads. One coloring
 * overload builds its spans here directly.
 */
package com.ixnetor.community.utils;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.List;

/**
 * Lengths count a Chinese character as 2 (TextUtil.displayWidth); the default highlight is orange.
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence s) {
        return TextUtils.isEmpty(s);
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !TextUtils.isEmpty(s);
    }

    public static String getNotNullString(String s) {
        // Maps null to the empty string so callers can concatenate or compare without a null
        // check.
        return s == null ? "" : s;
    }

    public static int getStringLength(String s) {
        return TextUtil.displayWidth(s);
    }

    public static String getLimitSubString(String s, int maxLength) {
        return TextUtil.truncateToWidth(s, maxLength);
    }

    public static String getFilePostfix(String fileName) {
        return TextUtil.getSuffix(fileName);
    }

    public static String getNameWithoutPostfix(String fileName) {
        return TextUtil.removeSuffix(fileName);
    }

    public static int toInt(String s) {
        // Falls back to 0, so callers cannot tell a missing or malformed number from a real "0".
        return TextUtil.parseIntOrDefault(s, 0);
    }

    public static SpannableString processColor(String text, String keyword, int index) {
        return TextUtil.colorRangeOrange(text, keyword, index);
    }

    public static SpannableString processColor(String text, String keyword, int index, int color) {
        return TextUtil.colorRange(text, keyword, index, color);
    }

    public static SpannableString processColor(String text, String... keywords) {
        // #ff6600 is the default highlight color, used whenever no color is passed.
        return TextUtil.colorKeywords(text, Color.parseColor("#ff6600"), keywords);
    }

    public static SpannableString processColor(String text, int color, String... keywords) {
        return TextUtil.colorKeywords(text, color, keywords);
    }

    public static SpannableString processColor(String text, String[] keywords, int[] colors) {
        return TextUtil.colorAllKeywords(text, keywords, colors);
    }

    /** Colors length chars from each position. */
    public static SpannableString processColor(String text, List<Integer> positions, int color, int length) {
        // Positions are used as given and may overlap; each one yields its own span.
        SpannableString ss = new SpannableString(text);
        for (int start : positions) {
            // A new span object per position is needed, because setting the same span instance
            // again moves it instead of adding a second range. For example, positions [0, 6] with
            // length 2 on "hello world" color "he" and "wo". A start + length past the end of the
            // text makes setSpan throw IndexOutOfBoundsException.
            ss.setSpan(new ForegroundColorSpan(color), start, start + length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }
}
