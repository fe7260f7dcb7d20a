/*
 * Builds the intent that opens ModifyBarInfo_; the fragment constructor routes a requested result
 * to that fragment's onActivityResult.
 */
package com.ixnetor.community.ui.activity.room_manage;

import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * Starts ModifyBarInfo_.
 */
public class ModifyBarInfoIntentBuilder extends RoomIntentBuilder<ModifyBarInfoIntentBuilder> {

    public ModifyBarInfoIntentBuilder(Context context) {
        super(context, ModifyBarInfo_.class);
    }

    public ModifyBarInfoIntentBuilder(Fragment fragment) {
        super(fragment, ModifyBarInfo_.class);
    }
}
