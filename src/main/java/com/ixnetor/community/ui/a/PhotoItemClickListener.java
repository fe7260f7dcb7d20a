package com.ixnetor.community.ui.a;

import com.ixnetor.community.ui.adapter.ZonePhotoRvAdapter;

/**
 * 照片墙里"添加照片"的点击（混淆名）
 */
public interface PhotoItemClickListener extends ZonePhotoRvAdapter.AddPhotoClickListener {
}
