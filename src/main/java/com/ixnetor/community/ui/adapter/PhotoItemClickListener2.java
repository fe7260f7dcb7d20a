package com.ixnetor.community.ui.adapter;

/**
 * 照片墙里照片的点击和长按
 */
public interface PhotoItemClickListener2 extends ZonePhotoRvAdapter.ItemClickListener {
}
