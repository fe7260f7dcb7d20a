/*
 * Shared base for the room and zone intent builders. A subclass passes its target activity class,
 * and startForResult chooses who launches the intent, so a fragment caller gets the result back
 * itself.
 */
package com.ixnetor.community.ui.activity.room_manage;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import org.androidannotations.api.builder.ActivityIntentBuilder;

/**
 * Intent builder of the room screens' generated activities, started from a context or a fragment.
 */
public abstract class RoomIntentBuilder<I extends RoomIntentBuilder<I>> extends ActivityIntentBuilder<I> {
    /**
     * Null when the builder was made from a context; only the fragment constructor sets it.
     */
    private Fragment fragment;

    public RoomIntentBuilder(Context context, Class<?> clazz) {
        super(context, clazz);
    }

    public RoomIntentBuilder(Fragment fragment, Class<?> clazz) {
        // The fragment must be attached, or getActivity leaves the intent without a context.
        super(fragment.getActivity(), clazz);
        this.fragment = fragment;
    }

    @Override
    public void startForResult(int requestCode) {
        // Fragment first, then an Activity context; a plain context cannot receive results, so it
        // starts the activity and requestCode is dropped.
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }
}
