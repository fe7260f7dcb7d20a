package com.ixnetor.community.ui.activity.zone;

import android.view.View;

/**
 * Forwards clicks on the empty car hint to Onclick.
 */
class MotorWarehouseActivity_$4
implements View.OnClickListener {

    final MotorWarehouseActivity_ activity;

    MotorWarehouseActivity_$4(MotorWarehouseActivity_ motorwarehouseactivity_) {
        activity = motorwarehouseactivity_;
    }

    @Override
    public void onClick(View view) {
        activity.Onclick(view);
    }
}
