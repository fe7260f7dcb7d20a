package com.ixnetor.community.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * <p>
 * Simple adapter interface for a grid with sticky headers. Only requires that you implement
 * {@link #getHeaderId(int position)} to provide the "grouping id" for each item and {@link #getHeaderView} to provide
 * a view corresponding to this section.
 * </p>
 */
public interface StickyGridHeadersSimpleAdapter extends ListAdapter {

    /**
     * Items with equal ids are grouped under one header.
     */
    long getHeaderId(int position);

    /**
     * The position is the position of an item, and its header id selects the section.
     */
    View getHeaderView(int position, View convertView, ViewGroup parent);

}
