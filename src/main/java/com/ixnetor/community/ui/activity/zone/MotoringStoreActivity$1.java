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
        // Stores the fresh data without building the grid, so the grid stays empty until the
        // screen is opened again.
        activity.zuojiaHotData = RechargeHotHelper.getInstance().getZuojiaHotData();
    }
}
