/*
 * Runs password login, third-party login and account switching through one shared instance. A
 * request goes out through HttpUtils, and the shared loginCallBack keeps the returned token and
 * uid. SyncUserInfoHelper then fetches the user's profile, and syncInfoListener reports the
 * outcome to whichever listener the last call stored. Only one listener is held, so starting a
 * second login before the first ends sends both results to the newer listener. The listener is
 * cleared after a profile sync finishes, but not after a failed login response or a network error.
 */
package com.ixnetor.community.helper;

import android.support.annotation.NonNull;

import com.ixnetor.community.entity.Account;
import com.ixnetor.community.entity.UserInfo;
import com.ixnetor.community.entity.netbean.LoginRequest;
import com.ixnetor.community.net.HttpUtils;
import com.ixnetor.community.net.YzRequestCallBack;
import com.ixnetor.community.utils.AccountInfoUtils;

public class AccountManager {
    
    /**
     * Lazily creates the shared instance on its first call.
     */
    public static AccountManager getInstance() {
        if (manager == null)
            manager = new AccountManager();
        return manager;
    }
    
    public void removeListener() {
        listener = null;
    }
    
    private ILoginVerifyListener listener;
    
    /**
     * Makes no request; it is true only when both a stored current account and friends data exist.
     */
    public boolean initLogin() {
        return AccountInfoUtils.getCurrentAccount() != null &&
                LoadDataManager.hasFriendsData();
    }
    
    public void startLogin(@NonNull ILoginVerifyListener listener, String platid, String pwd) {
        this.listener = listener;
        // Password login is recorded as type 4, while third-party logins store their platform
        // type; the value is passed on to the profile sync.
        this.loginType = 4;
        UserTool.setAccount(platid);
        HttpUtils.requestLogin(platid, pwd, AccountInfoUtils.getCurrentToken(), loginCallBack);
    }
    
    public void startThirdPlatLogin(@NonNull ILoginVerifyListener listener, String openId, int
            platType) {
        this.listener = listener;
        this.loginType = platType;
        HttpUtils.requestThirdPlatLogin(openId, platType, loginCallBack);
    }
    
    private YzRequestCallBack<LoginRequest> loginCallBack = new YzRequestCallBack<LoginRequest>() {
        @Override
        public void onSuccess(LoginRequest requestResult) {
            // Only a response carrying data goes on to the profile sync, which uses the token and
            // uid saved here.
            if (requestResult.httpRequestHasData()) {
                myToken = requestResult.token;
                myUid = requestResult.uid;
                //同步个人用户资料
                SyncUserInfoHelper.newInstance(syncInfoListener).syncMyInfo(myUid, myToken,
                        loginType);
            } else if (listener != null) {
                listener.onLoginVerifyFailed(requestResult);
            }
        }
        
        @Override
        public void onFailure(Exception e) {
            if (listener != null) {
                // A network error passes null instead of a request, so listeners must handle a
                // missing argument.
                listener.onLoginVerifyFailed(null);
            }
        }
    };
    
    
    private static AccountManager manager;
    private String myUid;
    private String myToken;
    private int loginType;
    
    private SyncUserInfoHelper.SyncInfoListener syncInfoListener = new SyncUserInfoHelper.SyncInfoListener() {
        
        @Override
        public void success(UserInfo.User user) {
            if (listener != null) {
                listener.onLoginVerifySuccess();
            }
            // Cleared after reporting so that a later result is not delivered to a caller that has
            // already finished.
            listener = null;
        }
        
        @Override
        public void fail(String errorCode, String errorMsg) {
            if (listener != null) {
                listener.onLoginVerifyFailed(null);
            }
            listener = null;
        }
    };
    
    
    public void switchAccount(Account account, @NonNull ILoginVerifyListener listener) {
        this.listener = listener;
        AccountInfoUtils.switchAccount(account);
        // Switching skips the login request and syncs the profile straight away with the stored
        // account's uid and token, using the overload that takes no login type.
        SyncUserInfoHelper.newInstance(syncInfoListener).syncMyInfo(account.getUid(), account
                .getToken());
    }
    
    public interface ILoginVerifyListener {
        void onLoginVerifySuccess();
        
        void onLoginVerifyFailed(LoginRequest request);
    }
    
}
