package com.ixnetor.community.ui.activity.zone;

import android.view.View;

/**
 * Forwards clicks on the buy plane icon to Onclick.
 */
class MotorWarehouseActivity_$3
implements View.OnClickListener {

    final MotorWarehouseActivity_ activity;

    MotorWarehouseActivity_$3(MotorWarehouseActivity_ motorwarehouseactivity_) {
        activity = motorwarehouseactivity_;
    }

    @Override
    public void onClick(View view) {
        activity.Onclick(view);
    }
}
