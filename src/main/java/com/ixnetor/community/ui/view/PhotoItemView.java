/*
 * Grid cell for picking photos that shows a thumbnail, a dimming overlay and a select icon.
 * Clicking the thumbnail reports the photo and its index to the listener. Clicking the select icon
 * toggles the photo in a list shared with the caller, capped at maxCount, and then reports the
 * change. refreshSelectionState redraws the cell from that list, so a reused cell shows the right
 * state after rebinding.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixnetor.community.R;
import com.ixnetor.community.entity.photo.PhotoEntity;
import com.ixnetor.community.helper.ImageLoader;
import com.ixnetor.community.ui.adapter.PhotoGridAdapter;
import com.ixnetor.community.utils.ScreenUtils;
import com.ixnetor.community.utils.TextUtil;
import com.ixnetor.community.utils.ToastUtil;

import java.util.ArrayList;

public class PhotoItemView extends LinearLayout implements View.OnClickListener{
    private YzImageView imageView;
    private ImageView filterView;
    private ImageView selectView;

    private PhotoEntity photo;
    private PhotoGridAdapter.PhotoActionListener listener;
    /**
     * Position passed back on thumbnail clicks; the binder sets it through setCurrentIndex, and it
     * stays 0 until then.
     */
    private int currentIndex;
    /**
     * The caller's own list, held by reference, so adds and removes made here are seen by every
     * cell that shares it.
     */
    private ArrayList<PhotoEntity> selectedPhotos;
    private int maxCount;
    private String maxCountTip;

    public PhotoItemView(Context context, PhotoGridAdapter.PhotoActionListener listener, ArrayList<PhotoEntity> selectedPhotos) {
        super(context);
        initViews();
        this.selectedPhotos = selectedPhotos;
        this.listener = listener;
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.photo_item_view, this, true);
        imageView = (YzImageView) findViewById(R.id.iv_photo);
        filterView = (ImageView) findViewById(R.id.iv_filter);
        selectView = (ImageView) findViewById(R.id.iv_select);

        imageView.setOnClickListener(this);
        selectView.setOnClickListener(this);

        // Fully transparent, which is the unselected look.
        filterView.setBackgroundColor(Color.parseColor("#00000000"));
    }

    public void setImageDrawable(PhotoEntity photo) {
        this.photo = photo;
        int screenWidth = ScreenUtils.getScreenWidth(getContext()) / 3;
        // The photo's local path is turned into a file URI and loaded at a third of the screen
        // width on both sides.
        ImageLoader.loadUriImage(Uri.parse("file://" + photo.getOriginalPath()), imageView, screenWidth, screenWidth);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_photo:
                if(listener != null) {
                    listener.onItemClick(photo, currentIndex);
                }
                break;
            case R.id.iv_select:
                toggleSelection();
                break;
        }
    }

    public void setSelectionMode(int maxCount, String maxCountTip) {
        this.maxCount = maxCount;
        this.maxCountTip = maxCountTip;
        // With a single allowed pick the select icon is hidden, leaving only thumbnail clicks.
        if (this.maxCount == 1) {
            selectView.setVisibility(GONE);
        } else {
            selectView.setVisibility(VISIBLE);
        }
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    private void toggleSelection() {
        // Membership comes from the list's contains, so it depends on how PhotoEntity defines
        // equality.
        if (selectedPhotos.contains(photo)) {
            selectedPhotos.remove(photo);
            filterView.setBackgroundColor(Color.parseColor("#00000000"));
            selectView.setImageResource(R.mipmap.icon_photo_unselected);
        } else {
            // When the list already holds maxCount photos, a tip is shown and the method returns
            // without adding or notifying. maxCount is 0 until setSelectionMode runs, so that call
            // must come first, or every add is refused.
            if (selectedPhotos.size() == maxCount) {
                ToastUtil.showToast(TextUtil.blankToEmpty(maxCountTip));
                return;
            }
            selectedPhotos.add(photo);
            // A semi-transparent black overlay dims the selected thumbnail.
            filterView.setBackgroundColor(Color.parseColor("#77000000"));
            selectView.setImageResource(R.mipmap.icon_photo_select);
        }
        listener.onSelectResult(photo);
    }

    /**根据已选列表刷新选中状态 */
    public void refreshSelectionState() {
        // Uses the same two looks as toggleSelection; it reads photo, so call it after
        // setImageDrawable.
        if (selectedPhotos.contains(photo)) {
            filterView.setBackgroundColor(Color.parseColor("#77000000"));
            selectView.setImageResource(R.mipmap.icon_photo_select);
        } else {
            filterView.setBackgroundColor(Color.parseColor("#00000000"));
            selectView.setImageResource(R.mipmap.icon_photo_unselected);
        }
    }
}
