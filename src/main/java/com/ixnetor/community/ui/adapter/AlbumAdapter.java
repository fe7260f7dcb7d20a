/*
 * Adapts a list of album entries into rows where each row is one AlbumItemView that receives the
 * album at its position; the context and data list come from BaseListAdapter.
 */
package com.ixnetor.community.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixnetor.community.base.BaseListAdapter;
import com.ixnetor.community.entity.AlbumEntity;
import com.ixnetor.community.ui.view.AlbumItemView;

import java.util.ArrayList;

public class AlbumAdapter extends BaseListAdapter<AlbumEntity> {

    public AlbumAdapter(Context context, ArrayList<AlbumEntity> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AlbumItemView itemView;
        // A recycled view is one this method created earlier, so the cast in the else branch
        // holds.
        if (convertView == null) {
            itemView = new AlbumItemView(context);
            convertView = itemView;
        } else {
            itemView = (AlbumItemView) convertView;
        }
        itemView.setAlbum(data.get(position));
        return convertView;
    }

}
