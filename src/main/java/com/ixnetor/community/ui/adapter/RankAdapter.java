/*
 * Feeds a ranking list whose first three rows use a top-three view and the rest a regular rank
 * view. When alwaysAfterLayout is set, every row uses the regular view instead. getItemViewType
 * and getViewTypeCount split rows into two types, so a recycled view only comes back for a row of
 * its own type, which keeps the casts in getView valid. Each row is bound with its item, its
 * position and the rank type given at construction.
 */
package com.ixnetor.community.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixnetor.community.ui.view.rank_list.Rank4AfterView;
import com.ixnetor.community.ui.view.rank_list.RankTop3ItemView;

import java.util.List;

/**
 * 排行 列表数据适配器
 *
 * @param <T>
 */
public class RankAdapter<T> extends BaseAdapter {

    private List<T> items;
    private Context context;

    private int rankType;
    private boolean alwaysAfterLayout;

    /**
     * 根据传入的列表数据，生成适配器
     *
     * @param context
     * @param items
     * @param rankType
     */
    public RankAdapter(Context context, List<T> items, int rankType) {
        this.context = context;
        this.items = items;
        this.rankType = rankType;
    }

    /**
     * Passing true draws every row, including the first three, with the regular rank view.
     */
    public RankAdapter(Context context, List<T> items, boolean alwaysAfterLayout, int rankType) {
        this(context, items, rankType);
        this.alwaysAfterLayout = alwaysAfterLayout;
    }


    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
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
        T item = items.get(position);
        // In this mode both view types hold a Rank4AfterView, so the cast holds whichever type a
        // recycled view came from.
        if (alwaysAfterLayout) {
            if (convertView == null) {
                Rank4AfterView rankView = new Rank4AfterView(context);
                convertView = rankView;
            }
            Rank4AfterView rank4AfterView = (Rank4AfterView) convertView;
            rank4AfterView.bindData(item, position, rankType);
        } else {
            switch (getItemViewType(position)) {
                case 0:
                    if (convertView == null) {
                        RankTop3ItemView rankTop3ItemView = new RankTop3ItemView(context);
                        convertView = rankTop3ItemView;
                    }
                    RankTop3ItemView rankTop3ItemView1 = (RankTop3ItemView) convertView;
                    rankTop3ItemView1.bindData(item, position, rankType);
                    break;
                case 1:
                    if (convertView == null) {
                        Rank4AfterView rankView = new Rank4AfterView(context);
                        convertView = rankView;
                    }
                    Rank4AfterView rank4AfterView = (Rank4AfterView) convertView;
                    rank4AfterView.bindData(item, position, rankType);
                    break;
            }
        }
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0, 1 and 2 are type 0; position 3 and later are type 1.
        if (position >= 0 && position <= 2) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

}
