/*
 * A store screen that lists purchasable vehicles in a grid, using data held by the
 * RechargeHotHelper singleton and loading that data first when none is cached. Tapping an item
 * opens a buy dialog, but only for entries whose approach is 2. The dialog's buttons preview the
 * item in a ZuojiaView, cancel, or send a buy request through ApiClient. The right title-bar view
 * opens an info dialog. Every nested listener holds the activity and, where needed, the tapped
 * entity.
 */
package com.ixnetor.community.ui.activity.zone;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseActivity;
import com.ixnetor.community.net.ApiClient;
import com.ixnetor.community.util.DialogUtils;
import com.ixnetor.community.util.ToastUtil;
import com.ixnetor.community.entity.netbean.ZuojiaHotData;
import com.ixnetor.community.helper.RechargeHotCallback;
import com.ixnetor.community.helper.RechargeHotHelper;
import com.ixnetor.community.ui.view.YZTitleBar;
import com.ixnetor.community.ui.view.ZuojiaView;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_motoring_store)
public class MotoringStoreActivity extends BaseActivity {
    @ViewById(R.id.yz_title_bar)
    YZTitleBar yzTitleBar;
    @ViewById(R.id.gv_motoring)
    GridView gvMotoring;
    @ViewById(R.id.zuojia_view)
    ZuojiaView zuojiaView;

    ZuojiaHotData zuojiaHotData;
    /**
     * This is the same list the adapter receives, so grid positions index it directly in
     * MotorItemClickListener.
     */
    List<ZuojiaHotData.DataEntity> motorList;

    @AfterViews
    void initData() {
        zuojiaHotData = RechargeHotHelper.getInstance().getZuojiaHotData();
        // With no cached data, a load starts, and its callback fills the grid when the data
        // arrives.
        if (zuojiaHotData == null) RechargeHotHelper.getInstance().loadData(new HotDataLoadCallback(this));
        // When initData runs again from the load callback, it re-reads the helper's data, and if
        // that is still null, another load starts.
        if (zuojiaHotData != null) {
            motorList = zuojiaHotData.data;
            gvMotoring.setAdapter(new MotoringStoreAdapter(MotoringStoreActivity.this, motorList));
            gvMotoring.setOnItemClickListener(new MotorItemClickListener(this));
        }
    }

    @Override
    public void titleBarClick(int type) {
        switch (type) {
            // right view of the title bar
            case YZTitleBar.CLICK_ID_RIGHT:
                // Shows the instructions string under a fixed title; the dialog's button only
                // dismisses it.
                DialogUtils.showInfoDialog(MotoringStoreActivity.this, "座驾说明", getResources().getString(R.string.motoring_store_instructions), new InfoDialogButtonListener(this));
                break;
        }
    }

    final void showTestDriveandBuyDialog(final ZuojiaHotData.DataEntity entity) {
        // Items with any other approach value open no dialog. The boolean argument is effect == 3,
        // and limitprice, charm and timelimit are passed as strings by concatenation with "".
        if (entity.approach == 2) DialogUtils.showBuyDialog(MotoringStoreActivity.this, entity.effect == 3, entity.mtype, entity.mid, entity.currency, entity.name, entity.limitprice + "", entity.charm + "", entity.timelimit + "", new TestDriveClickListener(this, entity), new BuyCancelClickListener(this), new BuyClickListener(this, entity));
    }

    static class HotDataLoadCallback
        implements RechargeHotCallback {

        final MotoringStoreActivity activity;

        HotDataLoadCallback(MotoringStoreActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onUpdateFailed() {
            // Only a toast is shown; this callback does not retry the load or set an adapter.
            ToastUtil.show("座驾数据更新失败");
        }

        @Override
        public void onUpdateSuccess(RechargeHotHelper helper) {
            // The load answers off the main thread; the grid is built there from the stored data.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.initData();
                }
            });
        }
    }

    static class MotorItemClickListener
        implements android.widget.AdapterView.OnItemClickListener {

        final MotoringStoreActivity activity;

        MotorItemClickListener(MotoringStoreActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position comes from the grid whose adapter wraps motorList.
            ZuojiaHotData.DataEntity entity = activity.motorList.get(position);
            activity.showTestDriveandBuyDialog(entity);
        }
    }

    static class InfoDialogButtonListener
        implements View.OnClickListener {

        final MotoringStoreActivity activity;

        InfoDialogButtonListener(MotoringStoreActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            // Dismisses through DialogUtils; the held activity is not used.
            DialogUtils.dismiss();
        }
    }

    static class TestDriveClickListener
        implements View.OnClickListener {

        final MotoringStoreActivity activity;
        final ZuojiaHotData.DataEntity entity;

        TestDriveClickListener(MotoringStoreActivity activity, ZuojiaHotData.DataEntity entity) {
            this.activity = activity;
            this.entity = entity;
        }

        @Override
        public void onClick(View view) {
            // Dismisses the buy dialog first, then plays the tapped item's mtype and mid on the
            // ZuojiaView with 3000L as the last argument.
            DialogUtils.dismiss();
            activity.zuojiaView.play(entity.mtype, entity.mid, 3000L);
        }
    }

    static class BuyCancelClickListener
        implements View.OnClickListener {

        final MotoringStoreActivity activity;

        BuyCancelClickListener(MotoringStoreActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            DialogUtils.dismiss();
        }
    }

    static class BuyClickListener
        implements View.OnClickListener {

        final MotoringStoreActivity activity;
        final ZuojiaHotData.DataEntity entity;

        BuyClickListener(MotoringStoreActivity activity, ZuojiaHotData.DataEntity entity) {
            this.activity = activity;
            this.entity = entity;
        }

        @Override
        public void onClick(View view) {
            // mid is turned into a string by appending "", and "0" is passed as the second
            // argument; BuyMotorCallback receives mid and limitprice. The dialog is dismissed
            // right after the request is sent, without waiting for its result.
            ApiClient.buyMotor((new StringBuilder()).append(entity.mid).append("").toString(), "0", new BuyMotorCallback(activity, entity.mid, entity.limitprice));
            DialogUtils.dismiss();
        }
    }
}
