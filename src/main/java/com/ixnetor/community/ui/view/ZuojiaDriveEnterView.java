/*
 * Relative layout that shows a black caption with a small image to its right, both vertically
 * centered. When an attached animation ends, scheduleHide posts message 291, and the handler hides
 * the whole view two seconds later.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.utils.DensityUtils;

public class ZuojiaDriveEnterView extends RelativeLayout {
	private TextView textView;
	private YzImageView imageView;
	private Context context;
	/**
	 * Created with the view and tied to the constructing thread's looper; only message 291 has any
	 * effect.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 291:
				setVisibility(GONE);
				break;
			}
		}
	};

	public ZuojiaDriveEnterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		imageView = new YzImageView(context);
		textView = new TextView(context);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The id has to be set before the image's RIGHT_OF rule refers to it.
		textView.setId(R.id.text_view);
		textView.setTextSize(14);
		textView.setTextColor(Color.BLACK);
		textView.setBackgroundResource(R.drawable.shape_group_name_bg);
		int padding = context.getResources().getDimensionPixelSize(R.dimen.padding_smallest);
		textView.setPadding(padding, padding, padding, padding);
		// The caption is vertically centered, with a 5 dp gap before the image.
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		layoutParams.rightMargin = DensityUtils.dipToPx(context, 5);
		addView(textView, layoutParams);
		imageView.setId(R.id.image_view);
		// The image box is 40 by 20 dp, e.g. 80 by 40 px at density 2, and is placed to the right
		// of the caption by its id.
		RelativeLayout.LayoutParams imageViewParams = new LayoutParams(DensityUtils.dipToPx(context, 40),
				DensityUtils.dipToPx(context, 20));
		imageViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
		imageViewParams.addRule(RelativeLayout.RIGHT_OF, textView.getId());
		addView(imageView, imageViewParams);
	}

	private Animation.AnimationListener animationListener = new Animation.AnimationListener() {

		@Override
		public void onAnimationStart(Animation animation) {

		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		@Override
		public void onAnimationEnd(Animation animation) {
			scheduleHide();
		}
	};

	private void scheduleHide() {
		// Each call queues another hide message 2000 ms out without removing earlier ones.
		handler.sendEmptyMessageDelayed(291, 2000);
	}

}
