/*
 * Lists bar entries, building a new ZhaibarItemView for each row on every call and handing it one
 * entry plus a city-tag flag fixed at construction. A null list is shown as empty. Lookups by
 * position return null and 0, so callers have to work from the list they passed in.
 */
package com.ixnetor.community.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixnetor.community.entity.netbean.BaseZhaiBarHomeBean;
import com.ixnetor.community.ui.view.ZhaibarItemView;

import java.util.List;

public class ZhaibarHomepageAdapter extends BaseAdapter {
    /**
     * Passed unchanged into every item view this adapter builds.
     */
    boolean displayCityTag;
    List<BaseZhaiBarHomeBean.BarEntity> barEntities;

    public ZhaibarHomepageAdapter(List<BaseZhaiBarHomeBean.BarEntity> barEntities,boolean displayCityTag) {
        // The list is kept by reference, so changes made to it by the caller show on the next
        // redraw.
        this.barEntities = barEntities;
        this.displayCityTag = displayCityTag;
    }

    @Override
    public int getCount() {
        // A null list gives a count of zero, which keeps getView from being called against it.
        return barEntities == null ? 0 : barEntities.size();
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
        BaseZhaiBarHomeBean.BarEntity barEntity = barEntities.get(position);
        // convertView is ignored, so no row views are recycled; each call builds a fresh view with
        // the stored city-tag flag.
        ZhaibarItemView zhaibarItemView = new ZhaibarItemView(displayCityTag,parent.getContext());
        zhaibarItemView.setData(barEntity);
        return zhaibarItemView;
    }
}
