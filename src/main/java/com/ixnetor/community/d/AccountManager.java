package com.ixnetor.community.d;

import com.ixnetor.community.entity.netbean.SyncMeResp;

/**
 * 混淆名：即 util.AccountManager（当前登录的用户）
 */
public class AccountManager {

    public static String getUid() {
        return com.ixnetor.community.util.AccountManager.getUid();
    }

    public static SyncMeResp.UserEntity getUser() {
        return com.ixnetor.community.util.AccountManager.getUser();
    }

    public static void saveUser() {
        com.ixnetor.community.util.AccountManager.saveUser();
    }
}
