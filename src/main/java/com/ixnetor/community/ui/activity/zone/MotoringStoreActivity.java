package com.ixnetor.community.ui.activity.zone;

import android.widget.GridView;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseActivity;
import com.ixnetor.community.util.DialogUtils;
import com.ixnetor.community.entity.netbean.ZuojiaHotData;
import com.ixnetor.community.helper.RechargeHotHelper;
import com.ixnetor.community.ui.view.YZTitleBar;
import com.ixnetor.community.ui.view.ZuojiaView;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(2130968636)
public class MotoringStoreActivity extends BaseActivity {
    @ViewById(R.id.yz_title_bar)
    YZTitleBar yzTitleBar;
    @ViewById(R.id.gv_motoring)
    GridView gvMotoring;
    @ViewById(R.id.zuojia_view)
    ZuojiaView zuojiaView;

    ZuojiaHotData zuojiaHotData;
    List<ZuojiaHotData.DataEntity> motorList;

    @AfterViews
    void initData() {
        zuojiaHotData = RechargeHotHelper.getInstance().getZuojiaHotData();
        // With no cached data, a load starts, and its callback fills the grid when the data
        // arrives.
        if (zuojiaHotData == null) RechargeHotHelper.getInstance().loadData(new MotoringStoreActivity$1(this));
        if (zuojiaHotData != null) {
            motorList = zuojiaHotData.data;
            // motorList is the same list the adapter shows, so item positions map directly to
            // entries.
            gvMotoring.setAdapter(new MotoringStoreAdapter(MotoringStoreActivity.this, motorList));
            gvMotoring.setOnItemClickListener(new MotoringStoreActivity$2(this));
        }
    }

    @Override
    public void titleBarClick(int type) {
        switch (type) {
            // right view of the title bar
            case 3:
                DialogUtils.showInfoDialog(MotoringStoreActivity.this, "座驾说明", getResources().getString(2131231165), new MotoringStoreActivity$3(this));
                break;
        }
    }

    final void showTestDriveandBuyDialog(final ZuojiaHotData.DataEntity entity) {
        // Shows a dialog only for entities with approach 2. A value of 3 for effect is passed as a
        // flag.
        if (entity.approach == 2) DialogUtils.showBuyDialog(MotoringStoreActivity.this, entity.effect == 3, entity.mtype, entity.mid, entity.currency, entity.name, entity.limitprice + "", entity.charm + "", entity.timelimit + "", new MotoringStoreActivity$4(this, entity), new MotoringStoreActivity$5(this), new MotoringStoreActivity$6(this, entity));
    }
}
