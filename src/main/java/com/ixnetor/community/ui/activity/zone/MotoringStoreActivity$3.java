package com.ixnetor.community.ui.activity.zone;

import android.view.View;

import com.ixnetor.community.util.DialogUtils;

class MotoringStoreActivity$3
    implements View.OnClickListener {

    final MotoringStoreActivity activity;

    MotoringStoreActivity$3(MotoringStoreActivity motoringstoreactivity) {
        activity = motoringstoreactivity;
    }

    @Override
    public void onClick(View view) {
        // Only dismisses the info dialog.
        DialogUtils.dismiss();
    }
}
