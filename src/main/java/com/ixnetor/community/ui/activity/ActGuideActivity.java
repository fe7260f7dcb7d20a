/*
 * Logs the user in when either the enter button or the skip button is tapped, using data from the
 * launch intent. Without the third-party flag it logs in with the registered account and password;
 * otherwise it logs in with the third-party open id and type. On success it connects through
 * ConnectionHelper, sends an invite check and starts YzService to add friends for the phone or
 * account. MainActivity_ opens once ConnectionHelper reports that data has loaded.
 */
package com.ixnetor.community.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseActivity;
import com.ixnetor.community.base.BaseEntity.*;
import com.ixnetor.community.entity.RegisterBean;
import com.ixnetor.community.entity.ThirdUserInfoBean;
import com.ixnetor.community.entity.netbean.LoginRequest;
import com.ixnetor.community.helper.ConnectionHelper;
import com.ixnetor.community.helper.DataStateListener;
import com.ixnetor.community.helper.LoginHelper;
import com.ixnetor.community.helper.LoginVerifyListener;
import com.ixnetor.community.net.ApiClient;
import com.ixnetor.community.net.HttpCallback;
import com.ixnetor.community.service.YzService;
import com.ixnetor.community.util.LogUtil;
import com.ixnetor.community.util.LoginState;
import com.ixnetor.community.util.ToastUtil;

public class ActGuideActivity extends BaseActivity implements View.OnClickListener {
    private TextView mJumpTv, mBtnEnter;

    /**
     * Read from the launch intent; extra_from_thirdPlatform picks which of the two beans supplies
     * the login data and the phone number.
     */
    boolean extra_from_thirdPlatform;
    ThirdUserInfoBean extra_thirdUserBean;
    RegisterBean extra_registerBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_act_guide);
        mJumpTv = (TextView) findViewById(R.id.mJumpTv);
        mBtnEnter = (TextView) findViewById(R.id.mBtnEnter);

        Intent intent = getIntent();
        if (intent != null) {
            extra_from_thirdPlatform = intent.getBooleanExtra("extra_from_thirdPlatform", false);
            extra_thirdUserBean = (ThirdUserInfoBean) intent.getSerializableExtra("extra_thirdUserBean");
            extra_registerBean = (RegisterBean) intent.getSerializableExtra("extra_registerBean");

        }

        mJumpTv.setOnClickListener(this);
        mBtnEnter.setOnClickListener(this);
    }

    /**
     * Uses the third-party phone number or the registered account, following
     * extra_from_thirdPlatform; the bean for that path must be non-null here.
     */
    final void inviteCheck() {
        ApiClient.checkInvite(extra_from_thirdPlatform ? extra_thirdUserBean.phoneNumber : extra_registerBean.account, inviteCheckCallback);
    }

    private void login(int type) {
        // Does nothing while LoginState reports a login in progress, so repeated taps do not start
        // a second login.
        if (!LoginState.isLoggingIn()) {
            // 4：使用注册的帐号密码登录，其他为第三方平台类型
            if (type == 4) {
                // Without login data the user is sent straight to MainActivity_ without logging
                // in.
                if (extra_registerBean == null) {
                    MainActivity_.intent(context).start();
                } else {
                    LoginHelper.getInstance().loginByPassword(mLoginVerifyListener, extra_registerBean.account, extra_registerBean.pwd);

                }
            } else {
                if (extra_thirdUserBean == null) {
                    MainActivity_.intent(context).start();
                } else {
                    LoginHelper.getInstance().loginByType(mLoginVerifyListener, extra_thirdUserBean.openId, type);
                }
            }

        }
    }

    private LoginVerifyListener mLoginVerifyListener = new LoginVerifyListener() {
        @Override
        public void onLoginSuccess() {
            // The data listener is installed before connect() so the data-load result reaches
            // getDataStateListener; the invite check and the friend service then start without
            // waiting for that result.
            ConnectionHelper.getInstance().setDataStateListener(getDataStateListener);
            ConnectionHelper.getInstance().connect();
            inviteCheck();
            Intent action = new Intent(ActGuideActivity.this, YzService.class);
            // The same phone-or-account value as in inviteCheck goes to YzService under
            // extra_phone, with the AUTO_ADD_FRIEND action.
            action.putExtra("extra_phone", extra_from_thirdPlatform ? extra_thirdUserBean.phoneNumber : extra_registerBean.account);
            action.setAction("com.ixnetor.community.service.AUTO_ADD_FRIEND");
            startService(action);
        }

        @Override
        public void onLoginError(LoginRequest request) {
            // A login failure closes all activities and returns to UserLoginActivity_.
            ToastUtil.show("网络连接异常");
            finishAll();
            UserLoginActivity_.intent(context).start();
        }

    };

    /**
     * Receives the result of the data load started after a successful login, and removes itself
     * from ConnectionHelper in either case so only one result is handled.
     */
    DataStateListener getDataStateListener = new DataStateListener() {
        @Override
        public void onDataLoadSuccess() {
            dismissBtnDialog();

            MainActivity_.intent(context).start();

            ConnectionHelper.getInstance().setDataStateListener(null);
        }

        @Override
        public void onDataLoadError() {
            dismissBtnDialog();
            ToastUtil.show("登录失败");
            ConnectionHelper.getInstance().setDataStateListener(null);
        }
    };

    /**
     * The invite check result is only logged; onFailure does nothing, so the login flow continues
     * either way.
     */
    private HttpCallback<BaseResponse> inviteCheckCallback = new HttpCallback<BaseResponse>() {
        @Override
        public void onFailure(Exception e) {
        }

        @Override
        public void onSuccess(BaseResponse baseResponse) {
            onInviteChecked(baseResponse);
        }

        public void onInviteChecked(BaseResponse entity) {
            LogUtil.info("invite check ok!");
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mBtnEnter:
            case R.id.mJumpTv:
                // The registration flow always uses type 4. The third-party flow uses the bean's
                // openType, or goes straight to MainActivity_ when the bean is missing.
                if (!extra_from_thirdPlatform) {
                    login(4);
                } else if (extra_thirdUserBean == null) {
                    MainActivity_.intent(context).start();
                } else {
                    login(extra_thirdUserBean.openType);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // LoginHelper is reached through getInstance() and outlives this screen, so it is reset
        // when the screen is destroyed.
        mLoginVerifyListener = null;
        LoginHelper.getInstance().reset();
    }

}
