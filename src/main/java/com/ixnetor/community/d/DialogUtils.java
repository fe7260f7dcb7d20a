package com.ixnetor.community.d;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.ixnetor.community.ui.view.LayoutDialog;

/**
 * 混淆名：即 utils.DialogUtils（对话框）
 */
public class DialogUtils {

    public static void dismissDialog() {
        com.ixnetor.community.utils.DialogUtils.dismissDialog();
    }

    public static LayoutDialog showLoadingDialog(FragmentActivity activity, String content) {
        return com.ixnetor.community.utils.DialogUtils.showLoadingDialog(activity, content);
    }

    public static LayoutDialog showChoiceDialog(FragmentActivity activity, CharSequence title, CharSequence first,
            CharSequence second, View.OnClickListener firstListener, View.OnClickListener secondListener) {
        return com.ixnetor.community.utils.DialogUtils.showChoiceDialog(activity, title, first, second, firstListener, secondListener);
    }
}
