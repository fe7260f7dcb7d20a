/*
 * Backs a list widget with city entries, one row per city showing its name. Each row is inflated
 * once, and its name view is cached in a holder stored as the row's tag so that recycled rows skip
 * the view lookup.
 */
package com.ixnetor.community.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.entity.CityEntity;

import java.util.List;

public class CityAdapter extends BaseAdapter {
    private List<CityEntity> cities;
    private Context context;
    private LayoutInflater inflater;

    public CityAdapter(Context context, List<CityEntity> cities) {
        this.cities = cities;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the widget shows no rows rather than failing before data
        // is set.
        return cities == null ? 0 : cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id stays tied to a city only while the list order
        // is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CityViewHolder holder;
        // A null convertView means there is no recycled row to reuse, so a new row is inflated;
        // otherwise the holder kept in the row's tag is reused.
        if (convertView == null) {
            holder = new CityViewHolder();
            convertView = inflater.inflate(R.layout.item_city, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_city_name);
            convertView.setTag(holder);
        } else {
            holder = (CityViewHolder) convertView.getTag();
        }
        holder.nameView.setText(cities.get(position).getName());
        return convertView;
    }

    private static class CityViewHolder {
        TextView nameView;
    }

}
