/*
 * setAdapter wraps the given cell adapter in one that puts a row of header slots for each header
 * before its cells. Adding a header rebuilds that wrapper, so headers work whether they are added
 * before or after setAdapter.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A GridView with header views above the cells; each header takes its own row (the other cells of
 * that row stay empty).
 */
public class GridViewWithHeaderAndFooter extends GridView {
    private final List<View> headers = new ArrayList<>();
    private ListAdapter cells;

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeaderView(View header) {
        headers.add(header);
        if (cells != null) {
            setAdapter(cells);
        }
    }

    @Override
    public void setAdapter(final ListAdapter adapter) {
        cells = adapter;
        super.setAdapter(new BaseAdapter() {
            private int headerCells() {
                // Each header fills a whole row, so it uses numColumns positions. Taking the max
                // with 1 keeps the count positive if the column count reads below 1.
                return headers.size() * Math.max(1, getNumColumns());
            }

            @Override
            public int getCount() {
                return headerCells() + adapter.getCount();
            }

            @Override
            public Object getItem(int position) {
                return position < headerCells() ? null : adapter.getItem(position - headerCells());
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                int columns = Math.max(1, getNumColumns());
                if (position >= headerCells()) {
                    return adapter.getView(position - headerCells(), null, parent);
                }
                // With 3 columns and 2 headers, positions 0 and 3 return the headers, positions 1,
                // 2, 4 and 5 get blank filler views, and position 6 is the first cell.
                return position % columns == 0 ? headers.get(position / columns) : new View(getContext());
            }
        });
    }
}
