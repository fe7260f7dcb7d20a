/*
 * Builds the intent that opens ApplyEnterBar_; with the fragment constructor, startForResult sends
 * the result back to that fragment instead of its activity.
 */
package com.ixnetor.community.ui.activity.room_manage;

import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * Starts ApplyEnterBar_.
 */
public class ApplyEnterBarIntentBuilder extends RoomIntentBuilder<ApplyEnterBarIntentBuilder> {

    public ApplyEnterBarIntentBuilder(Context context) {
        super(context, ApplyEnterBar_.class);
    }

    public ApplyEnterBarIntentBuilder(Fragment fragment) {
        super(fragment, ApplyEnterBar_.class);
    }
}
