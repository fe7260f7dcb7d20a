package com.ixnetor.community.mvp.presenter.impl.room;

import android.content.Context;

/**
 * Gives each room screen its own message record presenter.
 */
public class MessageRecordPresenterProvider {

    public static RoomMessageRecordPresenter getInstance(Context context) {
        return new RoomMessageRecordPresenter(context);
    }
}
