package com.ixnetor.community.ui.activity.zone;

import android.view.View;

/**
 * Forwards clicks on the buy ship icon to Onclick.
 */
class MotorWarehouseActivity_$2
implements View.OnClickListener {

    final MotorWarehouseActivity_ activity;

    MotorWarehouseActivity_$2(MotorWarehouseActivity_ motorwarehouseactivity_) {
        activity = motorwarehouseactivity_;
    }

    @Override
    public void onClick(View view) {
        activity.Onclick(view);
    }
}
