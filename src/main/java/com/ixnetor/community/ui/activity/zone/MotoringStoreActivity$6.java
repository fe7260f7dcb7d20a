package com.ixnetor.community.ui.activity.zone;

import android.view.View;

import com.ixnetor.community.net.ApiClient;
import com.ixnetor.community.util.DialogUtils;
import com.ixnetor.community.entity.netbean.ZuojiaHotData;

class MotoringStoreActivity$6
    implements View.OnClickListener {

    final MotoringStoreActivity activity;
    final ZuojiaHotData.DataEntity entity;

    MotoringStoreActivity$6(MotoringStoreActivity motoringstoreactivity, ZuojiaHotData.DataEntity dataentity) {
        activity = motoringstoreactivity;
        entity = dataentity;
    }

    @Override
    public void onClick(View view) {
        // Sends the mid as a string along with "0". The callback keeps the mid and limit price,
        // and the dialog is dismissed without waiting for the request.
        ApiClient.buyMotor((new StringBuilder()).append(entity.mid).append("").toString(), "0", new BuyMotorCallback(activity, entity.mid, entity.limitprice));
        DialogUtils.dismiss();
    }
}
