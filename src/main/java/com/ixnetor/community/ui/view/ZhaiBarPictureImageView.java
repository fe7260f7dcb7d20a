/*
 * Chat picture view that gives BasePictureImageView its own drawables for the reloading, resending
 * and destroyed states. It uses one background image both as the initial picture and as the frame
 * behind combined bitmaps.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.ixnetor.community.R;

public class ZhaiBarPictureImageView extends BasePictureImageView {

	private int loadingPicRes = R.drawable.icon_loading_pic_to;
	private int reloadingPicRes = R.drawable.icon_reloading_pic_to;
	private int resendingPicRes = R.drawable.icon_resending_pic_to;
	private int destroyedPicRes = R.drawable.icon_picture_destroyed_to;
	private int backgroudnRes = R.mipmap.icon_chat_img_to_bg;

	public ZhaiBarPictureImageView(Context context) {
		super(context);
		init();
	}

	public ZhaiBarPictureImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// Shows the background image until a real picture arrives.
		mPicImage.setImageResource(backgroudnRes);
	}

	@Override
	public void setCombineBitmap(Bitmap bitmap) {
		// The background is set before the base class takes the bitmap.
		setImageBackground(backgroudnRes);
		super.setCombineBitmap(bitmap);
	}

	@Override
	public void showReloading() {
		showImageResource(reloadingPicRes);
	}

	@Override
	public void showResending() {
		showImageResource(resendingPicRes);
	}

	@Override
	public void showDestroyed() {
		showImageResource(destroyedPicRes);
	}

}
