/*
 * Static forwards to UserSession for the uid, token, current user, diamonds and chosen city;
 * several pairs of methods return the same value under two names. getAccountSet is the one with
 * logic: it wraps the stored accounts together with the position of the current one.
 */
package com.ixnetor.community.util;

import com.ixnetor.community.entity.Account;
import com.ixnetor.community.entity.AccountSet;
import com.ixnetor.community.entity.CityEntity;
import com.ixnetor.community.entity.netbean.SyncMeResp;
import com.ixnetor.community.utils.AccountInfoUtils;
import com.ixnetor.community.utils.UserSession;

import java.util.List;

/**
 * 帐号管理（过渡版本的接口），读写 UserSession 的同一份登录会话。
 */
public class AccountManager {

    public static String getUid() {
        return UserSession.getUid();
    }

    public static String getCurrentUid() {
        return UserSession.getUid();
    }

    public static String getToken() {
        return UserSession.getToken();
    }

    public static SyncMeResp.UserEntity getUser() {
        return UserSession.getCurrentUser();
    }

    public static SyncMeResp.UserEntity getCurrentUser() {
        return UserSession.getCurrentUser();
    }

    public static void saveUser() {
        UserSession.saveUser();
    }

    public static String getDiamond() {
        return String.valueOf(UserSession.getDiamond());
    }

    public static String getDiamondCount() {
        return getDiamond();
    }

    public static CityEntity getSelectedCity() {
        return UserSession.getCurrentCity();
    }

    public static void saveSelectedCity(CityEntity city) {
        UserSession.setCurrentCity(city);
    }

    /** 已登录过的帐号，当前帐号为 currentIndex */
    public static AccountSet getAccountSet() {
        List<Account> accounts = UserSession.getAccounts();
        // No stored accounts gives null rather than an empty set.
        if (accounts.isEmpty()) {
            return null;
        }
        AccountSet set = new AccountSet();
        set.setAccounts(accounts);
        // indexOf gives -1 when the current account is not in the list or there is none, and max
        // turns that into 0, so the first account is marked current. With three accounts and the
        // current one second, the index is 1.
        set.setCurrentIndex(Math.max(0, accounts.indexOf(AccountInfoUtils.getCurrentAccount())));
        return set;
    }

    public static void removeAccount(Account account) {
        UserSession.removeAccount(account);
    }
}
