/*
 * Shows a mic slot as one of two swapped child layouts, on-mic or off-mic, chosen by the onMic
 * flag that getMic and freeMic set. While on the mic, onMeasure derives every size from the
 * measured mic row. The head becomes a square sized from the row height, and the row shifts right
 * by half that head. The gift icon and its count are centred at fixed fractions of the resulting
 * width and height, which then become this view's measured size. The setters only fill text and
 * images and never change layout.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.helper.ImageLoaderHelper;

public class ZhaiBarLeftMicView extends RelativeLayout {

	/**
	 * The head ratio scales the row height to the head's side, and each GIFT pair gives the centre
	 * of a view as fractions of the overall width and height.
	 */
	private static final float HEAD_HEIGHT_RATIO = 0.8979592f;
	private static final float GIFT_LEFT_RATIO = 0.89905363f; // 89.905363
	private static final float GIFT_TOP_RATIO = 0.67346936f; // 67.346936
	private static final float GIFT_NUM_LEFT_RATIO = 0.9022082f; // 90.22082
	private static final float GIFT_NUM_TOP_RATIO = 0.30612245f; // 30.612245

	private RelativeLayout rlMicTop;
	private View onMicLayout;
	private View offMicLayout;
	private TextView timeView;
	private TextView nicknameView;
	private ImageView giftView;
	private TextView giftNumView;
	private YzImageView headView;
	private YzImageView voiceView;
	private LinearLayout llMic;
	private int headViewWidth;
	private int width;
	private int height;
	private boolean onMic;

	public ZhaiBarLeftMicView(Context context) {
		this(context, null);
	}

	public ZhaiBarLeftMicView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ZhaiBarLeftMicView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
		ImageLoaderHelper.loadImageView(voiceView, "asset:///gf_zhaibar_head_voice.gif", true);
		// A new view always starts in the off-mic state, after the voice image has been loaded
		// once.
		freeMic();
	}

	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.view_zhaibar_left_mic,
				this);
		onMicLayout = findViewById(R.id.rl_on_mic);
		offMicLayout = findViewById(R.id.rl_off_mic);
		timeView = (TextView) findViewById(R.id.tv_time);
		nicknameView = (TextView) findViewById(R.id.tv_nickname);
		giftView = (ImageView) findViewById(R.id.iv_gift);
		giftNumView = (TextView) findViewById(R.id.tv_gift_num);
		headView = (YzImageView) findViewById(R.id.iv_head);
		llMic = (LinearLayout) findViewById(R.id.ll_mic);
		voiceView = (YzImageView) findViewById(R.id.iv_voice);
		rlMicTop = (RelativeLayout) findViewById(R.id.rl_mic_top);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Only the on-mic state is resized, and off-mic keeps RelativeLayout's own measurement.
		// Example: a row measured at 300 by 100 gives head (int)(100 * 0.8979592) = 89, width 89 /
		// 2 + 300 = 344 and height 100.
		if (onMic) {
			headViewWidth = (int) (llMic.getMeasuredHeight() * HEAD_HEIGHT_RATIO);
			width = headViewWidth / 2 + llMic.getMeasuredWidth();
			height = llMic.getMeasuredHeight();
			layoutHead();
			layoutLlMic();
			layoutView(giftView, GIFT_LEFT_RATIO, GIFT_TOP_RATIO);
			layoutView(giftNumView, GIFT_NUM_LEFT_RATIO, GIFT_NUM_TOP_RATIO);
			// Replaces the size super computed, so this view spans the row plus half a head.
			setMeasuredDimension(width, height);
		}
	}

	private void layoutLlMic() {
		// Shifts the row right by half the head width, the same amount that onMeasure adds to
		// width.
		int left = headViewWidth / 2;
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) llMic.getLayoutParams();
		lp.leftMargin = left;
		llMic.setLayoutParams(lp);
	}

	private void layoutHead() {
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) headView.getLayoutParams();
		lp.width = headViewWidth;
		lp.height = headViewWidth;
		headView.setLayoutParams(lp);
	}

	private void layoutView(View view, float leftRatio, float topRatio) {
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
		// Centres the view on a point at the given fractions, so it reads the width and height
		// fields and is only valid after onMeasure sets them. With width 344, height 100 and a 20
		// by 20 gift icon, left = (int)(309.27 - 10) = 299 and top = (int)(67.35 - 10) = 57.
		lp.leftMargin = (int) (width * leftRatio - view.getMeasuredWidth() / 2);
		lp.topMargin = (int) (height * topRatio - view.getMeasuredHeight() / 2);
		view.setLayoutParams(lp);
	}

	public void setTime(String time) {
		timeView.setText(time);
	}

	public void setNickname(String nickname) {
		nicknameView.setText(nickname);
	}

	public void setHead(String url) {
		ImageLoaderHelper.loadImageView(headView, url);
	}

	public void setGiftNum(int num) {
		giftNumView.setText(String.valueOf(num));
	}

	public void getMic() {
		onMic = true;
		onMicLayout.setVisibility(View.VISIBLE);
		offMicLayout.setVisibility(View.GONE);
		// Measurement depends on onMic, so a fresh pass is requested to apply the on-mic sizing.
		requestLayout();
	}

	public void freeMic() {
		onMic = false;
		onMicLayout.setVisibility(View.GONE);
		offMicLayout.setVisibility(View.VISIBLE);
	}

	public boolean isOnMic() {
		return onMic;
	}
}
