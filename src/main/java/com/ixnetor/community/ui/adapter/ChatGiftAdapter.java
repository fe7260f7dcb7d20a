/*
 * Shows a list of gifts, each row with an icon, a name, a price formatted by
 * DurationFormatter.formatDecimal and the gift's time limit. getView inflates a row once, caches
 * its child views in a ViewHolder stored as the view's tag, and reuses both when the list recycles
 * the row. The row at focusedId gets an orange outline. setData only stores the list and does not
 * redraw, while setFocusedId redraws at once.
 */
package com.ixnetor.community.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.entity.netbean.GiftHotData;
import com.ixnetor.community.helper.ImageLoaderHelper;
import com.ixnetor.community.ui.view.YzImageView;
import com.ixnetor.community.utils.DurationFormatter;
import com.ixnetor.community.utils.UiTool;

import java.util.List;

public class ChatGiftAdapter extends BaseAdapter {

    private Context context;
    private List<GiftHotData.DataEntity> data;
    private int focusedId = -1;

    public ChatGiftAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before setData is called.
        return data == null ? 0 : data.size();

    }

    @Override
    public Object getItem(int position) {
        // Returns null only when no list has been set.
        return data == null ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids move when the list changes.
        return position;
    }

    /**
     * Keeps the caller's list and does not redraw, so the caller must call notifyDataSetChanged
     * afterwards.
     */
    public void setData(List<GiftHotData.DataEntity> data) {
        this.data = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.view_gift_recharge, null);
            viewHolder = new ViewHolder();
            convertView.setTag(viewHolder);
            viewHolder.iconView = (YzImageView) convertView.findViewById(R.id.iv_icon);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.priceView = (TextView) convertView.findViewById(R.id.tv_price);
            viewHolder.expiryView = (TextView) convertView.findViewById(R.id.tv_expiry);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Safe to index because the list only asks for positions below getCount, which is 0 while
        // data is null.
        GiftHotData.DataEntity dataEntity = data.get(position);
        ImageLoaderHelper.loadImageView(viewHolder.iconView, UiTool.getSrcPic(dataEntity.resource));
        viewHolder.nameView.setText(dataEntity.name);
        viewHolder.priceView.setText(DurationFormatter.formatDecimal(dataEntity.price));
        viewHolder.expiryView.setText(dataEntity.timelimit);

        // focusedId starts at -1, so no row is outlined until setFocusedId is called.
        if (focusedId == position) {
            convertView.setBackgroundResource(R.drawable.shape_orange_stroke_rect);
        } else {
            // Clearing the background is needed because a recycled row may still carry the outline
            // from its old position.
            convertView.setBackgroundColor(0);
        }

        return convertView;
    }

    public void setFocusedId(int focusedId) {
        this.focusedId = focusedId;
        notifyDataSetChanged();
    }

    private static class ViewHolder {

        private YzImageView iconView;
        private TextView nameView;
        private TextView priceView;
        private TextView expiryView;
    }
}
