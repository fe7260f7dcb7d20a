/*
 * Builds the intent that opens RoomMemberActivity_; when it is built from a fragment, that
 * fragment receives the result of startForResult.
 */
package com.ixnetor.community.ui.activity.room_manage;

import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * Starts RoomMemberActivity_.
 */
public class RoomMemberActivityIntentBuilder extends RoomIntentBuilder<RoomMemberActivityIntentBuilder> {

    public RoomMemberActivityIntentBuilder(Context context) {
        super(context, RoomMemberActivity_.class);
    }

    public RoomMemberActivityIntentBuilder(Fragment fragment) {
        super(fragment, RoomMemberActivity_.class);
    }
}
