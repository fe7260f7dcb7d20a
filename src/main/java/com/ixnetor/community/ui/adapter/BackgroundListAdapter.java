/*
 * Shows zone background choices as thumbnails, each with a download badge and a selected state.
 * Items are appended through setData. Each bind loads the image for its entity, sets the badge
 * from the item's download type and marks the row selected when its position equals currentBg. One
 * click listener per holder reads the row's position from its tag and reports it to
 * onItemClickListener, and notifyChanged moves the selection and redraws every row.
 */
package com.ixnetor.community.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixnetor.community.R;
import com.ixnetor.community.entity.BackgroundEntity;
import com.ixnetor.community.entity.yzbean.BackgroundItem;
import com.ixnetor.community.helper.ImageLoaderHelper;
import com.ixnetor.community.ui.view.OnItemClickListener;
import com.ixnetor.community.ui.view.ProgressImageView;
import com.ixnetor.community.utils.UiTool;

import java.util.ArrayList;
import java.util.List;

public class BackgroundListAdapter extends RecyclerView.Adapter<BackgroundListAdapter.ViewHolder> {
    private Context context;
    private List<BackgroundItem> bgList;
    private OnItemClickListener onItemClickListener;
    /**
     * -1 means no background is selected, since no position equals it.
     */
    private int currentBg = -1;

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, position);
            }
        }
    };

    public BackgroundListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_change_zone_bg_item, viewGroup, false);
        BackgroundListAdapter.ViewHolder viewHolder = new BackgroundListAdapter.ViewHolder(view);
        // The listener is attached once per holder. The position comes from the tag set in
        // onBindViewHolder, so recycled rows report their current position.
        viewHolder.rlBgItem.setOnClickListener(onClickListener);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BackgroundListAdapter.ViewHolder viewHolder, int i) {
        BackgroundItem item = bgList.get(i);
        BackgroundEntity.ResultEntity entity = item.getEntity();
        // A null entity stands for the no-background choice and shows the empty icon instead of
        // loading an image.
        if (entity == null) {
            viewHolder.ivBgItem.setImageResource(R.drawable.icon_scenery_none);
        } else {
            String downloadUrl;
            // Type 3 loads the source-size picture, and all other types load the middle-size one.
            if (item.getEntity().getType() == 3) {
                downloadUrl = UiTool.getSrcPic(entity.getUrl());
            } else {
                downloadUrl = UiTool.getMiddleSizePic(entity.getUrl());
            }
            // The URL is kept as the view's tag alongside the load.
            viewHolder.ivBgItem.setTag(downloadUrl);
            ImageLoaderHelper.displayImage(viewHolder.ivBgItem, downloadUrl, ImageLoaderHelper.ImageType.EMPTY_ZONE_IMAGE);
        }

        // Download type 1 hides both the badge and the progress view, and 0 shows only the badge.
        // Any other value leaves both as the recycled row last had them.
        if (item.getDownloadType() == 1) {
            viewHolder.ivNeedDownloadItemBg.setVisibility(View.GONE);
            viewHolder.progressView.setVisibility(View.GONE);
        } else if (item.getDownloadType() == 0) {
            viewHolder.ivNeedDownloadItemBg.setVisibility(View.VISIBLE);
            viewHolder.progressView.setVisibility(View.GONE);
        }

        if (currentBg == i) {
            viewHolder.rlBgItem.setSelected(true);
        } else {
            viewHolder.rlBgItem.setSelected(false);
        }
        viewHolder.rlBgItem.setTag(i);
    }

    @Override
    public int getItemCount() {
        return bgList == null ? 0 : bgList.size();
    }

    public void setData(List<BackgroundItem> data) {
        // Appends to the existing list rather than replacing it. For example, with 3 items held
        // and 2 added, rows 3 and 4 are announced as inserted.
        if (bgList == null) {
            bgList = new ArrayList<>();
        }
        int start = bgList.size();
        bgList.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    public void setCurrentBg(int currentBg) {
        this.currentBg = currentBg;
    }

    public int getCurrentBg() {
        return currentBg;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rlBgItem;
        private ImageView ivBgItem;
        private ImageView ivNeedDownloadItemBg;
        private ProgressImageView progressView;

        public ViewHolder(View itemView) {
            super(itemView);
            rlBgItem = (RelativeLayout) itemView.findViewById(R.id.rl_bg_item);
            ivBgItem = (ImageView) itemView.findViewById(R.id.iv_bg_item);
            ivNeedDownloadItemBg = (ImageView) itemView.findViewById(R.id.iv_item_need_download_bg);
            progressView = (ProgressImageView) itemView.findViewById(R.id.progress_view);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void notifyChanged(int position) {
        int lastCurrentBg = currentBg;
        currentBg = position;
        // Every row is rebound so the old selection is cleared and the new one set. For example,
        // with currentBg 2, notifyChanged(5) leaves only row 5 selected.
        notifyItemRangeChanged(0, bgList.size());
    }
}
