/*
 * Intent builder that starts MyRoomActivity_ from either a Context or a Fragment; all other
 * behaviour is inherited from RoomIntentBuilder.
 */
package com.ixnetor.community.ui.activity;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.ixnetor.community.ui.activity.room_manage.RoomIntentBuilder;

/**
 * Starts MyRoomActivity_.
 */
public class MyRoomActivityIntent extends RoomIntentBuilder<MyRoomActivityIntent> {

    public MyRoomActivityIntent(Context context) {
        super(context, MyRoomActivity_.class);
    }

    public MyRoomActivityIntent(Fragment fragment) {
        super(fragment, MyRoomActivity_.class);
    }
}
