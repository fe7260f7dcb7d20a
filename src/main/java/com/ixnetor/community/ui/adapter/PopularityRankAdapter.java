/*
 * Feeds the popularity ranking list with every entry after the top three. getCount subtracts three
 * and getView offsets by three. With 5 items the list shows 2 rows, items 3 and 4, each bound with
 * its row position (0 or 1) rather than its item index.
 */
package com.ixnetor.community.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixnetor.community.ui.view.rank_list.PopularityRichRank4AfterView;

import java.util.List;

/**
 * 人气排行 列表数据适配器
 *
 * @param <T>
 */
public class PopularityRankAdapter<T> extends BaseAdapter {

    private List<T> items;
    private Context context;

    /**
     * 根据传入的列表数据，生成适配器
     *
     * @param context
     * @param items
     */
    public PopularityRankAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // Three or fewer items, or a null list, give an empty list.
        return items == null ? 0 : (items.size() > 3 ? items.size() - 3 : 0);
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T item = items.get(position + 3);
        if (convertView == null) {
            PopularityRichRank4AfterView rankView = new PopularityRichRank4AfterView(context);
            convertView = rankView;
        }
        PopularityRichRank4AfterView rank4AfterView = (PopularityRichRank4AfterView) convertView;
        rank4AfterView.bindData(item, position);
        return convertView;
    }
}
