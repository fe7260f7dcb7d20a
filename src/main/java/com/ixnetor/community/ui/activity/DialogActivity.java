/*
 * Shows a non-cancelable confirm dialog for a forced logout. Type 1 (also used when the extra is
 * missing) says the account logged in on another device; any other type says login verification
 * failed. Confirming logs out and finishes the activity.
 */
package com.ixnetor.community.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseActivity;
import com.ixnetor.community.utils.DialogUtils;
import com.ixnetor.community.utils.LogoutUtils;

/**
 * 服务端通知的弹窗界面：1 账号在别处登录被迫下线，2 登录验证失败；确认后退出登录。
 */
public class DialogActivity extends BaseActivity {
    public static final String EXTRA_TYPE = "extra_type";
    private Dialog dialog;

    public static void startDialogActivity(Context context, int type) {
        Intent intent = new Intent(context, DialogActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        // NEW_TASK lets non-Activity contexts start it. SINGLE_TOP sends a repeat notice to the
        // running instance through onNewIntent instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showDialog(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        showDialog(intent);
    }

    private void showDialog(Intent intent) {
        // The previous dialog is dismissed so a second notice replaces it rather than layering on
        // top.
        if (dialog != null) {
            dialog.dismiss();
        }
        String content = intent.getIntExtra(EXTRA_TYPE, 1) == 1 ? "你的账号已在其他设备登录，请重新登录" : "登录验证失败，请重新登录";
        dialog = DialogUtils.showCustomConfirmDialog(this, "下线通知", content, getString(R.string.confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogoutUtils.logout(context);
                finish();
            }
        });
        // Back can't dismiss it; the confirm button is the only way out, and it always logs out.
        dialog.setCancelable(false);
    }
}
