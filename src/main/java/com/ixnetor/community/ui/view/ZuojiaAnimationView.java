/*
 * Relative layout that stacks a ZuojiaView image above a white caption that stays invisible until
 * an animation finishes. When that animation ends, the listener clears the animating flag, reveals
 * the caption and posts message 291. The handler then hides the whole view three seconds later,
 * unless animating is set at that moment.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.YzApplication;

public class ZuojiaAnimationView extends RelativeLayout {
	private Context context;
	private Resources resources;
	private AssetManager assets;
	private ZuojiaView imageView;
	private TextView textView;
	private boolean animating;

	public ZuojiaAnimationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
		// The handler is created after init; animationListener's field initializer has already
		// run, but it uses the handler only when an animation ends.
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				// A hide request that arrives while animating is true is dropped, not retried.
				if (!animating) {
					switch (msg.what) {
					case 291:
						setVisibility(GONE);
						break;
					default:
						break;
					}
				}
			}
		};
	}

	private void init(Context context) {
		this.context = context;
		// Assets come from the application context rather than from the view's context.
		assets = YzApplication.appContext.getAssets();
		resources = context.getResources();
		imageView = new ZuojiaView(context);
		imageView.setId(R.id.image_view);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(CENTER_HORIZONTAL);
		addView(imageView, layoutParams);

		textView = new TextView(context);
		textView.setId(R.id.text_view);
		textView.setTextSize(12);
		textView.setTextColor(Color.WHITE);
		int padding = resources.getDimensionPixelSize(R.dimen.padding_smallest);
		textView.setPadding(padding, padding, padding, padding);
		textView.setBackgroundResource(R.drawable.shape_group_name_bg);
		// INVISIBLE keeps the caption's space in the layout, so revealing it does not shift the
		// image.
		textView.setVisibility(View.INVISIBLE);

		LayoutParams layoutParamsText = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParamsText.addRule(BELOW, imageView.getId());
		layoutParamsText.addRule(CENTER_HORIZONTAL);
		addView(textView, layoutParamsText);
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
			animating = false;
			textView.setVisibility(View.VISIBLE);
			// 291 is the hide message, and 3000 ms is how long the caption stays before the view
			// goes.
			handler.sendEmptyMessageDelayed(291, 3000);
		}
	};
	private Handler handler;

}
