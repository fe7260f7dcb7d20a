/*
 * Base list adapter that keeps a context and a non-null model list; the item id is the position.
 */
package com.ixnetor.community.base;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类：持有 context 和数据 models（为 null 时按空列表处理）
 */
public abstract class YzBaseAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> models;

    public YzBaseAdapter(Context context, List<T> models) {
        this.context = context;
        // Null is swapped for an empty list, so getCount never hits a null list.
        this.models = models == null ? new ArrayList<T>() : models;
    }

    public List<T> getItems() {
        return models;
    }

    /** 换成新的数据并刷新 */
    public void update(List<T> list) {
        // The same null-to-empty rule applies when replacing the data.
        models = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public T getItem(int position) {
        // An out-of-range position returns null instead of throwing.
        return position >= 0 && position < models.size() ? models.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
