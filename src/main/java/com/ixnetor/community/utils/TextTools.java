package com.ixnetor.community.utils;

/**
 * 文本监测
 * 
 */
public class TextTools {

    /**
     * 判断是否是符合手机号码格式的数字 规则：以1开头且长度为11
     * 
     * @param number
     * @return
     */
    public static boolean isPhoneNumber(String number) {
        // A null number throws NullPointerException. Only length and the leading "1" are checked,
        // not that every character is a digit.
        return number.length() == 11 && number.startsWith("1");
    }

    /**
     * 判断密码是否合格 规则：非空且长度不少于6
     * 
     * @param psw
     * @return
     */
    public static boolean isPassword(String psw) {
        // False when the password is empty or shorter than 6 characters; "abcdef" passes.
        return StringUtils.isEmpty(psw) || psw.length() < 6 ? false : true;
    }

}
