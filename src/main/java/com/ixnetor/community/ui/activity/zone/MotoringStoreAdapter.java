/*
 * Adapter that turns the store's vehicle list into rows; each row is built by MotorItemViews.item
 * from the vehicle's resource, its name and a price label.
 */
package com.ixnetor.community.ui.activity.zone;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixnetor.community.entity.netbean.ZuojiaHotData;

import java.util.List;

/**
 * 座驾商店的座驾：图片、名字和价格
 */
class MotoringStoreAdapter extends BaseAdapter {
    private final Context context;
    private final List<ZuojiaHotData.DataEntity> motors;

    MotoringStoreAdapter(Context context, List<ZuojiaHotData.DataEntity> motors) {
        this.context = context;
        this.motors = motors;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows.
        return motors == null ? 0 : motors.size();
    }

    @Override
    public Object getItem(int position) {
        return motors.get(position);
    }

    @Override
    public long getItemId(int position) {
        return motors.get(position).mid;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ZuojiaHotData.DataEntity m = motors.get(position);
        // A positive limitprice wins over price. For example, limitprice 80, price 100 and
        // timelimit 30 give "80钻石/30天". The int cast drops any fraction, so 80.9 shows as 80.
        double price = m.limitprice > 0 ? m.limitprice : m.price;
        return MotorItemViews.item(context, convertView, m.resource, m.name, (int) price + "钻石/" + m.timelimit + "天");
    }
}
