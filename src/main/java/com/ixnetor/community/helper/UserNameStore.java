/*
 * Saves the user name in shared preferences under "UserName" and reads it back through
 * TextUtil.blankToEmpty.
 */
package com.ixnetor.community.helper;

import com.ixnetor.community.utils.TextUtil;
import com.ixnetor.community.utils.YZSharedPrefrenceUtils;

public class UserNameStore {
    public static void saveUserName(String name) {
        YZSharedPrefrenceUtils.putString("UserName", name);
    }

    public static String getUserName() {
        return TextUtil.blankToEmpty(YZSharedPrefrenceUtils.getString("UserName"));
    }
}
