/*
 * Forwards emptiness checks to TextUtils and width, truncation and keyword coloring to TextUtil.
 * getLength and getTextLength make the same call, and so do highlightText and formatHighlight.
 */
package com.ixnetor.community.util;

import android.text.SpannableString;
import android.text.TextUtils;

import com.ixnetor.community.utils.TextUtil;

/**
 * Lengths count a Chinese character as 2 (TextUtil.displayWidth).
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence s) {
        return TextUtils.isEmpty(s);
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !TextUtils.isEmpty(s);
    }

    public static int getLength(String s) {
        return TextUtil.displayWidth(s);
    }

    public static int getTextLength(String s) {
        return TextUtil.displayWidth(s);
    }

    public static String truncate(String s, int maxLength) {
        return TextUtil.truncateToWidth(s, maxLength);
    }

    public static String formatName(String name) {
        // Turns null into an empty string, so the result can be shown or joined without a check.
        return name == null ? "" : name;
    }

    public static SpannableString highlightText(String text, int color, String[] keywords) {
        return TextUtil.colorKeywords(text, color, keywords);
    }

    public static SpannableString formatHighlight(String text, int color, String[] keywords) {
        return TextUtil.colorKeywords(text, color, keywords);
    }
}
