/*
 * Lists rank entries from the fourth one onward, shifting each list position by three into the
 * backing list. Each row is rendered with a rank view that is also given the dialog.
 */
package com.ixnetor.community.ui.adapter;

import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixnetor.community.ui.view.rank_list.GuirenRank4AfterView;

import java.util.List;

/**
 * 贵人榜 rows from the fourth place on (the first three are in the header); opening a profile
 * closes the dialog.
 */
public class RankListAdapter2<T> extends BaseAdapter {
    private final Context context;
    private final List<T> items;
    private final DialogFragment dialog;

    public RankListAdapter2(Context context, List<T> items, DialogFragment dialog) {
        this.context = context;
        this.items = items;
        this.dialog = dialog;
    }

    @Override
    public int getCount() {
        // Three or fewer items show no rows; for example, 10 items give 7 rows.
        return items == null || items.size() <= 3 ? 0 : items.size() - 3;
    }

    @Override
    public Object getItem(int position) {
        // Row 0 maps to items[3], the fourth entry.
        return items.get(position + 3);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GuirenRank4AfterView view = convertView == null ? new GuirenRank4AfterView(context, dialog) : (GuirenRank4AfterView) convertView;
        // Passes the row position, not the index in items, so position 0 here is the fourth entry.
        view.bindData(getItem(position), position);
        return view;
    }
}
