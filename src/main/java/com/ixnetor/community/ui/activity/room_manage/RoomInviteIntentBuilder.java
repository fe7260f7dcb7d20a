/*
 * Builds the intent that opens RoomInvite_; a fragment caller must be attached when the builder is
 * created.
 */
package com.ixnetor.community.ui.activity.room_manage;

import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * Starts RoomInvite_.
 */
public class RoomInviteIntentBuilder extends RoomIntentBuilder<RoomInviteIntentBuilder> {

    public RoomInviteIntentBuilder(Context context) {
        super(context, RoomInvite_.class);
    }

    public RoomInviteIntentBuilder(Fragment fragment) {
        super(fragment, RoomInvite_.class);
    }
}
