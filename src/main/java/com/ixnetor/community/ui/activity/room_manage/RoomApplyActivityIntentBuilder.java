/*
 * Builds the intent that opens RoomApplyActivity_; when it is built from a plain non-Activity
 * context, startForResult starts the screen with no result.
 */
package com.ixnetor.community.ui.activity.room_manage;

import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * Starts RoomApplyActivity_.
 */
public class RoomApplyActivityIntentBuilder extends RoomIntentBuilder<RoomApplyActivityIntentBuilder> {

    public RoomApplyActivityIntentBuilder(Context context) {
        super(context, RoomApplyActivity_.class);
    }

    public RoomApplyActivityIntentBuilder(Fragment fragment) {
        super(fragment, RoomApplyActivity_.class);
    }
}
