/*
 * One page of a full-screen preview. A YzImageView fills the frame with a progress spinner centred
 * over it. loadImage delegates to ImageLoader, and the caller's listener receives the load result.
 * One click listener serves both the frame and the image.
 */
package com.ixnetor.community.ui.view.photopreview;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.bumptech.glide.request.RequestListener;
import com.ixnetor.community.helper.ImageLoader;
import com.ixnetor.community.ui.view.YzImageView;

/**
 * 大图预览的一页：图片和加载中的转圈
 */
public class PhotoPreview extends FrameLayout {
    private final YzImageView imageView;
    private final ProgressBar loadingView;

    public PhotoPreview(Context context) {
        super(context);
        imageView = new YzImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        loadingView = new ProgressBar(context);
        // Added second, so it is drawn above the image.
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setLoadingImagVisiable(boolean visible) {
        // GONE rather than INVISIBLE, so the spinner takes no layout space when hidden.
        loadingView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void loadImage(String url, RequestListener listener) {
        ImageLoader.loadImage(imageView, url, listener);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
        // The image covers the whole frame and can take the click itself, so it gets the same
        // listener.
        imageView.setOnClickListener(l);
    }
}
