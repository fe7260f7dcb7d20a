/*
 * Builds the intent that opens EnterZhaiInviteActivity_; the base class decides whether the
 * fragment, the Activity or a plain context starts it.
 */
package com.ixnetor.community.ui.activity.room_manage;

import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * Starts EnterZhaiInviteActivity_.
 */
public class EnterZhaiInviteActivityIntentBuilder extends RoomIntentBuilder<EnterZhaiInviteActivityIntentBuilder> {

    public EnterZhaiInviteActivityIntentBuilder(Context context) {
        super(context, EnterZhaiInviteActivity_.class);
    }

    public EnterZhaiInviteActivityIntentBuilder(Fragment fragment) {
        super(fragment, EnterZhaiInviteActivity_.class);
    }
}
