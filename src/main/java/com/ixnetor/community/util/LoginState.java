/*
 * isGuest depends only on whether UserSession has a current user, not on the loginState value that
 * isLoggingIn checks.
 */
package com.ixnetor.community.util;

import com.ixnetor.community.YzApplication;
import com.ixnetor.community.utils.UserSession;

/**
 * YzApplication.loginState: 1 while a login runs, 2 after logout.
 */
public class LoginState {

    public static boolean isLoggingIn() {
        return YzApplication.loginState == 1;
    }

    public static boolean isGuest() {
        return UserSession.getCurrentUser() == null;
    }
}
