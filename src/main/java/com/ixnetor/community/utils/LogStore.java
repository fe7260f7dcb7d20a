/*
 * Sets a view VISIBLE or GONE from a boolean, ignoring a null view.
 */
package com.ixnetor.community.utils;

import android.view.View;

/**
 * 视图显示状态的小工具
 */
public class LogStore {

    public static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
