/*
 * Runs the login flow: loginByPassword and loginByType send a login request, and a reply with data
 * supplies the uid and token used to sync the user's own profile through UserSyncHelper.
 * loginByAccount skips the request and syncs with a saved account's uid and token. A single stored
 * LoginCallback receives the outcome, so a newer login call replaces the callback of an older one,
 * and reset drops it so pending replies reach no one.
 */
package com.ixnetor.community.helper;

import android.support.annotation.NonNull;

import com.ixnetor.community.YzApplication;
import com.ixnetor.community.entity.Account;
import com.ixnetor.community.entity.netbean.LoginRequest;
import com.ixnetor.community.entity.netbean.SyncMeResp;
import com.ixnetor.community.net.ApiRequests;
import com.ixnetor.community.net.MainThreadCallback;
import com.ixnetor.community.net.RequestCallback;
import com.ixnetor.community.utils.UserSession;

/**
 * 核心登陆助手，封装了所有针对登陆的request请求<br>
 */
public class LoginHelper {

    private static LoginHelper instance;
    private String uid;
    private String token;

    public static LoginHelper getInstance() {
        if (instance == null) instance = new LoginHelper();
        return instance;
    }

    public void reset() {
        callback = null;
    }

    public boolean isLoggedIn() {
        // Besides answering, clears YzApplication.isImReady on every call; logged in means a
        // current user exists and local friends are stored.
        YzApplication.isImReady = false;
        return UserSession.getCurrentUser() != null && FriendsSyncManager.hasLocalFriends();
    }

    public interface LoginCallback {
        void onLoginError();

        void onLoginResult(LoginRequest request);
    }

    /** 登陆结果回调,主要用来处理登陆结果 */
    private LoginCallback callback;

    /**
     * Login type forwarded to syncSelf; password login records 4, the other entry points take it
     * from the caller or the account.
     */
    private int loginType;

    public void loginByPassword(@NonNull LoginCallback callback, String userName, String md5Password) {
        this.callback = callback;
        loginType = 4;
        UserNameStore.saveUserName(userName); //保存账号
        ApiRequests.loginWithPassword(userName, md5Password, UserSession.getDeviceId(), loginListener);
    }

    public void loginByType(@NonNull LoginCallback callback, String userName, int loginType) {
        this.callback = callback;
        this.loginType = loginType;
        ApiRequests.loginWithType(userName, loginType, loginListener);
    }

    /** 切换到已保存的帐号：用它保存的 uid 和 token 同步自己的资料，同步成功即登录 */
    public void loginByAccount(Account account, @NonNull LoginCallback callback) {
        this.callback = callback;
        loginType = account.getCurrentLoginType();
        UserSyncHelper.syncSelf(account.getUid(), account.getToken(), loginType, syncListener);
    }

    private RequestCallback<LoginRequest> loginListener = new MainThreadCallback<LoginRequest>() {
        @Override
        public void onSuccessUi(LoginRequest loginReq) {
            // A reply with data continues into the profile sync and only finishes when
            // syncListener fires; a reply without data ends the attempt here without clearing the
            // callback.
            if (loginReq.httpRequestHasData()) {
                token = loginReq.token;
                uid = loginReq.uid;
                UserSyncHelper.syncSelf(uid, token, loginType, syncListener);
            } else if (callback != null) {
                callback.onLoginResult(loginReq);
            }
        }

        @Override
        public void onFailureUi() {
            // As in onSuccessUi, a reset before the failure arrives drops the reply.
            if (callback != null) callback.onLoginResult(null);
        }
    };

    // 自身更新
    UserSyncHelper.SelfUserCallback syncListener = new UserSyncHelper.SelfUserCallback() {
        // Both sync outcomes call the stored callback at most once and then clear it, so later
        // replies for this attempt reach no one.
        @Override
        public void onSelfSynced(SyncMeResp.UserEntity selfEntity) {
            if (callback != null) callback.onLoginError();
            callback = null;
        }

        @Override
        public void onSyncFailed(int code, String msg) {
            if (callback != null) callback.onLoginResult(null);
            callback = null;
        }
    };


}
