/*
 * Checks phone numbers and passwords by passing each straight to FormValidator and returning its
 * answer.
 */
package com.ixnetor.community.utils;

public class NumberTextUtils {

    public static boolean isValidPhoneNumber(String phoneNumber) {
        return FormValidator.isPhoneNumber(phoneNumber);
    }

    public static boolean isValidPassword(String password) {
        return FormValidator.isValidPassword(password);
    }
}
