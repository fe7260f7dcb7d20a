/*
 * Builds the intent that opens RoomActivity_ from a context or a fragment, with the room id stored
 * as an int extra under the key "roomId".
 */
package com.ixnetor.community.ui.activity.room;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.ixnetor.community.ui.activity.room_manage.RoomIntentBuilder;

/**
 * Starts RoomActivity_.
 */
public class RoomActivityIntent extends RoomIntentBuilder<RoomActivityIntent> {

    public RoomActivityIntent(Context context) {
        super(context, RoomActivity_.class);
    }

    public RoomActivityIntent(Fragment fragment) {
        super(fragment, RoomActivity_.class);
    }

    /**
     * extra returns this builder typed as RoomActivityIntent, so roomId chains straight into start
     * or startForResult.
     */
    public RoomActivityIntent roomId(int roomId) {
        return extra("roomId", roomId);
    }
}
