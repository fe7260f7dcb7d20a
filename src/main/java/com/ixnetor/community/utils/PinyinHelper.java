/*
 * Offers the inherited getPingYin conversion under the name getPinyin.
 */
package com.ixnetor.community.utils;

/**
 * 汉字转拼音（PingYinUtil 的新名字）
 */
public class PinyinHelper extends PingYinUtil {

    public static String getPinyin(String inputString) {
        return getPingYin(inputString);
    }
}
