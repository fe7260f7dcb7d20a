/*
 * Builds the login screen in onCreate and sends every login path through ThirdPartyLoginHelper,
 * which reports back to this class as its LoginCallback. The phone form is checked and the
 * password hashed before the helper is called. The social buttons call the helper with their type
 * code and no credentials. A finished login closes open screens and opens MainActivity_, while
 * errors only end the loading state and show the message.
 */
package com.ixnetor.community.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseActivity;
import com.ixnetor.community.base.BaseFragmentActivity;
import com.ixnetor.community.helper.ThirdPartyLoginHelper;
import com.ixnetor.community.helper.UserNameStore;
import com.ixnetor.community.utils.MD5Utils;
import com.ixnetor.community.utils.NumberTextUtils;
import com.ixnetor.community.utils.TextUtil;
import com.ixnetor.community.utils.ToastUtil;

import org.androidannotations.annotations.EActivity;

/**
 * 登录：手机号+密码（类型 4，密码以 MD5 发送），或 QQ(1)/微信(2)/微博(3) 授权登录。
 * 启动页直接以本类启动，其他界面用 UserLoginActivity_，所以界面在 onCreate 里建立。
 */
@EActivity
public class UserLoginActivity extends BaseActivity implements View.OnClickListener, ThirdPartyLoginHelper.LoginCallback {

    private EditText phoneEdit, pwdEdit;
    private TextView loginButton;
    private ThirdPartyLoginHelper loginHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_login);
        phoneEdit = (EditText) findViewById(R.id.edt_login_phone);
        pwdEdit = (EditText) findViewById(R.id.edt_login_pwd);
        loginButton = (TextView) findViewById(R.id.btn_login);
        // Prefills the phone field with the stored user name.
        phoneEdit.setText(UserNameStore.getUserName());
        // All five clickable views share this listener, and onClick tells them apart by id.
        for (int id : new int[]{R.id.btn_login, R.id.tv_login_register, R.id.iv_login_qq, R.id.iv_login_wechat, R.id.iv_login_weibo}) {
            findViewById(id).setOnClickListener(this);
        }
        loginHelper = new ThirdPartyLoginHelper(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                login();
                break;
            case R.id.tv_login_register:
                startActivity(UserRegisterActivity.class);
                break;
            case R.id.iv_login_qq:
                // Social logins pass null phone and password, so nothing is taken from the form.
                loginHelper.login(1, null, null, this);
                break;
            case R.id.iv_login_wechat:
                loginHelper.login(2, null, null, this);
                break;
            case R.id.iv_login_weibo:
                loginHelper.login(3, null, null, this);
                break;
        }
    }

    private void login() {
        String phone = phoneEdit.getText().toString().trim();
        // The password is not trimmed, so surrounding spaces are part of it, while the phone
        // number is trimmed.
        String pwd = pwdEdit.getText().toString();
        if (!NumberTextUtils.isValidPhoneNumber(phone)) {
            ToastUtil.showToast(R.string.plz_enter_valid_phone_number);
            return;
        }
        if (TextUtil.isBlank(pwd)) {
            ToastUtil.showToast("请输入密码");
            return;
        }
        showBtnLoading(loginButton);
        // The helper receives an MD5 string of the password, not the typed password.
        loginHelper.login(4, phone, MD5Utils.getMD5Str32byte(pwd), this);
    }

    /** ThirdPartyLoginHelper 在登录并同步完好友数据后回调这里 */
    @Override
    public void onCancel() {
        // Closes the open screens kept by both base classes before opening the main screen.
        dismissBtnDialog();
        finishAll();
        BaseFragmentActivity.finishAll();
        MainActivity_.intent(this).start();
    }

    @Override
    public void onError(String error) {
        // The loading state is dismissed even for social logins, where it was never shown. A null
        // error shows no toast.
        dismissBtnDialog();
        if (error != null) {
            ToastUtil.showToast(error);
        }
    }
}
