/*
 * Builds the intent that opens TopicActivity_; the choice between the fragment and the context as
 * launcher is made in RoomIntentBuilder.startForResult.
 */
package com.ixnetor.community.ui.activity.room_manage;

import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * Starts TopicActivity_.
 */
public class TopicActivityIntentBuilder extends RoomIntentBuilder<TopicActivityIntentBuilder> {

    public TopicActivityIntentBuilder(Context context) {
        super(context, TopicActivity_.class);
    }

    public TopicActivityIntentBuilder(Fragment fragment) {
        super(fragment, TopicActivity_.class);
    }
}
