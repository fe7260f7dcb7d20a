package com.ixnetor.community.ui.activity.zone;

import android.view.View;

import com.ixnetor.community.util.DialogUtils;

class MotoringStoreActivity$5
    implements View.OnClickListener {

    final MotoringStoreActivity activity;

    MotoringStoreActivity$5(MotoringStoreActivity motoringstoreactivity) {
        activity = motoringstoreactivity;
    }

    @Override
    public void onClick(View view) {
        // Cancel simply dismisses the dialog.
        DialogUtils.dismiss();
    }
}
