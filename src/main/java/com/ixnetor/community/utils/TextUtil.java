/*
 * String and span helpers: blank checks, number and colour parsing with fallbacks, keyword
 * colouring and clickable ranges on SpannableStrings, display-width counting and cutting, and
 * file-suffix splitting. Display width counts any character whose UTF-8 form is three bytes as 2
 * and every other character as 1. displayWidth and truncateToWidth share this count, so text cut
 * by one measures within the limit by the other.
 */
package com.ixnetor.community.utils;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.ixnetor.community.ui.view.movement.LinkMovementHelper;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class TextUtil {


    private static final Pattern EMAIL_PATTERN = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");

    private static final Pattern PHONE_PATTERN = Pattern
            .compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$");

    private static final Pattern CHINESE_PATTERN = Pattern
            .compile("^[\\u4e00-\\u9fa5]*$ ");

    private static final Pattern LETTERS_PATTERN = Pattern
            .compile("^[A-Za-z]+$");


    public static boolean isBlank(CharSequence text) {
        // Only space, tab, CR and LF count as blank; other whitespace is content. A non-String
        // empty sequence fails the equals test but still returns true after the empty loop.
        if (text == null || "".equals(text))
            return true;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
                return false;
            }
        }
        return true;
    }

    public static boolean isNotBlank(String text) {
        return !isBlank(text);
    }

    public static String blankToEmpty(String text) {
        return (isBlank(text)) ? "" : text;
    }

    /**
     * 给TextView的一部分文字设置点击事件
     */
    public static void setClickableSpan(TextView textView, int start, int end, SpannableString builder,
                                        final View.OnClickListener listener) {
        // The movement method is set on textView, but the span goes on builder only, so builder
        // must be put into the view for the click to work.
        textView.setMovementMethod(new LinkMovementHelper());
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                listener.onClick(widget);
            }

            // The empty body keeps ClickableSpan's default underline and link colour off the text.
            @Override
            public void updateDrawState(TextPaint ds) {
                // 不改变文字样式
            }
        };
        builder.setSpan(clickableSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    public static boolean isLetters(CharSequence text) {
        if (isBlank(text)) {
            return false;
        }
        return LETTERS_PATTERN.matcher(text).matches();
    }


    public static int parseIntOrDefault(String ins, int defaultValue) {
        int value = defaultValue;
        try {
            // Any failure, including null or "12a", prints the stack trace and returns
            // defaultValue.
            value = Integer.parseInt(ins);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public static int objectToInt(Object object) {
        int value = 0;
        if (object != null) {
            // Null gives 0; otherwise the toString form is parsed, so "3.5" also gives 0.
            value = parseIntOrDefault(object.toString(), 0);
        }
        return value;
    }


    public static SpannableString colorKeywords(String text, int color,
                                                String... keywords) {
        SpannableString ss = new SpannableString(text);
        if (keywords == null || keywords.length <= 0) {
            return ss;
        }
        int start = 0;
        for (String keyword : keywords) {
            // Keywords that trim to empty are skipped, but the search uses the untrimmed keyword;
            // a null element throws here.
            if (TextUtils.isEmpty(keyword.trim()))
                continue;
            start = 0;
            // The search resumes after each match, so matches do not overlap: "aa" in "aaa" is
            // coloured once, at 0. EXCLUSIVE_INCLUSIVE spans grow when text is inserted at their
            // end.
            while (text.indexOf(keyword, start) >= 0) {
                int index = text.indexOf(keyword, start);
                start = index + keyword.length();
                int keywordLen = keyword.length();
                ss.setSpan(new ForegroundColorSpan(color), index, index
                        + keywordLen, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }
        return ss;
    }

    public static SpannableString colorRangeOrange(String text, String keywords, int index) {
        return colorRange(text, keywords, index, Color.parseColor("#ff6600"));
    }

    public static SpannableString colorRange(String text, String keyword, int index, int color) {
        SpannableString ss = new SpannableString(text);
        // Only the keyword's length is used: the span runs from index for that many characters and
        // throws if it passes the end of the text.
        ss.setSpan(new ForegroundColorSpan(color), index, index
                + keyword.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }


    public static SpannableString colorAllKeywords(String text,
                                                   String[] allmatch, int[] colors) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        int index = 0;
        for (int i = 0; i < allmatch.length; i++) {
            String keyword = allmatch[i];
            // 查找出所有关键字出现的位置
            Integer[] indexArr = indexesOf(text, keyword);
            for (Integer start : indexArr) {
                int end = start + keyword.length();

                // The colour counter runs across all keywords, not per keyword: with colours red
                // and green and keywords "a" then "b" on "a b a", the two a's get red and green
                // and the b gets red. colors must be non-empty whenever a match exists, or the
                // modulo divides by zero.
                int color = colors[index % colors.length];
                builder.setSpan(new ForegroundColorSpan(color), start, end,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                index++;
            }
        }
        return new SpannableString(builder);
    }


    private static Integer[] indexesOf(String text, String keyword) {
        int pos = 0;
        List<Integer> indexs = new ArrayList<>();
        if (keyword.isEmpty()) {
            return new Integer[0];
        }
        while ((pos = text.indexOf(keyword, pos)) >= 0) {
            indexs.add(pos);
            // Stepping by the keyword length keeps matches from overlapping; an empty keyword
            // yields no matches above.
            pos += keyword.length();
        }
        return indexs.toArray(new Integer[indexs.size()]);
    }


    public static String truncateToWidth(String str, int width) {
        String result = str;
        int len = str.length();
        int textDispWidth = 0;
        for (int i = 0; i < len; i++) {
            String sWord = str.substring(i, i + 1);
            try {
                // A three-byte UTF-8 character counts 2. With width 4, "ab中文" reaches 4 at 中 and 6
                // at 文, so it is cut to "ab中".
                if (sWord.getBytes("utf-8").length == 3) {
                    textDispWidth += 2;
                } else {
                    textDispWidth += 1;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            if (textDispWidth > width) {
                result = str.substring(0, i);
                break;
            }
        }
        return result;
    }


    public static int displayWidth(String str) {
        int textDispWidth = 0;
        for (int i = 0; i < str.length(); i++) {
            String sWord = str.substring(i, i + 1);
            try {
                if (sWord.getBytes("utf-8").length == 3) {
                    textDispWidth += 2;
                } else {
                    textDispWidth += 1;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return textDispWidth;
    }

    public static String getSuffix(String fileName) {
        if (fileName.contains(".")) {
            int lastDotIndex = fileName.lastIndexOf(".");
            // A trailing dot counts as no suffix: "a.tar.gz" gives "gz", and "name." gives an
            // empty string.
            if (lastDotIndex < fileName.length() - 1) {
                return fileName.substring(lastDotIndex + 1);
            }
        }
        return "";
    }

    public static String removeSuffix(String fileName) {
        if (fileName.contains(".")) {
            int lastDotIndex = fileName.lastIndexOf(".");
            // "a.tar.gz" becomes "a.tar"; a name ending in a dot, or without one, comes back
            // unchanged.
            if (lastDotIndex < fileName.length() - 1) {
                return fileName.substring(0, lastDotIndex);
            }
        }
        return fileName;
    }


    public static int parseColor(String color) {
        int parseColor = Color.WHITE;
        if (!isBlank(color)) {
            try {
                // Input is hex digits without '#', such as "ff0000"; blank or unparsable input
                // gives white.
                parseColor = Color.parseColor("#" + color);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return parseColor;
    }
}
