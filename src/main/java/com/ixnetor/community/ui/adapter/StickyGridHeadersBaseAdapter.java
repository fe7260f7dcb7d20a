package com.ixnetor.community.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * <p>
 * Adapter interface for a grid with sticky headers.
 * </p>
 * <p>
 * This adapter also requires that you implement {@link #getNumHeaders()}, {@link #getCountForHeader(int)} and
 * {@link #getHeaderView} which provide the number of headers, the number of items under each header and a view
 * representing each header respectively.
 * </p>
 */
public interface StickyGridHeadersBaseAdapter extends ListAdapter {

    /**
     * Returns the number of items under the given header index.
     */
    int getCountForHeader(int header);

    /**
     * Returns how many header sections the grid has.
     */
    int getNumHeaders();

    View getHeaderView(int position, View convertView, ViewGroup parent);

}
