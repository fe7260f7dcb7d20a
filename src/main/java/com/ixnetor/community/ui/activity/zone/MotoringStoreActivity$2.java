package com.ixnetor.community.ui.activity.zone;

import android.view.View;
import android.widget.AdapterView;

import com.ixnetor.community.entity.netbean.ZuojiaHotData;

class MotoringStoreActivity$2
    implements android.widget.AdapterView.OnItemClickListener {

    final MotoringStoreActivity activity;

    MotoringStoreActivity$2(MotoringStoreActivity motoringstoreactivity) {
        activity = motoringstoreactivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        // The position indexes motorList, so that list must match the adapter's data.
        ZuojiaHotData.DataEntity dataentity = activity.motorList.get(i);
        activity.showTestDriveandBuyDialog(dataentity);
    }
}
