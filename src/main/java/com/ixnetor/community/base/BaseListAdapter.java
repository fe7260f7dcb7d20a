/*
 * List adapter over a caller-supplied list: items and data refer to the same list object, which
 * setItems refills in place instead of replacing. Subclasses must override getView.
 */
package com.ixnetor.community.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class BaseListAdapter<T> extends BaseAdapter {
    protected List<T> items;
    /** The same list as items, under the name the older adapters use. */
    protected List<T> data;
    protected Context context;


    public BaseListAdapter(Context context, List<T> items) {
        this.context = context;


        // A null list becomes an empty one, so items is never null afterwards; a non-null list is
        // kept by reference, not copied.
        if (items == null) {
            this.items = new ArrayList<>();
        } else {
            this.items = items;
        }
        data = this.items;
    }


    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    /**
     * 刷新列表集合数据
     */
    public void setItems(List<T> items) {
        if (items != null){
            // Copying first keeps the contents when the argument is this same list, which clear()
            // would otherwise empty before addAll; a null argument is ignored.
            List<T> source = new ArrayList<>(items);
            this.items.clear();
            this.items.addAll(source);
            notifyDataSetChanged();
        }

    }
}
