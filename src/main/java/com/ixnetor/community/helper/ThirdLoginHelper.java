/*
 * Runs a third-party login in two stages. First, ThirdPartyLoginManager obtains the user's profile
 * from the chosen platform; then the profile is sent to the app server with
 * ApiRequests.thirdLogin, and the outcome reaches a LoginCallback. The platform profile is kept in
 * thirdUser between the stages, so the server reply can hand it to onLoginSuccess. Concurrent
 * logins on one instance share that field.
 */
package com.ixnetor.community.helper;

import com.ixnetor.community.entity.ThirdUserInfoBean;
import com.ixnetor.community.base.BaseEntity.*;
import com.ixnetor.community.net.ApiRequests;
import com.ixnetor.community.net.MainThreadCallback;

/**
 * description：第三方登录的工具类
 */
public class ThirdLoginHelper {

    private ThirdUserInfoBean thirdUser;

    /**
     * 第三方登录.
     *
     * @param callback    登录回调
     * @param platformIdx 第三方平台标识, 1:QQ, 2:微信, 3:微博
     */
    public void loginWithPlatform(int platformIdx, final LoginCallback callback) {
        // Built first because the platform listener below hands it to thirdLogin; every branch
        // tolerates a null callback.
        final MainThreadCallback<BaseResponse> requestCallback = new MainThreadCallback<BaseResponse>() {

            @Override
            public void onSuccessUi(BaseResponse baseResponse) {
                if (baseResponse.httpRequestSuccess()) {
                    if (callback != null) {
                        callback.onLoginSuccess(thirdUser);
                    }
                } else {
                    if (callback != null) {
                        callback.onLoginFailed(baseResponse.getMsg());
                    }
                }
            }

            @Override
            public void onFailureUi() {
                if (callback != null) {
                    callback.onLoginFailed("网络异常");
                }
            }
        };

        final ThirdPartyLoginManager.ThirdLoginListener listener = new ThirdPartyLoginManager.ThirdLoginListener() {
            @Override
            public boolean onSucceeded(int openType, ThirdUserInfoBean userInfoBean) {
                // The manager's listener is cleared on both outcomes, so later platform results no
                // longer reach this login attempt.
                ThirdPartyLoginManager.getInstance().clearListener();
                thirdUser = userInfoBean;
                ApiRequests.thirdLogin(userInfoBean, requestCallback);
                return false;
            }

            @Override
            public boolean onFailed(int idx) {
                ThirdPartyLoginManager.getInstance().clearListener();
                if (callback != null) {
                    // idx 0 means the user cancelled authorization; any other value is reported as
                    // an authorization failure.
                    if (idx == 0) {
                        callback.onLoginFailed("授权取消");
                    } else {
                        callback.onLoginFailed("授权失败");
                    }
                }
                return false;
            }
        };

        ThirdPartyLoginManager.getInstance().loginByPlatform(platformIdx, listener);
    }

    /**
     * 登录回调
     */
    public interface LoginCallback {
        void onLoginSuccess(ThirdUserInfoBean userInfoBean);

        void onLoginFailed(String msg);
    }

}
