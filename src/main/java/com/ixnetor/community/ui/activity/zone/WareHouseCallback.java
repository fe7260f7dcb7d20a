/*
 * Handles the warehouse response for MotorWarehouseActivity. On success it clears the activity's
 * lists, sorts each vehicle by type into carList, shipList or planeList, and calls
 * initMotoringView to rebuild the views.
 */
package com.ixnetor.community.ui.activity.zone;

import com.ixnetor.community.entity.zone.WareHouseBean;
import com.ixnetor.community.net.HttpCallback2;
import com.ixnetor.community.utils.ToastUtil;

/**
 * 座驾仓库的数据：按种类（1 车，2 船，3 飞机）分到三个列表后刷新界面
 */
class WareHouseCallback extends HttpCallback2<WareHouseBean> {
    final MotorWarehouseActivity activity;

    WareHouseCallback(MotorWarehouseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure() {
        ToastUtil.showConnectError();
    }

    @Override
    public void onSuccess(WareHouseBean result) {
        if (!result.httpRequestSuccess()) {
            result.toastDetail();
            return;
        }
        // Lists are cleared only after a successful response, so a rejected or failed request
        // leaves the old lists on screen.
        activity.clearData();
        if (result.getData() != null) {
            for (WareHouseBean.DataEntity m : result.getData()) {
                // Vehicles with a type other than 1, 2 or 3 are dropped.
                if (m.getType() == 1) {
                    activity.carList.add(m);
                } else if (m.getType() == 2) {
                    activity.shipList.add(m);
                } else if (m.getType() == 3) {
                    activity.planeList.add(m);
                }
            }
        }
        activity.initMotoringView();
    }
}
