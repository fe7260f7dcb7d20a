/*
 * Shows photos in a three-column grid of square PhotoItemView cells. All cells share one selection
 * list, maximum count, album name and action listener. The constructor sizes the cells from the
 * screen width, and getView reuses a cell and rebinds its photo, selection settings and index.
 */
package com.ixnetor.community.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseListAdapter;
import com.ixnetor.community.entity.photo.PhotoEntity;
import com.ixnetor.community.ui.view.PhotoItemView;
import com.ixnetor.community.utils.ScreenUtils;

import java.util.ArrayList;

public class PhotoGridAdapter extends BaseListAdapter<PhotoEntity> {

    private AbsListView.LayoutParams itemParams;
    private int columnCount = 3;
    private int itemWidth;
    private ArrayList<PhotoEntity> selectedPhotos;
    private String albumName;
    private int maxCount;
    private PhotoActionListener listener;

    public PhotoGridAdapter(Context context, ArrayList<PhotoEntity> data,
                            ArrayList<PhotoEntity> selected, int count,
                            String name, PhotoActionListener listener) {
        super(context, data);
        selectedPhotos = selected;
        setAvailableWidth(ScreenUtils.getScreenWidth(context));
        maxCount = count;
        albumName = name;
        this.listener = listener;
    }

    /**
     * Splits the width left after the gaps between columns; e.g. a 1080 px width with 10 px
     * spacing gives (1080 - 20) / 3 = 353 px squares, and integer division drops any remainder. A
     * new params object is made, so cells created before this call keep their old size.
     */
    public void setAvailableWidth(int screenWidth) {
        itemWidth = (screenWidth - context.getResources()
                .getDimensionPixelSize(R.dimen.sticky_item_horizontalSpacing)
                * (columnCount - 1)) / columnCount;
        itemParams = new AbsListView.LayoutParams(itemWidth, itemWidth);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhotoItemView itemView;
        if (convertView == null) {
            itemView = new PhotoItemView(context, listener, selectedPhotos);
            itemView.setLayoutParams(itemParams);
            convertView = itemView;
        } else {
            itemView = (PhotoItemView) convertView;
        }
        // Every field is rebound on each call because a recycled cell still holds the previous
        // photo's state.
        itemView.setImageDrawable(data.get(position));// 设置图片显示哪一张
        itemView.setSelectionMode(maxCount, albumName);
        itemView.refreshSelectionState();
        itemView.setCurrentIndex(position);// 设置当前图片的索引
        return convertView;
    }

    public static interface PhotoActionListener {
        void onItemClick(PhotoEntity entity, int position);

        void onSelectResult(PhotoEntity entity);
    }
}
