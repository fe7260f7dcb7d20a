/*
 * Turns LoginHelper's two callbacks into one success callback and one failure callback for
 * subclasses.
 */
package com.ixnetor.community.helper;

import com.ixnetor.community.entity.netbean.LoginRequest;

/**
 * 登录结果：成功（已同步自己的资料），或失败（request 为 null 表示网络错误，否则是服务器的回复）。
 * LoginHelper 成功时回调 onLoginError()，回复没有数据时回调 onLoginResult(request)，这里转成两个明确的回调。
 */
public abstract class LoginVerifyListener implements LoginHelper.LoginCallback {

    public abstract void onLoginSuccess();

    public abstract void onLoginError(LoginRequest request);

    @Override
    public void onLoginError() {
        onLoginSuccess();
    }

    /**
     * A null request is passed on unchanged, so implementations of onLoginError(LoginRequest) must
     * handle null.
     */
    @Override
    public void onLoginResult(LoginRequest request) {
        onLoginError(request);
    }
}
