/*
 * Feeds a list from the activity's itemList. Every call reads that list afresh rather than keeping
 * a copy, so the size and rows are whatever the activity holds at that moment, and a null list
 * counts as empty.
 */
package com.ixnetor.community.ui.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixnetor.community.ui.view.MyDiamondListItemView;

/**
 * 充值档位列表：数据是 BuyOrangeDiamondActivity.itemList，每行一个 MyDiamondListItemView，最后一行不画虚线
 */
class RechargeItemAdapter extends BaseAdapter {
    private final Context context;
    private final BuyOrangeDiamondActivity activity;

    RechargeItemAdapter(Context context, BuyOrangeDiamondActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.itemList == null ? 0 : activity.itemList.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.itemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reused rows are cast straight back, so this adapter expects its recycled views to be its
        // own MyDiamondListItemView rows.
        MyDiamondListItemView view = convertView == null ? new MyDiamondListItemView(context) : (MyDiamondListItemView) convertView;
        // Every row but the last gets true. With 3 items, positions 0 and 1 draw the dashed line
        // and position 2 does not.
        view.bindData(activity.itemList.get(position), position < getCount() - 1);
        return view;
    }
}
