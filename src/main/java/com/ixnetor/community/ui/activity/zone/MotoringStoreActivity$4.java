package com.ixnetor.community.ui.activity.zone;

import android.view.View;

import com.ixnetor.community.util.DialogUtils;
import com.ixnetor.community.entity.netbean.ZuojiaHotData;

class MotoringStoreActivity$4
    implements View.OnClickListener {

    final MotoringStoreActivity activity;
    final ZuojiaHotData.DataEntity entity;

    MotoringStoreActivity$4(MotoringStoreActivity motoringstoreactivity, ZuojiaHotData.DataEntity dataentity) {
        activity = motoringstoreactivity;
        entity = dataentity;
    }

    @Override
    public void onClick(View view) {
        DialogUtils.dismiss();
        // Closes the dialog, then previews the motor on the page for 3000 ms.
        activity.zuojiaView.play(entity.mtype, entity.mid, 3000L);
    }
}
