/*
 * Builds the launch intent for CareMeListActivity_ and starts it. When built from a Fragment, it
 * keeps that fragment so that startForResult hands the result to the fragment.
 */
package com.ixnetor.community.ui.activity;

import android.content.Context;
import android.support.v4.app.Fragment;

import org.androidannotations.api.builder.ActivityIntentBuilder;

/**
 * The intent builder of CareMeListActivity_ (the name its generated subclass uses for it).
 */
public class RecordAudioListener extends ActivityIntentBuilder<RecordAudioListener> {
    private Fragment fragment;

    public RecordAudioListener(Context context) {
        super(context, CareMeListActivity_.class);
    }

    public RecordAudioListener(Fragment fragment) {
        super(fragment.getActivity(), CareMeListActivity_.class);
        this.fragment = fragment;
    }

    @Override
    public void startForResult(int requestCode) {
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            // Without a fragment the screen is started with a plain startActivity, so requestCode
            // is not used and no result comes back.
            context.startActivity(intent);
        }
    }
}
