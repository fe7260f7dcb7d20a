/*
 * Checks the three password fields in order and sends one change request only when all checks
 * pass. Only the first failing check is shown as a toast. On a success code the screen closes; any
 * other code shows the server's message, and a network failure shows a generic message.
 */
package com.ixnetor.community.ui.activity;

import android.widget.EditText;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseActivity;
import com.ixnetor.community.base.BaseEntity.BaseResponse;
import com.ixnetor.community.net.ApiRequests;
import com.ixnetor.community.net.MainThreadCallback;
import com.ixnetor.community.utils.FormValidator;
import com.ixnetor.community.utils.YzToastUtils;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/** Changes the logged-in user's password: the old one, then the new one twice. */
@EActivity(R.layout.activity_modify_password)
public class ModifyPasswordActivity extends BaseActivity {
    @ViewById(R.id.et_old_password)
    EditText etOldPassword;
    @ViewById(R.id.et_new_password)
    EditText etNewPassword;
    @ViewById(R.id.et_confirm_password)
    EditText etConfirmPassword;

    @Click(R.id.btn_modify_password)
    void onModifyClick() {
        String oldPwd = etOldPassword.getText().toString();
        String newPwd = etNewPassword.getText().toString();
        // The old password only has to be non-empty; the format rule applies to the new one.
        if (oldPwd.isEmpty()) {
            YzToastUtils.show(this, "请输入原密码");
        } else if (!FormValidator.isValidPassword(newPwd)) {
            YzToastUtils.show(this, "新密码格式不正确");
        } else if (!newPwd.equals(etConfirmPassword.getText().toString())) {
            YzToastUtils.show(this, "两次输入的新密码不一致");
        } else {
            ApiRequests.changePassword(oldPwd, newPwd, new MainThreadCallback<BaseResponse>() {
                @Override
                public void onSuccessUi(BaseResponse obj) {
                    // Any code other than CODE_SUCCESS keeps the screen open so the user can
                    // correct the input.
                    if (obj.getCode() == BaseResponse.CODE_SUCCESS) {
                        YzToastUtils.show(ModifyPasswordActivity.this, "密码修改成功");
                        finish();
                    } else {
                        YzToastUtils.show(ModifyPasswordActivity.this, obj.getMsg());
                    }
                }

                @Override
                public void onFailureUi() {
                    YzToastUtils.show(ModifyPasswordActivity.this, "网络异常，请稍后再试");
                }
            });
        }
    }
}
