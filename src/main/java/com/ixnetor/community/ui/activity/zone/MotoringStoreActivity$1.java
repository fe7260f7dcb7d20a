package com.ixnetor.community.ui.activity.zone;

import com.ixnetor.community.util.ToastUtil;
import com.ixnetor.community.helper.RechargeHotCallback;
import com.ixnetor.community.helper.RechargeHotHelper;

class MotoringStoreActivity$1
    implements RechargeHotCallback {

    final MotoringStoreActivity activity;

    MotoringStoreActivity$1(MotoringStoreActivity motoringstoreactivity) {
        activity = motoringstoreactivity;
    }

    @Override
    public void onUpdateFailed() {
        ToastUtil.show("座驾数据更新失败");
    }

    @Override
    public void onUpdateSuccess(RechargeHotHelper rechargehothelper) {
        // The load answers off the main thread; the grid is built there from the stored data.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.initData();
            }
        });
    }
}
