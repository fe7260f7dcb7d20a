/*
 * Keeps the login session in one preferences file: uid, token and login type under their own keys,
 * the current user as a single JSON object, and the saved accounts as a JSON array. saveLogin and
 * switchTo write those keys and then rebuild the user JSON through putUser. getCurrentUser parses
 * that JSON into a cached CurrentUser and re-parses it only when the stored text changes; saveUser
 * writes edits of the cached object back. Every write uses commit, so it is on disk when the call
 * returns.
 */
package com.ixnetor.community.utils;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.ixnetor.community.YzApplication;
import com.ixnetor.community.entity.Account;
import com.ixnetor.community.entity.CityEntity;
import com.ixnetor.community.entity.ThirdUserInfoBean;
import com.ixnetor.community.entity.netbean.SyncMeResp;
import com.ixnetor.community.helper.UserSyncHelper;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 登录会话：uid、token、登录方式和当前用户（JSON）都存在 SharedPreferences "yz_session" 中，
 * AccountInfoUtils、AccountInfo 和 util.AccountManager 读写的是同一份数据。
 */
public class UserSession {

    private static final String PREF_NAME = "yz_session";
    /**
     * All these keys share the one file, so clearPreferences(PREF_NAME) wipes every one of them,
     * the account list included.
     */
    private static final String KEY_UID = "uid", KEY_TOKEN = "token", KEY_LOGIN_TYPE = "login_type",
            KEY_USER = "user", KEY_CITY = "city", KEY_THIRD_USER = "third_user", KEY_ACCOUNTS = "accounts";
    static final Gson gson = new Gson();

    /**
     * user caches the parsed KEY_USER JSON and userJson the text it was parsed from. The
     * synchronized methods that touch them all hold the class lock.
     */
    private static CurrentUser user;
    private static String userJson;

    /** 当前用户；城市编码取自当前选择的城市 */
    public static class CurrentUser extends SyncMeResp.UserEntity {
        public int getCityCode() {
            CityEntity city = getCityInfo();
            // With no stored city the code is 0 here, whereas getCityId reports -1 for the same
            // case.
            return city == null ? 0 : city.getCityCode();
        }
    }

