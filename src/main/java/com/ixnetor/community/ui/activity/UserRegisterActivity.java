/*
 * Collects a phone number and password for sign-up, checks both locally, then asks the server to
 * send an SMS code before moving on. The register click starts the request along with a button
 * spinner and a loading dialog. The response callback either reports a server error code or saves
 * the phone, password and returned ssid in TempGlobal and opens VerifySmsCodeActivity, which reads
 * those shared fields. The eye icon switches the password field between masked and plain input.
 */
package com.ixnetor.community.ui.activity;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseFragmentActivity;
import com.ixnetor.community.entity.netbean.GetSmsCode;
import com.ixnetor.community.entity.yzbean.TempGlobal;
import com.ixnetor.community.net.HttpRequest;
import com.ixnetor.community.net.HttpUtils;
import com.ixnetor.community.net.YzRequestCallBack;
import com.ixnetor.community.ui.view.ButtonLoadingDialog;
import com.ixnetor.community.ui.view.CenterEditText;
import com.ixnetor.community.utils.DialogUtils;
import com.ixnetor.community.utils.NumberTextUtils;
import com.ixnetor.community.utils.YzToastUtils;

public class UserRegisterActivity extends BaseFragmentActivity {
    private CenterEditText edt_password;
    private CenterEditText edt_phone_number;
    private ImageView iv_display_pwd;
    private Button btn_register;

    @Override
    protected int getStatusBarColorResource() {
        return R.color.topbar_color;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_register;
    }

    @Override
    protected void initView() {
        edt_password = (CenterEditText) findViewById(R.id.edt_password);
        edt_phone_number = (CenterEditText) findViewById(R.id.edt_phone_number);
        iv_display_pwd = (ImageView) findViewById(R.id.iv_display_pwd);
        btn_register = (Button) findViewById(R.id.btn_register);

        edt_password.correlationView(R.id.iv_yzline);
        edt_phone_number.correlationView(R.id.iv_yzline2);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindEvent() {

    }

    @Override
    public void doClick(View v) {
        switch (v.getId()) {
            case R.id.btn_register:
                // The phone is checked before the password, so with both invalid only the phone
                // message appears. No request is sent unless both checks pass.
                String password = edt_password.getText().toString();
                String phoneNumber = edt_phone_number.getText().toString();
                if (!NumberTextUtils.isValidPhoneNumber(phoneNumber)) {
                    YzToastUtils.show(context, R.string.plz_enter_valid_phone_number);
                    break;
                }

                if (!NumberTextUtils.isValidPassword(password)) {
                    YzToastUtils.show(context, R.string.plz_enter_valid_pwd);
                    break;
                }

                // The button spinner and the dialog stay up until the callback answers. Both the
                // code-1 path of onSuccess and onResultCodeNotBeOne dismiss both of them.
                showBtnLoading(btn_register, ButtonLoadingDialog.THEME.WHITE);
                HttpRequest requestHandle = HttpUtils.requestSmsCode(edt_phone_number.getText().toString(), getSmsCodeCallBack);
                DialogUtils.showLoadingCancelRequest(context, requestHandle);
                break;
            case R.id.iv_display_pwd:// 切换明文和密文
                // Selected means the password is shown in plain text. Unselected sets 129, which
                // is InputType.TYPE_CLASS_TEXT (1) plus TYPE_TEXT_VARIATION_PASSWORD (128) and
                // masks the characters. Selected sets 144, the value of
                // TYPE_TEXT_VARIATION_VISIBLE_PASSWORD.
                iv_display_pwd.setSelected(!iv_display_pwd.isSelected());
                if (!iv_display_pwd.isSelected()) {
                    edt_password.setInputType(129);
                } else {
                    edt_password.setInputType(144);
                }
                break;
            case R.id.tv_agreement:
                WebViewActivity_.intent(this).url("http://www.community-app.example/comm/agreement.html").start();
                break;

        }
    }

    /**
     * Handles the SMS-code response for this screen. Code 1 is the only success value, and any
     * other code goes to onResultCodeNotBeOne.
     */
    private YzRequestCallBack<GetSmsCode> getSmsCodeCallBack = new YzRequestCallBack<GetSmsCode>() {
        @Override
        public void onSuccess(GetSmsCode result) {
            if (result.code != 1) {
                onResultCodeNotBeOne(result, result.code, result.msg, context);
                return;
            }
            // The fields are read again here, when the response arrives, not at click time. They
            // must be stored before startActivity because VerifySmsCodeActivity reads
            // TempGlobal.phone, pwd and ssid as it starts.
            TempGlobal.pwd = edt_password.getText().toString();
            TempGlobal.phone = edt_phone_number.getText().toString();
            TempGlobal.ssid = result.ssid;
            DialogUtils.dismiss();
            dismissBtnDialog();
            startActivity(VerifySmsCodeActivity.class);
        }

        @Override
        public void onResultCodeNotBeOne(GetSmsCode result, int code, String msg, Context context) {
            DialogUtils.dismiss();
            dismissBtnDialog();
            // Only -103 and -6 show a message. Any other non-one code only dismisses the dialogs.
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
}
