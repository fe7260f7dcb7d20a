/*
 * Static views of the current account over UserSession. The current user is parsed from the
 * session's "user" JSON text and cached together with that text, and saveChange writes the cached
 * object back. The other getters forward to UserSession, or derive a value from the current user
 * with a fallback when there is none.
 */
package com.ixnetor.community.utils;

import com.ixnetor.community.YzApplication;
import com.ixnetor.community.entity.Account;
import com.ixnetor.community.entity.CityEntity;
import com.ixnetor.community.entity.UserInfo;

/**
 * 当前帐号信息（旧版接口），数据与 UserSession 共用同一份登录会话。
 */
public class AccountInfoUtils {

    private static UserInfo.User user;
    private static String userJson;

    public static synchronized UserInfo.User getCurrentUser() {
        if (YzApplication.appContext == null) {
            return null;
        }
        // The stored JSON is read on each call but parsed again only when it differs from the text
        // last parsed. So edits to the returned object last until saveChange, unless the stored
        // text changed in the meantime.
        String json = UserSession.getString("user");
        if (json == null) {
            user = null;
        } else if (user == null || !json.equals(userJson)) {
            user = UserSession.gson.fromJson(json, UserInfo.User.class);
        }
        userJson = json;
        return user;
    }

    public static String getCurrentUid() {
        return UserSession.getUid();
    }

    public static String getCurrentToken() {
        return UserSession.getToken();
    }

    public static boolean isMe(String uid) {
        return uid != null && uid.equals(getCurrentUid());
    }

    public static boolean isMe(long uid) {
        return isMe(String.valueOf(uid));
    }

    /** 未加入阵营时为空串 */
    public static String getCurrentCampId() {
        UserInfo.User u = getCurrentUser();
        // A campId of 0 or below counts as no camp.
        return u == null || u.campId <= 0 ? "" : String.valueOf(u.campId);
    }

    public static int getCurrentBarId() {
        UserInfo.User u = getCurrentUser();
        // Without a user the bar id is -1 and the diamond count is 0; diamond is cast to int,
        // dropping any fraction.
        return u == null ? -1 : u.barId;
    }

    public static int getCurrentDiamondCount() {
        UserInfo.User u = getCurrentUser();
        return u == null ? 0 : (int) u.diamond;
    }

    /** 保存对当前用户的修改 */
    public static synchronized void saveChange() {
        if (user != null) {
            UserSession.putUser(user, false);
            // The stored text is remembered after writing, so the next getCurrentUser keeps this
            // object instead of parsing again.
            userJson = UserSession.getString("user");
        }
    }

    public static void insertOrUpdateAccount(String uid, String token, UserInfo.User u, int accountType) {
        UserSession.saveLogin(uid, token, u, accountType);
    }

    public static Account getCurrentAccount() {
        return UserSession.currentAccount();
    }

    public static void switchAccount(Account account) {
        UserSession.switchTo(account);
    }

    public static void exitCurrentUser() {
        UserSession.logoutCurrent();
    }

    public static CityEntity getCity() {
        return UserSession.getCityInfo();
    }

    public static void setCity(CityEntity city) {
        UserSession.setCurrentCity(city);
    }

    public static String getPlat() {
        return UserSession.getPlat();
    }

    public static String getCid() {
        return UserSession.getCid();
    }

    public static String getImsi() {
        return UserSession.getImsi();
    }

    public static String getAppversion() {
        return UserSession.getVersion();
    }
}
