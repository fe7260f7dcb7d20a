/*
 * Adapts an older section API to SectionedAdapter. Subclasses implement items, ids, counts, item
 * views and header views per section. Each SectionedAdapter method forwards to its counterpart
 * with the same arguments. No index is shifted, so a subclass sees the same positions within a
 * section that SectionedAdapter passes in.
 */
package com.ixnetor.community.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * The older bars' sectioned adapter: items by section and position, and a header per section.
 */
public abstract class SectionedBaseAdapter extends SectionedAdapter {

    /**
     * Position counts from zero within the section, exactly as passed to getChild.
     */
    public abstract Object getItem(int section, int position);

    public abstract long getItemId(int section, int position);

    public abstract int getCountForSection(int section);

    public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

    public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

    @Override
    public int getChildCount(int section) {
        return getCountForSection(section);
    }

    @Override
    public Object getChild(int section, int position) {
        return getItem(section, position);
    }

    @Override
    public long getChildId(int section, int position) {
        return getItemId(section, position);
    }

    @Override
    public View getSectionView(int section, View convertView, ViewGroup parent) {
        return getSectionHeaderView(section, convertView, parent);
    }

    @Override
    public View getChildView(int section, int position, View convertView, ViewGroup parent) {
        return getItemView(section, position, convertView, parent);
    }
}
