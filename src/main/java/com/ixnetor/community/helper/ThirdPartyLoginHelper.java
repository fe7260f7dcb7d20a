/*
 * Handles login for an activity in one of two ways: by account and password (type 4), or by
 * authorizing on a third-party platform and then logging in with the returned open id. Both paths
 * end in loginListener, which hides the activity's dialogs and branches on the response code.
 * Unregistered users go to the sex and nickname registration screen; other results go to the
 * caller's error callback. The callback, the credentials and the third-party info are kept in
 * fields that each new login overwrites.
 */
package com.ixnetor.community.helper;

import com.ixnetor.community.R;
import com.ixnetor.community.YzApplication;
import com.ixnetor.community.base.BaseActivity;
import com.ixnetor.community.entity.RegisterBean;
import com.ixnetor.community.entity.ThirdUserInfoBean;
import com.ixnetor.community.entity.netbean.LoginRequest;
import com.ixnetor.community.ui.activity.RegisterSexNickName_;
import com.ixnetor.community.utils.LogoutUtils;
import com.ixnetor.community.utils.Logger;

/** 第三方登录 */
public class ThirdPartyLoginHelper {

    public interface LoginCallback {

        void onCancel();

        void onError(String error);
    }

    private BaseActivity activity;
    private LoginCallback callback;
    private ThirdUserInfoBean thirdUserInfo;
    private String account;
    private String password;

    public ThirdPartyLoginHelper(BaseActivity activity) {
        this.activity = activity;
    }

    public void login(int loginType, String account, String password, LoginCallback callback) {
        if (loginType == 4) {
            loginByAccount(account, password, callback);
        } else {
            authorizeAndLogin(loginType, callback);
        }

    }

    public void loginByAccount(String account, String password, LoginCallback listener) {
        this.callback = listener;
        this.account = account;
        this.password = password;
        LoginHelper.getInstance().loginByPassword(loginListener, account, password);
    }

    public void loginByThirdParty(ThirdUserInfoBean info, LoginCallback listener) {
        thirdUserInfo = info;
        callback = listener;
        LoginHelper.getInstance().loginByType(loginListener, info.openId, info.openType);
    }

    public void authorizeAndLogin(int loginType, LoginCallback listener) {
        this.callback = listener;
        // Each authorize attempt builds its own listener, and that listener unregisters itself
        // from ThirdPartyLoginManager on either outcome before doing anything else.
        ThirdPartyLoginManager.ThirdLoginListener thirdLoginListener = new ThirdPartyLoginManager.ThirdLoginListener() {

            @Override
            public boolean onSucceeded(int loginType, ThirdUserInfoBean thirdInfo) {
                // 取消监听
                ThirdPartyLoginManager.getInstance().clearListener();
                // The platform type from authorization is sent with the open id. If the info is
                // null, the flow ends without calling back.
                if (thirdInfo != null) {
                    Logger.logInfo(thirdInfo.toString());
                    thirdUserInfo = thirdInfo;
                    LoginHelper.getInstance().loginByType(loginListener, thirdInfo.openId, loginType);
                }
                return false;
            }

            @Override
            public boolean onFailed(int errorCode) {
                // 取消监听
                ThirdPartyLoginManager.getInstance().clearListener();
                if (callback != null) {
                    // Error code 0 is reported as a cancelled authorization, and any other code as
                    // a failed one.
                    if (errorCode == 0) {
                        callback.onError("授权取消");
                    } else {
                        callback.onError("授权失败");
                    }
                }
                return false;
            }
        };
        ThirdPartyLoginManager.getInstance().loginByPlatform(loginType, thirdLoginListener);
    }

    private LoginHelper.LoginCallback loginListener = new LoginHelper.LoginCallback() {

        @Override
        public void onLoginResult(LoginRequest response) {
            // 隐藏loading框
            LoginHelper.getInstance().reset();
            // Dialogs are dismissed before the branching, so every result path leaves the activity
            // with no loading UI.
            activity.dismissCustomDialog();
            activity.dismissBtnDialog();
            if (response == null) {
                if (callback != null) {
                    callback.onError(YzApplication.appContext.getString(R.string.connect_error));
                }
            } else {
                switch (response.code) {
                // Code -26 copies the server uid into the stored third-party info and opens
                // registration with it.
                case -26: // 三方平台没注册
                    if (thirdUserInfo != null) {
                        thirdUserInfo.uid = response.uid;
                    }
                    RegisterSexNickName_.intent(activity).extra_from_thirdPlatform(true).extra_thirdUserBean(thirdUserInfo).start();
                    break;
                // Codes -10 and -11 open registration with the typed account and password plus the
                // server's platuid. Those account fields are set only by loginByAccount.
                case -11:
                case -10:
                    RegisterBean rb = new RegisterBean();
                    rb.account = account;
                    rb.pwd = password;
                    rb.uuid = response.platuid;
                    RegisterSexNickName_.intent(activity).extra_registerBean(rb).start();
                    break;
                default:
                    if (callback != null) {
                        callback.onError(response.getMsg());
                    }
                    break;
                }
            }
        }

        @Override
        public void onLoginError() {
            LoginHelper.getInstance().reset();
            LogoutUtils.clearCachedData();
            // 通知同步好友
            FriendsSyncManager.getInstance().setSyncCallback(authListener);
            FriendsSyncManager.getInstance().startSync();
        }

    };

    private FriendsSyncManager.SyncCallback authListener = new FriendsSyncManager.SyncCallback() {
        @Override
        public void onSuccess() {
            // The sync callback is cleared first, so later sync results no longer reach this
            // helper; setSyncCallback(null) also clears the done listener.
            FriendsSyncManager.getInstance().setSyncCallback(null);
            activity.dismissCustomDialog();
            if (callback != null) {
                // A successful sync is reported to the caller as onCancel, and a failed one as
                // onError with a null message.
                callback.onCancel();
            }
        }

        @Override
        public void onFailure() {
            FriendsSyncManager.getInstance().setSyncCallback(null);
            activity.dismissCustomDialog();
            if (callback != null) {
                callback.onError(null);
            }
        }
    };

}
