package com.ixnetor.community.ui.a;

/**
 * 照片墙里照片的点击和长按（ui.adapter.PhotoItemClickListener2 的混淆名）
 */
public interface PhotoItemClickListener2 extends com.ixnetor.community.ui.adapter.PhotoItemClickListener2 {
}
