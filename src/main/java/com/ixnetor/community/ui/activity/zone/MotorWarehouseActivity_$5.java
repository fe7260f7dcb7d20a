package com.ixnetor.community.ui.activity.zone;

import android.view.View;

/**
 * Forwards clicks on the empty ship hint to Onclick.
 */
class MotorWarehouseActivity_$5
implements View.OnClickListener {

    final MotorWarehouseActivity_ activity;

    MotorWarehouseActivity_$5(MotorWarehouseActivity_ motorwarehouseactivity_) {
        activity = motorwarehouseactivity_;
    }

    @Override
    public void onClick(View view) {
        activity.Onclick(view);
    }
}
