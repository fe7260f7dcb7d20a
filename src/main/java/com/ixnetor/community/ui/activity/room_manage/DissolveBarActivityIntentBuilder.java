/*
 * Builds the intent that opens DissolveBarActivity_; building from a fragment needs an attached
 * fragment, because its getActivity call supplies the context.
 */
package com.ixnetor.community.ui.activity.room_manage;

import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * Starts DissolveBarActivity_.
 */
public class DissolveBarActivityIntentBuilder extends RoomIntentBuilder<DissolveBarActivityIntentBuilder> {

    public DissolveBarActivityIntentBuilder(Context context) {
        super(context, DissolveBarActivity_.class);
    }

    public DissolveBarActivityIntentBuilder(Fragment fragment) {
        super(fragment, DissolveBarActivity_.class);
    }
}
