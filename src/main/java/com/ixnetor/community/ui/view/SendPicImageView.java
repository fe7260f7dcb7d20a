/*
 * Stacks a centre-cropped ImageView and a centred ProgressBar, hidden at first, in one
 * RelativeLayout. Callers swap the image through the setters, show and hide the spinner around an
 * upload, and set clicks and tags on the image itself rather than on the layout.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

/**
 * 旧版聊天中自己发出的一张图片：图片和上传中的转圈
 */
public class SendPicImageView extends RelativeLayout {
    /**
     * The image is added first, so the spinner draws above it.
     */
    public final ImageView mPicImage;
    protected final ProgressBar progressBar;

    public SendPicImageView(Context context) {
        this(context, null);
    }

    public SendPicImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPicImage = new ImageView(context);
        mPicImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mPicImage);
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(GONE);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(progressBar, lp);
    }

    public void setImageViewBitmap(Bitmap bitmap) {
        mPicImage.setImageBitmap(bitmap);
    }

    public void setImageViewBitmap(int resId) {
        mPicImage.setImageResource(resId);
    }

    /** 图片不可用时的底图 */
    public void setDefualtBackGroundPic(int resId) {
        mPicImage.setImageResource(resId);
    }

    /** 上传中的底图 */
    public void setImageViewUpLoadingBack(int resId) {
        mPicImage.setImageResource(resId);
    }

    public void startProgress() {
        progressBar.setVisibility(VISIBLE);
    }

    public void stopProgress() {
        progressBar.setVisibility(GONE);
    }

    public void setImageViewClickable(boolean clickable) {
        mPicImage.setClickable(clickable);
    }

    /**
     * Clicks land on the image, not on the whole layout, so the tag from setViewTag is on the view
     * the listener receives.
     */
    public void setImageViewClickListener(OnClickListener listener) {
        mPicImage.setOnClickListener(listener);
    }

    public void setViewTag(Object tag) {
        mPicImage.setTag(tag);
    }
}
