/*
 * Builds the intent that opens RoomAdvertise_; start and the extras come from
 * ActivityIntentBuilder, and startForResult comes from RoomIntentBuilder.
 */
package com.ixnetor.community.ui.activity.room_manage;

import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * Starts RoomAdvertise_.
 */
public class RoomAdvertiseIntentBuilder extends RoomIntentBuilder<RoomAdvertiseIntentBuilder> {

    public RoomAdvertiseIntentBuilder(Context context) {
        super(context, RoomAdvertise_.class);
    }

    public RoomAdvertiseIntentBuilder(Fragment fragment) {
        super(fragment, RoomAdvertise_.class);
    }
}
