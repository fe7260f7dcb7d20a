/*
 * Reacts to a forced-offline broadcast. When the app is in the foreground it opens DialogActivity
 * with code 1 at once; otherwise it only sets the static YzApplication.forceOffLine flag.
 */
package com.ixnetor.community.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixnetor.community.YzApplication;
import com.ixnetor.community.util.DeviceUtil;
import com.ixnetor.community.util.LogUtil;
import com.ixnetor.community.ui.activity.DialogActivity;

/**
 * 账号互斥广播接受者
 */

public class ForceOffLineReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
        LogUtil.verbose("-----------force_off_line_flag-----------");
        if (DeviceUtil.isAppForeground(context)) {
            DialogActivity.startDialogActivity(context, 1);
        } else {
            // Nothing is shown here; the flag stays set on the application class for other code to
            // read.
            YzApplication.forceOffLine = true;
        }
	}
}
