/*
 * Mirrors the left mic view. The same two child layouts are swapped by getMic and freeMic through
 * the onMic flag. While on the mic, onMeasure sizes the head as a square from the row height, pins
 * it to the right edge, and centres the gift icon and its count at fractions near the left side.
 * Width is half a head plus the row width, height is the row height, and the pair becomes this
 * view's measured size.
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

public class ZhaiBarRightMicView extends RelativeLayout {

	private static final float HEAD_HEIGHT_RATIO = 0.8979592f;
	/**
	 * The small left fractions place the gift icon and count near the left edge, opposite to the
	 * left view's placement.
	 */
	private static final float GIFT_LEFT_RATIO = 0.100946374f; // 10.0946374
	private static final float GIFT_TOP_RATIO = 0.67346936f; // 67.346936
	private static final float GIFT_NUM_LEFT_RATIO = 0.0977918f; // 9.77918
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

	public ZhaiBarRightMicView(Context context) {
		this(context, null);
	}

	public ZhaiBarRightMicView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ZhaiBarRightMicView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
		ImageLoaderHelper.loadImageView(voiceView, "asset:///gf_zhaibar_head_voice.gif", true);
		// A new view always starts off the mic.
		freeMic();
	}

	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.view_zhaibar_right_mic,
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
		// A row measured at 300 by 100 gives head 89, width 44 + 300 = 344 and height 100, and the
		// head is then pinned to the right edge.
		if (onMic) {
			headViewWidth = (int) (llMic.getMeasuredHeight() * HEAD_HEIGHT_RATIO);
			width = headViewWidth / 2 + llMic.getMeasuredWidth();
			height = llMic.getMeasuredHeight();
			layoutHead();
			layoutLlMic();
			layoutView(giftView, GIFT_LEFT_RATIO, GIFT_TOP_RATIO);
			layoutView(giftNumView, GIFT_NUM_LEFT_RATIO, GIFT_NUM_TOP_RATIO);
			setMeasuredDimension(width, height);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	private void layoutLlMic() {
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) llMic.getLayoutParams();
		llMic.setLayoutParams(lp);
	}

	private void layoutHead() {
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) headView.getLayoutParams();
		lp.width = headViewWidth;
		lp.height = headViewWidth;
		// Adding the same rule on every measure leaves it unchanged.
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		headView.setLayoutParams(lp);
	}

	private void layoutView(View view, float leftRatio, float topRatio) {
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
		// Same centring as the left view: with width 344 and a 20-pixel-wide gift icon, left =
		// (int)(344 * 0.100946374 - 10) = 24.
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
		// Switching visibility to and from GONE requests a new layout pass, which then reads the
		// updated onMic.
		onMicLayout.setVisibility(View.VISIBLE);
		offMicLayout.setVisibility(View.GONE);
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
