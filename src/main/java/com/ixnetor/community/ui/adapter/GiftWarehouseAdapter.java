/*
 * Lists gift entries, each row showing the gift's icon loaded from a download URL, its name and
 * its total prefixed with x. Although the class is generic, getView casts every item to
 * GiftSellListBean.DataEntity, so the list must hold only that type. Rows are inflated once, and
 * their three views are cached in a holder kept in the row's tag.
 */
package com.ixnetor.community.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.entity.zone.GiftSellListBean;
import com.ixnetor.community.helper.ImageLoader;
import com.ixnetor.community.ui.view.YzImageView;
import com.ixnetor.community.utils.ViewHelper;

import java.util.List;

public class GiftWarehouseAdapter<T> extends BaseAdapter {

    private Context context;
    private List<T> items;

    public GiftWarehouseAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both report zero rows.
        return items != null && items.size() != 0 ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null when there are no items; otherwise position must be within range.
        return items != null && items.size() != 0 ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids do not tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GiftViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_zone_gift_sell_warehouse, null);
            holder = new GiftViewHolder();
            holder.icon = (YzImageView) convertView.findViewById(R.id.yiv_gift_sell_icon);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_gift_sell_warehouse_name);
            holder.restNumText = (TextView) convertView.findViewById(R.id.tv_gift_sell_warehouse_rest_num);
            convertView.setTag(holder);
        } else {
            holder = (GiftViewHolder) convertView.getTag();
        }
        GiftSellListBean.DataEntity dataEntity = (GiftSellListBean.DataEntity) items.get(position);
        ImageLoader.loadImage(holder.icon, ViewHelper.getDownloadUrl(dataEntity.getResource()));
        holder.nameText.setText(dataEntity.getGiftName());
        // A total of 5, for example, is shown as x5.
        holder.restNumText.setText("x" + dataEntity.getTotal());
        return convertView;
    }

    class GiftViewHolder {
        YzImageView icon;
        TextView nameText;
        TextView restNumText;
    }
}
