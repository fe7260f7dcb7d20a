/*
 * Second step of sign-up: shows the phone number saved in TempGlobal, takes the SMS code the user
 * types, and sends it with the saved ssid, phone and password to register the account. A 30-second
 * countdown on the resend button starts when the screen opens and again after each successful
 * resend. A successful registration stores the new ssid and uuid in TempGlobal and hands a
 * RegisterBean to RegisterSexNickName_ for the next step. Both request callbacks treat code 1 as
 * success and route every other code to onResultCodeNotBeOne.
 */
package com.ixnetor.community.ui.activity;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseFragmentActivity;
import com.ixnetor.community.entity.RegisterBean;
import com.ixnetor.community.entity.netbean.GetSmsCode;
import com.ixnetor.community.entity.netbean.RegisterPlatRequest;
import com.ixnetor.community.entity.yzbean.TempGlobal;
import com.ixnetor.community.helper.CountDownHelper;
import com.ixnetor.community.net.HttpUtils;
import com.ixnetor.community.net.YzRequestCallBack;
import com.ixnetor.community.ui.view.ButtonLoadingDialog;
import com.ixnetor.community.utils.DialogUtils;
import com.ixnetor.community.utils.YzToastUtils;

public class VerifySmsCodeActivity extends BaseFragmentActivity {
    public static final String EXTRA_PHONE_NUMBER = "extra_phone_number";
    private TextView tv_phone_number;
    private Button btn_ok;
    private Button btn_get_sms_code;
    private EditText edt_sms_code;
    private CountDownHelper countDownHelper;

    @Override
    protected int getStatusBarColorResource() {
        return R.color.topbar_color;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verify_msg_code;
    }

    @Override
    protected void initView() {
        tv_phone_number = (TextView) findViewById(R.id.tv_phone_number);
        btn_ok = (Button) findViewById(R.id.btn_ok);
        btn_get_sms_code = (Button) findViewById(R.id.btn_get_sms_code);
        edt_sms_code = (EditText) findViewById(R.id.edt_sms_code);

        // The resend button starts disabled, and initData immediately starts the countdown that is
        // given this button.
        btn_get_sms_code.setEnabled(false);
    }

    @Override
    protected void initData() {

        // The country code and phone are joined as they are for display. The phone was stored by
        // the previous screen.
        tv_phone_number.setText(TempGlobal.countryCode + TempGlobal.phone);

        startCountDown();
    }

    @Override
    protected void bindEvent() {
        edt_sms_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The confirm button is enabled only while the code field holds at least one
                // character, and clearing the field disables it again.
                if (edt_sms_code.getText().toString().length() > 0) {
                    btn_ok.setEnabled(true);
                } else {
                    btn_ok.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void startCountDown() {
        // 30000 ms is 30 s. The helper gets the button, a running label made of the #Number#
        // placeholder followed by the re-get text, and the idle label. Each call creates a new
        // helper and stores it in countDownHelper, which onDestroy cancels.
        countDownHelper = new CountDownHelper(30000, btn_get_sms_code,
                "#Number#s" + context.getString(R.string.re_get),
                context.getString(R.string.get_msg_code));
        countDownHelper.startTimer();
    }

    @Override
    public void doClick(View v) {
        switch (v.getId()) {
            case R.id.btn_get_sms_code:
                // Resend uses the phone saved in TempGlobal, not the displayed text. The spinner
                // is cleared by getSmsCodeCallBack on either outcome.
                showBtnLoading(btn_get_sms_code, ButtonLoadingDialog.THEME.WHITE);
                HttpUtils.requestSmsCode(TempGlobal.phone, getSmsCodeCallBack);
                break;
            case R.id.btn_ok:
                String smsCode = edt_sms_code.getText().toString();
                // ssid is the one returned by the most recent SMS request, so after a resend the
                // newer ssid is sent with the code.
                HttpUtils.requestRegisterPlatform(TempGlobal.ssid, TempGlobal.phone, TempGlobal.pwd, smsCode, registerPlatformCallBack);
                break;
        }
    }


    private YzRequestCallBack<RegisterPlatRequest> registerPlatformCallBack = new YzRequestCallBack<RegisterPlatRequest>() {
        @Override
        public void onSuccess(RegisterPlatRequest result) {
            if (result.code != 1) {
                onResultCodeNotBeOne(result, result.code, result.msg, context);
                return;
            }
            // The ssid and uuid from registration replace the ones from the SMS step. The same
            // values go into the RegisterBean passed as an extra to the next screen.
            TempGlobal.ssid = result.ssid;
            TempGlobal.uuid = result.uuid;
            RegisterBean registerBean = new RegisterBean();
            registerBean.account = TempGlobal.phone;
            registerBean.pwd = TempGlobal.pwd;
            registerBean.uuid = result.uuid;
            registerBean.ssid = result.ssid;
            RegisterSexNickName_.intent(context).extra_registerBean(registerBean).start();
        }

        @Override
        public void onResultCodeNotBeOne(RegisterPlatRequest result, int code, String msg, Context context) {
            // Each listed code shows its own toast, and any code not listed shows nothing. No
            // dialog is dismissed here because the confirm click opens none.
            switch (code) {
                case -103://此手机已经绑定其他账户
                    YzToastUtils.show(context, "此手机已经绑定其他账户");
                    break;
                case 2://用户名已存在
                    YzToastUtils.show(context, "用户名已存在");
                    break;
                case 3://用户名为空
                    YzToastUtils.show(context, "用户名为空");
                    break;
                case 4: //用户信息为空
                    YzToastUtils.show(context, "用户信息为空");
                    break;
                case 5://用户名过长
                    YzToastUtils.show(context, "用户名过长");
                    break;
                case 6: //手机号码格式不正确
                    YzToastUtils.show(context, "手机号码格式不正确");
                    break;
                case 8: //密码为空
                    YzToastUtils.show(context, "密码为空");
                    break;
                case 12: //帐号为空
                    YzToastUtils.show(context, "帐号为空");
                    break;
                case 13: //验证码错误
                    YzToastUtils.show(context, "验证码错误");
                    break;
            }
        }
    };

    private YzRequestCallBack<GetSmsCode> getSmsCodeCallBack = new YzRequestCallBack<GetSmsCode>() {
        @Override
        public void onSuccess(GetSmsCode result) {
            if (result.code != 1) {
                onResultCodeNotBeOne(result, result.code, result.msg, context);
                return;
            }
            // The new ssid replaces the old one so the next register request pairs with the code
            // just sent.
            TempGlobal.ssid = result.ssid;
            // The answer comes on the network thread; the spinner and the countdown are handled on
            // the main thread, whose looper the countdown needs.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissBtnDialog();
                    startCountDown();
                }
            });
            YzToastUtils.show(context, "请求验证码成功");
        }

        @Override
        public void onResultCodeNotBeOne(GetSmsCode result, int code, String msg, Context context) {
            // The failure path clears both loading indicators. Only -103 and -6 get a message.
            DialogUtils.dismiss();
            dismissBtnDialog();
            switch (code) {
                case -103:
                    YzToastUtils.show(context, "这个号码已经注册过了");
                    break;
                case -6://手机号码不正确
                    YzToastUtils.show(context, "手机号码格式不正确");
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from updating the button after the screen is gone. The
        // null check covers a destroy that happens before initData ran.
        if (countDownHelper != null) {
            countDownHelper.cancel();
        }
    }
}
