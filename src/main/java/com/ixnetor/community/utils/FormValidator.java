/*
 * Checks form input: a phone number only by length 11 and a leading 1, and a password by being
 * non-blank with six or more characters.
 */
package com.ixnetor.community.utils;

public class FormValidator {

    /**
     * 验证是否是合法手机号
     */
    public static boolean isPhoneNumber(String phoneNumber) {
        return (phoneNumber.length() == 11 && phoneNumber.startsWith("1"));
    }


    public static boolean isValidPassword(String password) {
        return !TextUtil.isBlank(password) && password.length() >= 6;
    }

}
