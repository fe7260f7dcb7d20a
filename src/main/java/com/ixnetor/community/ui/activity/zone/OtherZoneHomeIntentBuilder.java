/*
 * Builder for opening OtherZoneHomeActivity_ from a Context or a support Fragment. uid and sex put
 * the target user's id and sex under that activity's extra keys, and each returns the builder so
 * calls can be chained.
 */
package com.ixnetor.community.ui.activity.zone;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.ixnetor.community.ui.activity.room_manage.RoomIntentBuilder;

/**
 * 打开他人空间（旧版）：uid 是对方，sex 是对方性别
 */
public class OtherZoneHomeIntentBuilder extends RoomIntentBuilder<OtherZoneHomeIntentBuilder> {

    public OtherZoneHomeIntentBuilder(Context context) {
        super(context, OtherZoneHomeActivity_.class);
    }

    public OtherZoneHomeIntentBuilder(Fragment fragment) {
        super(fragment, OtherZoneHomeActivity_.class);
    }

    public OtherZoneHomeIntentBuilder uid(String uid) {
        return super.extra(OtherZoneHomeActivity_.UID_EXTRA, uid);
    }

    /**
     * Alias of uid that writes the same UID_EXTRA key.
     */
    public OtherZoneHomeIntentBuilder userId(String uid) {
        return uid(uid);
    }

    public OtherZoneHomeIntentBuilder sex(int sex) {
        return super.extra(OtherZoneHomeActivity_.M_SEX_EXTRA, sex);
    }
}
