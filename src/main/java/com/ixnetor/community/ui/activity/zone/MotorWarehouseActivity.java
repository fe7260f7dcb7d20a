/*
 * An activity screen that shows the user's owned cars, ships and planes in three grids, each with
 * an empty-state hint and a buy icon that both open the store. When views are bound it sizes the
 * title-bar button, allocates the three lists and starts a warehouse load; initMotoringView then
 * renders whichever lists are filled. A purchase event reloads the warehouse and sets a change
 * flag. On destroy, that flag causes the first equipped item of each kind to be posted on the
 * default EventBus.
 */
package com.ixnetor.community.ui.activity.zone;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.net.ApiClient;
import com.ixnetor.community.base.BaseActivity;
import com.ixnetor.community.util.DensityUtils;
import com.ixnetor.community.util.LogUtil;
import com.ixnetor.community.util.StringUtils;
import com.ixnetor.community.entity.eventbus.MotoringEvent;
import com.ixnetor.community.entity.zone.MtrsEntity;
import com.ixnetor.community.entity.zone.WareHouseBean;
import com.ixnetor.community.ui.activity.BuyOrangeDiamondActivity_;
import com.ixnetor.community.ui.view.ScrollGridView;
import com.ixnetor.community.ui.view.YZTitleBar;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_motor_warehouse)
public class MotorWarehouseActivity extends BaseActivity {
    @ViewById(R.id.yz_title_bar)
    YZTitleBar yzTitleBar;

    /**
     * carList, carAdapter and the car views form one of three parallel groups; the ship and plane
     * groups below follow the same pattern.
     */
    List<WareHouseBean.DataEntity> carList;
    WareHouseAdapter carAdapter;
    @ViewById(R.id.tv_empty_car_des)
    TextView tvEmptyCarDes;
    @ViewById(R.id.gv_ware_house_car)
    ScrollGridView gvWareHouseCar;
    @ViewById(R.id.iv_buy_car)
    ImageView ivBuyCar;

    List<WareHouseBean.DataEntity> shipList;
    WareHouseAdapter shipAdapter;
    @ViewById(R.id.tv_empty_ship_des)
    TextView tvEmptyShipDes;
    @ViewById(R.id.gv_ware_house_ship)
    ScrollGridView gvWareHouseShip;
    @ViewById(R.id.iv_buy_ship)
    ImageView ivBuyShip;

    List<WareHouseBean.DataEntity> planeList;
    WareHouseAdapter planeAdapter;
    @ViewById(R.id.tv_empty_plane_des)
    TextView tvEmptyPlaneDes;
    @ViewById(R.id.gv_ware_house_plane)
    ScrollGridView gvWareHousePlane;
    @ViewById(R.id.iv_buy_plane)
    ImageView ivBuyPlane;
    /**
     * Set only when a purchase event arrives; onDestroy reads it to decide whether to post the
     * equipped list.
     */
    boolean isChange;
    /**
     * Allocated in initData and filled only by getCurrentEquipMotorList, which appends to it and
     * returns this same instance.
     */
    private List<MtrsEntity> currentEquipMotorList;

    @AfterInject
    void doSomethingBeforeUIVisible() {
        // Runs once before views are bound, so registration happens before initData starts the
        // warehouse load.
        registerEventBus();
    }

    @AfterViews
    void initData() {
        // The title bar is bound by this point, so its right view can be restyled here.
        initRechargeButton();
        carList = new ArrayList<>();
        shipList = new ArrayList<>();
        planeList = new ArrayList<>();
        currentEquipMotorList = new ArrayList<>();
        // The same load is started again on every purchase event, each time with a new
        // WareHouseCallback bound to this activity.
        ApiClient.loadWareHouse(new WareHouseCallback(this));
    }

    // collects the first equipped (status 1) motor of each kind
    private List<MtrsEntity> getCurrentEquipMotorList() {
        // The null checks cover a call made before initData has allocated the lists. Each loop
        // takes only the first status-1 entry and stops, so at most one item per kind is appended,
        // in car, ship, plane order; two equipped cars and one equipped plane yield [first car,
        // plane].
        if (carList != null) {
            for (WareHouseBean.DataEntity car : carList) {
                if (car.getStatus() == 1) {
                    currentEquipMotorList
                            .add(new MtrsEntity(car.getName(), car.getMid(), car.getResource()));
                    break;
                }
            }
        }

        if (shipList != null) {
            for (WareHouseBean.DataEntity ship : shipList) {
                if (ship.getStatus() == 1) {
                    currentEquipMotorList
                            .add(new MtrsEntity(ship.getName(), ship.getMid(), ship.getResource()));
                    break;
                }
            }
        }

        if (planeList != null) {
            for (WareHouseBean.DataEntity plane : planeList) {
                if (plane.getStatus() == 1) {
                    currentEquipMotorList
                            .add(new MtrsEntity(plane.getName(), plane.getMid(), plane.getResource()));
                    break;
                }
            }
        }
        // Entries stay in the field after returning, so each call adds to whatever earlier calls
        // left there.
        return currentEquipMotorList;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted after super.onDestroy and only when isChange is true, so closing the screen
        // without a purchase sends nothing.
        if (isChange) EventBus.getDefault().post(new MotoringEvent(MotoringEvent.EQUIP_MOTORING_EVENT, getCurrentEquipMotorList()));
    }

