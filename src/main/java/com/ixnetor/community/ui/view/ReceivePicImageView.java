/*
 * A SendPicImageView that adds one method, which puts a resource image into the inherited
 * mPicImage and starts the inherited progress.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 旧版聊天中收到的一张图片：图片和下载中的转圈
 */
public class ReceivePicImageView extends SendPicImageView {

    public ReceivePicImageView(Context context) {
        super(context);
    }

    public ReceivePicImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 下载中的底图 */
    public void setImageViewLoadingBack(int resId) {
        mPicImage.setImageResource(resId);
        startProgress();
    }
}
