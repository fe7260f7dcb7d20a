/*
 * Holds one logged-in account: the synced profile response, uid, token and login type. The
 * constructor turns the login type into three flags, using the same codes as LoginConstants.
 * Equality compares only uid, so two instances for the same user with different tokens count as
 * equal.
 */
package com.ixnetor.community.entity;

import com.ixnetor.community.entity.netbean.SyncMeResp;

/**
 * 账号实体
 **/
public class Account {
    private static final String CURRENT_LOGIN_TYPE = "current_login_type";
    private static final String ACCOUNT_QQ_LOGIN_KEY = "Account_Qq_Login";
    private static final String ACCOUNT_WECHAT_LOGIN_KEY = "Account_Wechat_Login";
    private static final String ACCOUNT_SINAWEIBO_LOGIN_KEY = "Account_SinaWeibo_Login";
    private SyncMeResp syncMeResp;
    private String uid;
    private String token;
    private boolean isQqLogin;
    private boolean isWechatLogin;
    private boolean isWeiBoLogin;

    private int loginType;

    public Account(SyncMeResp syncMeResp, String uid, String token, int loginType) {
        this.syncMeResp = syncMeResp;
        this.uid = uid;
        this.token = token;
        this.loginType = loginType;
        // With the codes of LoginConstants, loginType 2 sets only isWechatLogin, while loginType 4
        // or any other value leaves all three flags false.
        if (loginType == 1) {
            isQqLogin = true;
        } else if (loginType == 2) {
            isWechatLogin = true;
        } else if (loginType == 3) {
            isWeiBoLogin = true;
        }
        this.loginType = loginType;

    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Account)) {
            return false;
        }
        Account a = (Account) o;
        // Throws NullPointerException when the other account's uid is null; a null uid on this
        // side only gives false.
        return a.uid.equals(uid);
    }


    /**
     * getUser and getConfig read straight from the stored SyncMeResp, so both throw
     * NullPointerException if the account was built with a null response.
     */
    public SyncMeResp.UserEntity getUser() {
        return syncMeResp.user;
    }

    public SyncMeResp.ConfigEntity getConfig() {
        return syncMeResp.config;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public boolean isQqLogin() {
        return isQqLogin;
    }

    public boolean isWechatLogin() {
        return isWechatLogin;
    }

    public boolean isSinaWeiboLogin() {
        return isWeiBoLogin;
    }

    public int getCurrentLoginType() {
        return loginType;
    }
}
