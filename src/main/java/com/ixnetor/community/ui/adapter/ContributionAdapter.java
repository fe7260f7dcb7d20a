/*
 * Shows a contribution ranking where position 0, positions 1 and 2, and every later position each
 * use their own custom view class. getItemViewType picks the class and getViewTypeCount reports
 * the three types. Because of that, the ListView only hands back a recycled view of the same type,
 * which makes the casts in getView hold. itemSize goes to the two top-rank views, and rankMode
 * only to the rows from the fourth on.
 */
package com.ixnetor.community.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixnetor.community.ui.view.rank_list.Contribution2to3View;
import com.ixnetor.community.ui.view.rank_list.Contribution4AfterView;
import com.ixnetor.community.ui.view.rank_list.ContributionNo1View;

import java.util.List;

/**
 *
 * 贡献榜
 */
public class ContributionAdapter<T> extends BaseAdapter {
    /**
     * Passed only to the rows from the fourth on when they bind.
     */
    private int rankMode;

    private Context context;

    private List<T> items;
    /**
     * Size handed to the first three rows' views when they are built.
     */
    private int itemSize;

    public ContributionAdapter(Context context, List<T> items, int itemSize, int rankMode) {
        this.context = context;
        this.items = items;
        this.itemSize = itemSize;
        this.rankMode = rankMode;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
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

        // The type decides which view class convertView must be; with three types declared, a
        // recycled view always matches the branch its type selects.
        int viewType = getItemViewType(position);
        // The item is passed through to bind untyped; each view class decides how to read it.
        T item = items.get(position);
        switch (viewType) {
            case 0:
                ContributionNo1View contributionNo1View = null;
                if (convertView == null) {
                    contributionNo1View = new ContributionNo1View(context, itemSize);
                    convertView = contributionNo1View;
                } else {
                    contributionNo1View = (ContributionNo1View) convertView;
                }
                contributionNo1View.bind(item, position);
                break;
            case 1:
                Contribution2to3View contribution2to3View = null;
                if (convertView == null) {
                    contribution2to3View = new Contribution2to3View(context, itemSize);
                    convertView = contribution2to3View;
                } else {
                    contribution2to3View = (Contribution2to3View) convertView;
                }
                contribution2to3View.bind(item, position);
                break;
            case 2:
                Contribution4AfterView contribution4AfterView = null;
                if (convertView == null) {
                    contribution4AfterView = new Contribution4AfterView(context);
                    convertView = contribution4AfterView;
                } else {
                    contribution4AfterView = (Contribution4AfterView) convertView;
                }
                contribution4AfterView.bind(item, position, rankMode);
                break;
        }
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        // Defaults to 2, so only positions 0, 1 and 2 get the top-rank layouts; for example
        // position 0 gives 0, position 2 gives 1 and position 3 gives 2.
        int itemViewType = 2;
        if (position == 0) {
            itemViewType = 0;
        } else if (position > 0 && position <= 2) {
            itemViewType = 1;
        }
        return itemViewType;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the three cases in getView, or recycled views could be cast to the wrong
        // class.
        return 3;
    }


}
