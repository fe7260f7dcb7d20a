/*
 * Builds the intent that opens MotorWarehouseActivity_, reusing RoomIntentBuilder so a fragment
 * caller gets the activity's result in its own onActivityResult.
 */
package com.ixnetor.community.ui.activity.zone;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.ixnetor.community.ui.activity.room_manage.RoomIntentBuilder;

/**
 * 打开座驾仓库
 */
public class MotorWarehouseIntentBuilder extends RoomIntentBuilder<MotorWarehouseIntentBuilder> {

    public MotorWarehouseIntentBuilder(Context context) {
        super(context, MotorWarehouseActivity_.class);
    }

    public MotorWarehouseIntentBuilder(Fragment fragment) {
        super(fragment, MotorWarehouseActivity_.class);
    }
}
