/*
 * Intent builder that targets MyZoneHomePageActivity_ and can start from either a Context or a
 * support Fragment; everything else comes from RoomIntentBuilder.
 */
package com.ixnetor.community.ui.activity.zone;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.ixnetor.community.ui.activity.room_manage.RoomIntentBuilder;

/**
 * 打开我的空间（旧版）
 */
public class MyZoneHomePageIntentBuilder extends RoomIntentBuilder<MyZoneHomePageIntentBuilder> {

    public MyZoneHomePageIntentBuilder(Context context) {
        super(context, MyZoneHomePageActivity_.class);
    }

    public MyZoneHomePageIntentBuilder(Fragment fragment) {
        super(fragment, MyZoneHomePageActivity_.class);
    }
}
