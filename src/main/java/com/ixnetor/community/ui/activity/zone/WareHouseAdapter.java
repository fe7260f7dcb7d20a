/*
 * Adapter for one category of the vehicle warehouse. Each row shows the vehicle's image and name,
 * with the label 使用中 when status is 1 and 装备 otherwise. Tapping a vehicle that is not in use sends
 * an equip request through HttpUtils. On success it toasts and posts MotoringEvent(300) on the
 * default EventBus. The adapter never changes a vehicle's status itself.
 */
package com.ixnetor.community.ui.activity.zone;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixnetor.community.base.BaseEntity.BaseBean;
import com.ixnetor.community.entity.eventbus.MotoringEvent;
import com.ixnetor.community.entity.zone.WareHouseBean;
import com.ixnetor.community.net.HttpUtils;
import com.ixnetor.community.net.YzUiThreadRequestCallBack;
import com.ixnetor.community.utils.ToastUtil;

import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 座驾仓库里一类座驾：点一辆没在用的就装备它，装备后通知仓库刷新（MotoringEvent 300）
 */
class WareHouseAdapter extends BaseAdapter {
    /**
     * Used as the Context for building rows.
     */
    private final MotorWarehouseActivity activity;
    private final List<WareHouseBean.DataEntity> motors;

    WareHouseAdapter(MotorWarehouseActivity activity, List<WareHouseBean.DataEntity> motors) {
        this.activity = activity;
        this.motors = motors;
    }

    @Override
    public int getCount() {
        return motors.size();
    }

    @Override
    public Object getItem(int position) {
        return motors.get(position);
    }

    @Override
    public long getItemId(int position) {
        return motors.get(position).getMid();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final WareHouseBean.DataEntity m = motors.get(position);
        View item = MotorItemViews.item(activity, convertView, m.getResource(), m.getName(), m.getStatus() == 1 ? "使用中" : "装备");
        // A new listener is set on every getView call, so a recycled row always acts on the
        // vehicle now bound to it.
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the vehicle that is already in use does nothing.
                if (m.getStatus() != 1) {
                    equip(m.getMid());
                }
            }
        });
        return item;
    }

    private void equip(int mid) {
        // The vehicle id is sent as a decimal string.
        HttpUtils.requestZoneEquipMotoring(String.valueOf(mid), new YzUiThreadRequestCallBack<BaseBean>() {
            @Override
            public void mainThreadOnSuccess(BaseBean result) {
                if (result.httpRequestSuccess()) {
                    ToastUtil.showToast("装备成功");
                    // The rows keep their old labels until the lists behind this adapter are
                    // refilled.
                    EventBus.getDefault().post(new MotoringEvent(300));
                } else {
                    result.toastDetail();
                }
            }

            @Override
            public void mainThreadOnFail() {
                ToastUtil.showConnectError();
            }
        });
    }
}
