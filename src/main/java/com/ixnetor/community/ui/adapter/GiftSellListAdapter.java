/*
 * Lists the gift items in the sell warehouse, each showing an icon, a name and a count prefixed
 * with "x". The list is typed with a generic T, but getView casts each element to
 * GiftSellListBean.DataEntity, so the list must hold only that type. Row views are reused through
 * a ViewHolder stored in the view's tag.
 */
package com.ixnetor.community.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.entity.zone.GiftSellListBean;
import com.ixnetor.community.helper.ImageLoaderHelper;
import com.ixnetor.community.ui.view.YzImageView;
import com.ixnetor.community.utils.UiTool;

import java.util.List;

/**
 * @Description: 礼物出售仓库列表的适配器
 */
public class GiftSellListAdapter<T> extends BaseAdapter {

    private List<T> dataList;
    private Context context;

    public GiftSellListAdapter(Context context, List<T> dataList) {

        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks for no rows.
        return dataList == null || dataList.size() == 0 ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList == null || dataList.size() == 0 ? null : dataList
                .get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row returns id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated only when there is no recycled view. Recycled views get their
        // holder back from the tag, so findViewById runs once per view.
        if (convertView == null) {
            convertView = View.inflate(context,
                    R.layout.item_zone_gift_sell_warehouse, null);
            viewHolder = new ViewHolder();
            viewHolder.yivGiftIcon = (YzImageView) convertView
                    .findViewById(R.id.yiv_gift_sell_warehouse_icon);
            viewHolder.tvGiftName = (TextView) convertView.findViewById(R.id.tv_gift_sell_warehouse_name);
            viewHolder.tvGiftNum = (TextView) convertView.findViewById(R.id.tv_gift_sell_warehouse_rest_num);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // An element of any other type throws ClassCastException here.
        GiftSellListBean.DataEntity dataEntity = (GiftSellListBean.DataEntity) dataList.get(position);
        ImageLoaderHelper.loadImageView(viewHolder.yivGiftIcon, UiTool.getSrcPic(dataEntity.getResource()));
        viewHolder.tvGiftName.setText(dataEntity.getGiftName());
        // A total of 3 is shown as "x3".
        viewHolder.tvGiftNum.setText("x" + dataEntity.getTotal());
        return convertView;
    }

    class ViewHolder {
        YzImageView yivGiftIcon;
        TextView tvGiftName;
        TextView tvGiftNum;
    }

}