    /**
     * EventBus delivers this method on the main thread because of its onEventMainThread name.
     */
    public void onEventMainThread(MotoringEvent event) {
        LogUtil.d("MotorWarehouseActivity---onEventMainThread---:" + event.eventType);
        // Only BUY_MOTORING_EVENT triggers any action; every other type is only logged.
        switch (event.eventType) {
            //座驾更新
            case MotoringEvent.BUY_MOTORING_EVENT:
                isChange = true;
                // The reload picks up the new purchase; isChange is already set, so the post on
                // destroy will go out.
                ApiClient.loadWareHouse(new WareHouseCallback(MotorWarehouseActivity.this));
                break;
        }
    }

    /**
     * For each kind, a null or empty list shows the hint with its final phrase highlighted in
     * orange and hides the buy icon. A filled list gets a fresh adapter, and the hint is hidden
     * while the icon is shown.
     */
    final void initMotoringView() {
        if (carList == null || carList.size() == 0) {
            tvEmptyCarDes.setVisibility(View.VISIBLE);
            ivBuyCar.setVisibility(View.GONE);
            tvEmptyCarDes.setText(StringUtils.highlightText("房子是银行的，车子才是 自己的",
                getResources().getColor(R.color.orange_text_color), new String[]{"自己的"}));
        } else {
            carAdapter = new WareHouseAdapter(MotorWarehouseActivity.this, carList);
            gvWareHouseCar.setAdapter(carAdapter);
            tvEmptyCarDes.setVisibility(View.GONE);
            ivBuyCar.setVisibility(View.VISIBLE);
        }
        if (shipList == null || shipList.size() == 0) {
            tvEmptyShipDes.setVisibility(View.VISIBLE);
            ivBuyShip.setVisibility(View.GONE);
            tvEmptyShipDes.setText(StringUtils.highlightText("扬帆出海 购置游艇",
                getResources().getColor(R.color.orange_text_color), new String[]{"购置游艇"}));
        } else {
            shipAdapter = new WareHouseAdapter(MotorWarehouseActivity.this, shipList);
            gvWareHouseShip.setAdapter(shipAdapter);
            tvEmptyShipDes.setVisibility(View.GONE);
            ivBuyShip.setVisibility(View.VISIBLE);
        }
        if (planeList == null || planeList.size() == 0) {
            tvEmptyPlaneDes.setVisibility(View.VISIBLE);
            ivBuyPlane.setVisibility(View.GONE);
            tvEmptyPlaneDes.setText(StringUtils.highlightText("空空的飞机坪 添置飞机",
                getResources().getColor(R.color.orange_text_color), new String[]{"添置飞机"}));
        } else {
            planeAdapter = new WareHouseAdapter(MotorWarehouseActivity.this, planeList);
            gvWareHousePlane.setAdapter(planeAdapter);
            tvEmptyPlaneDes.setVisibility(View.GONE);
            ivBuyPlane.setVisibility(View.VISIBLE);
        }
    }

    private void initRechargeButton() {
        // The cast requires the title bar's right view to be a TextView.
        TextView tvRight = (TextView) yzTitleBar.getRightView();
        tvRight.setBackgroundResource(R.drawable.shape_recharge_button_bg);
        ViewGroup.LayoutParams params = tvRight.getLayoutParams();
        // A 53 by 24 dp size is converted to pixels for the current screen density.
        params.width = DensityUtils.dp2px(MotorWarehouseActivity.this, 53F);
        params.height = DensityUtils.dp2px(MotorWarehouseActivity.this, 24F);
        tvRight.setLayoutParams(params);
    }

    @Override
    public void titleBarClick(int type) {
        // Only the right title-bar view is handled; other click types do nothing.
        switch (type) {
            // right view of the title bar
            case YZTitleBar.CLICK_ID_RIGHT:
                startActivity(BuyOrangeDiamondActivity_.class);
                break;
        }
    }

    /**
     * The buy icons and the empty hints of all three kinds share this one handler.
     */
    @Click({R.id.iv_buy_car,R.id.iv_buy_ship,R.id.iv_buy_plane,R.id.tv_empty_car_des,R.id.tv_empty_ship_des,R.id.tv_empty_plane_des})
    public void Onclick(View v) {
        switch (v.getId()) {
            case R.id.iv_buy_car:
            case R.id.tv_empty_car_des:
            case R.id.iv_buy_ship:
            case R.id.tv_empty_ship_des:
            case R.id.iv_buy_plane:
            case R.id.tv_empty_plane_des:
                // Every listed id opens the same store screen, whatever the kind.
                startActivity(MotoringStoreActivity_.class);
                break;
        }

    }

    /**
     * Empties the three lists in place, so the list objects passed to the adapters stay the same
     * instances.
     */
    final void clearData() {
        if (carList != null) carList.clear();
        if (shipList != null) shipList.clear();
        if (planeList != null) planeList.clear();
    }
}
