/*
 * Shows a single-button notice and a loading dialog. The loading dialog is kept in the
 * package-visible field loading, so that ToastUtil.dismissLoading can close it.
 */
package com.ixnetor.community.util;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.ixnetor.community.YzApplication;
import com.ixnetor.community.ui.view.CustomDialog;
import com.ixnetor.community.utils.CustomDialogUtils;

public class DialogUtil {

    static CustomDialog loading;

    /** Tells that the last account cannot be removed. */
    public static void showDialog(FragmentActivity activity) {
        CustomDialogUtils.showTextSingleButtonDialog(activity, null, "至少需要保留一个帐号", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialogUtils.dismiss();
            }
        });
    }

    /** A loading dialog over the top activity. */
    public static void showLoading() {
        int size = YzApplication.activityStack.size();
        // The top activity is the last entry of the application's activity stack; with an empty
        // stack nothing is shown and loading keeps its old value.
        if (size > 0) loading = CustomDialogUtils.showCommonLoadingDialog(YzApplication.activityStack.get(size - 1), null);
    }
}