    static SharedPreferences prefs() {
        // YzApplication.appContext must already be set, or this throws NullPointerException.
        return YzApplication.appContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    static String getString(String key) {
        return prefs().getString(key, null);
    }

    /** 把 u 的字段合并进已保存的用户 JSON（replace 为 true 时先清空） */
    static synchronized void putUser(Object u, boolean replace) {
        String old = getString(KEY_USER);
        // The stored text must be a JSON object, or parsing it throws.
        JsonObject obj = replace || old == null ? new JsonObject() : new JsonParser().parse(old).getAsJsonObject();
        if (u != null) {
            // u's fields are laid over the old ones key by key, so fields absent from u keep their
            // old values. For example, old {"gold":5,"lev":3} merged with a u that serialises to
            // {"gold":8} gives {"gold":8,"lev":3}. Gson leaves out null fields by default, so a
            // null field never clears a stored value.
            for (Map.Entry<String, JsonElement> e : gson.toJsonTree(u).getAsJsonObject().entrySet()) {
                obj.add(e.getKey(), e.getValue());
            }
        }
        String uid = getString(KEY_UID);
        if (uid != null) {
            // The stored uid overrides any uid field that u carried.
            obj.addProperty("uid", uid);
        }
        prefs().edit().putString(KEY_USER, obj.toString()).commit();
    }

    /** 保存登录：uid 变化时不保留上一个用户的字段，并记入帐号列表 */
    static synchronized void saveLogin(String uid, String token, Object u, int loginType) {
        // sameUser must be computed before the commit below overwrites KEY_UID.
        boolean sameUser = uid != null && uid.equals(getString(KEY_UID));
        prefs().edit().putString(KEY_UID, uid).putString(KEY_TOKEN, token).putInt(KEY_LOGIN_TYPE, loginType).commit();
        // A different or null uid replaces the user JSON, so the previous account's fields don't
        // carry over.
        putUser(u, !sameUser);
        List<Account> accounts = getAccounts();
        Account account = currentAccount();
        // Removing and then re-adding moves this account to the end of the list; finding the
        // earlier entry depends on Account.equals.
        accounts.remove(account);
        accounts.add(account);
        saveAccounts(accounts);
    }

    static Account currentAccount() {
        // Yields null when there is no stored uid or no user JSON.
        if (getString(KEY_UID) == null || getCurrentUser() == null) {
            return null;
        }
        SyncMeResp resp = new SyncMeResp();
        resp.user = getCurrentUser();
        return new Account(resp, getUid(), getToken(), getLoginType());
    }

    /** 登录过的帐号列表 */
    public static List<Account> getAccounts() {
        String json = getString(KEY_ACCOUNTS);
        // The TypeToken keeps the List<Account> element type, so Gson builds Account objects
        // rather than maps.
        List<Account> list = json == null ? null : gson.<List<Account>>fromJson(json, new TypeToken<List<Account>>() {}.getType());
        return list == null ? new ArrayList<Account>() : list;
    }

    static void saveAccounts(List<Account> accounts) {
        prefs().edit().putString(KEY_ACCOUNTS, gson.toJson(accounts)).commit();
    }

    public static synchronized void removeAccount(Account account) {
        List<Account> accounts = getAccounts();
        accounts.remove(account);
        saveAccounts(accounts);
    }

    /** 切换到已保存的帐号 */
    static synchronized void switchTo(Account account) {
        // KEY_UID is committed first because putUser reads it to stamp the uid into the replaced
        // user JSON.
        prefs().edit().putString(KEY_UID, account.getUid()).putString(KEY_TOKEN, account.getToken())
                .putInt(KEY_LOGIN_TYPE, account.getCurrentLoginType()).commit();
        putUser(account.getUser(), true);
    }

    /** 退出当前用户，帐号列表保留 */
    static synchronized void logoutCurrent() {
        // KEY_CITY, KEY_THIRD_USER and KEY_ACCOUNTS stay, so the city and the account list outlive
        // logout.
        prefs().edit().remove(KEY_UID).remove(KEY_TOKEN).remove(KEY_LOGIN_TYPE).remove(KEY_USER).commit();
    }

    public static synchronized CurrentUser getCurrentUser() {
        // Before the application context exists this returns null instead of failing in prefs().
        if (YzApplication.appContext == null) {
            return null;
        }
        String json = getString(KEY_USER);
        if (json == null) {
            user = null;
        } else if (user == null || !json.equals(userJson)) {
            user = gson.fromJson(json, CurrentUser.class);
        }
        userJson = json;
        return user;
    }

    public static CurrentUser getUser() {
        return getCurrentUser();
    }

    public static CurrentUser getUserInfo() {
        return getCurrentUser();
    }

    public static CurrentUser getInstance() {
        return getCurrentUser();
    }

    /** 保存内存中被修改过的当前用户 */
    public static synchronized void saveUser() {
        if (user != null) {
            // Merges without replace, so keys in the stored JSON that the object does not
            // serialise are kept.
            putUser(user, false);
            // Recording the merged text means the next getCurrentUser keeps this instance instead
            // of re-parsing it.
            userJson = getString(KEY_USER);
        }
    }

    public static void saveCurrentUser() {
        saveUser();
    }

    public static void saveUserInfo() {
        saveUser();
    }

    public static void saveSession(String uid, String token, SyncMeResp syncMeResp, int loginType) {
        // Only syncMeResp.user is stored, and syncMeResp must not be null.
        saveLogin(uid, token, syncMeResp.user, loginType);
    }

    public static void saveThirdUserInfo(ThirdUserInfoBean bean) {
        prefs().edit().putString(KEY_THIRD_USER, gson.toJson(bean)).commit();
    }

    /** 重新从服务器同步自己的资料 */
    public static void refreshUser() {
        UserSyncHelper.syncSelfInfo(null);
    }

    public static String getPreferenceName() {
        return PREF_NAME;
    }

    public static synchronized void clearPreferences(String name) {
        YzApplication.appContext.getSharedPreferences(name, Context.MODE_PRIVATE).edit().clear().commit();
        // The cache is dropped whichever file was cleared, so the next getCurrentUser reads from
        // storage again.
        user = null;
        userJson = null;
    }

    public static String getUid() {
        return getString(KEY_UID);
    }

    public static String getUserId() {
        return getUid();
    }

    public static String getCurrentUserId() {
        return getUid();
    }

    public static String getUserIdString() {
        return getUid();
    }

    public static String getUserKey() {
        return getUid();
    }

    public static int getUidAsInt() {
        String uid = getUid();
        // Integer.parseInt throws NumberFormatException for a non-numeric uid or one beyond int
        // range; getConnectUid parses as long instead.
        return uid == null ? 0 : Integer.parseInt(uid);
    }

    public static int getCurrentUid() {
        return getUidAsInt();
    }

    public static int getUidString() {
        return getUidAsInt();
    }

    public static long getConnectUid() {
        String uid = getUid();
        return uid == null ? 0 : Long.parseLong(uid);
    }

    public static String getToken() {
        return getString(KEY_TOKEN);
    }

    public static int getLoginType() {
        // Returns 4 when no login type is stored, for example after logoutCurrent.
        return prefs().getInt(KEY_LOGIN_TYPE, 4);
    }

    public static boolean isCurrentUser(String uid) {
        return uid != null && uid.equals(getUid());
    }

    public static boolean isSelf(int uid) {
        // getUid is checked first so that, with no login, a uid of 0 does not match the 0 that
        // getUidAsInt returns.
        return getUid() != null && uid == getUidAsInt();
    }

    public static String getBoundPhone() {
        CurrentUser u = getCurrentUser();
        return u == null ? null : u.phone;
    }

    public static int getDiamond() {
        CurrentUser u = getCurrentUser();
        return u == null ? 0 : u.diamond;
    }

    public static int getGold() {
        CurrentUser u = getCurrentUser();
        return u == null ? 0 : u.gold;
    }

    /** 在线等级 (lev), the level the 我 tab shows */
    public static int getLevel() {
        CurrentUser u = getCurrentUser();
        return u == null ? 0 : u.lev;
    }

    public static CityEntity getCityInfo() {
        String json = getString(KEY_CITY);
        return json == null ? null : gson.fromJson(json, CityEntity.class);
    }

    public static CityEntity getCurrentCity() {
        return getCityInfo();
    }

    public static void setCurrentCity(CityEntity city) {
        prefs().edit().putString(KEY_CITY, gson.toJson(city)).commit();
    }

    /** 未选择城市时为 -1 */
    public static int getCityId() {
        CityEntity city = getCityInfo();
        return city == null ? -1 : city.getCityCode();
    }

    public static String getPlat() {
        return "android";
    }

    public static String getCid() {
        try {
            return ChannelUtils.getChannel(YzApplication.appContext, "default");
        } catch (Exception e) {
            // Any exception from the channel lookup also yields "default".
            return "default";
        }
    }

    public static String getImsi() {
        Context ctx = YzApplication.appContext;
        try {
            // The subscriber id is read only with READ_PHONE_STATE granted. Without it, on a null
            // id, or on failure, the result is the empty string.
            if (ctx.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                String imsi = ((TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
                return imsi == null ? "" : imsi;
            }
        } catch (Exception e) {
            Logger.logWarn("读取 imsi 失败：" + e);
        }
        return "";
    }

    public static String getVersion() {
        try {
            Context ctx = YzApplication.appContext;
            String v = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
            // A null versionName, like a missing package, becomes "".
            return v == null ? "" : v;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getAppVersion() {
        return getVersion();
    }

    public static String getDeviceId() {
        return TCAgent.getDeviceId(YzApplication.appContext);
    }
}
