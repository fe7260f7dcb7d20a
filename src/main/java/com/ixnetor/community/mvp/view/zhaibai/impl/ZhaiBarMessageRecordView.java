/*
 * Binds a supplied adapter to the ListView given at construction and refreshes that list on
 * request. setMessageRecrods must run before updateMessageRecordListView, because the adapter
 * field starts null until then.
 */
package com.ixnetor.community.mvp.view.zhaibai.impl;

import android.widget.BaseAdapter;
import android.widget.ListView;

import com.ixnetor.community.mvp.view.zhaibai.IZhaiBarMessageRecordView;

public class ZhaiBarMessageRecordView implements IZhaiBarMessageRecordView {

    private ListView    listView;
    private BaseAdapter adapter;

    public ZhaiBarMessageRecordView(ListView listView) {
        this.listView = listView;
    }

    @Override
    public void setMessageRecrods(BaseAdapter adapter) {
        this.adapter = adapter;
        listView.setAdapter(adapter);
    }

    @Override
    public void updateMessageRecordListView() {
        // The adapter's notifyDataSetChanged makes the bound ListView redraw from the adapter's
        // current data.
        adapter.notifyDataSetChanged();
    }
}
