/*
 * Converts Chinese text to lowercase, toneless pinyin with pinyin4j. getPingYin converts a whole
 * string, and getFirstPingYin converts only its first character. getFirstLetter uppercases the
 * first character of that result to give an index letter. isSpecialCharacter decides when a string
 * falls into the "#" group.
 */
package com.ixnetor.community.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音
 */

public class PingYinUtil {

    /**
     * 将字符串中的中文转化为拼音,其他字符转为小写
     */
    public static String getPingYin(String inputString) {
        if (inputString == null) {
            return "";
        }
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // WITH_V writes the ü vowel as the letter v.
        format.setVCharType(HanyuPinyinVCharType.WITH_V);

        char[] input = inputString.trim().toCharArray();
        StringBuilder output = new StringBuilder();

        try {
            for (int i = 0; i < input.length; i++) {
                // Returns null for characters that are not Chinese; for a character with several
                // readings only the first is used, so "张A" becomes "zhanga".
                String[] temp = PinyinHelper.toHanyuPinyinStringArray(input[i], format);
                if (temp != null) {
                    output.append(temp[0]);
                } else {
                    output.append(Character.toLowerCase(input[i]));
                }
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            e.printStackTrace();
        }
        return output.toString();
    }

    /**
     * 返回首拼
     */
    public static String getFirstPingYin(String inputString) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // Empty input, or a first character that is neither a CJK ideograph in U+4E00–U+9FA5 nor
        // an ASCII letter, goes to the "#" group.
        if (StringUtils.isEmpty(inputString) || isSpecialCharacter(inputString.substring(0, 1))) {
            return "#";
        }
        char input = inputString.trim().charAt(0);
        StringBuilder output = new StringBuilder();
        try {
            String[] temp = PinyinHelper.toHanyuPinyinStringArray(input, format);
            if (temp != null) {
                output.append(temp[0]);
            } else {
                // A non-Chinese first character is kept as is and not lowercased, unlike in
                // getPingYin.
                output.append(input);
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            e.printStackTrace();
        }
        return output.toString();
    }

    /**
     * 取首拼的第一个字符（大写）
     */
    public static char getFirstLetter(String chines) {
        // "北京" gives "bei" and then 'B'; a "#" result stays '#'.
        return Character.toUpperCase(getFirstPingYin(chines).charAt(0));
    }

    /**
     * 是否为汉字和字母以外的字符
     */
    public static boolean isSpecialCharacter(String c) {
        // matches tests the whole string, so the letter pattern accepts a single character only;
        // the caller passes one-character strings.
        return !(c.matches("[\\u4E00-\\u9FA5]+") || c.matches("[A-Za-z]"));
    }
}
