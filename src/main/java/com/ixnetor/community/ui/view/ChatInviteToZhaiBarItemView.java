/*
 * Builds a chat invitation card entirely in code. An image sets the card's size. A mask and a
 * frame are stacked over it at the same size. A text column holds a title, a description and an
 * action button. onMeasure lets the image decide the box, then forces the overlays and the column
 * to fit it exactly. onLayout then shifts the column right by a margin taken from the image width.
 * setFrom switches between incoming and outgoing backgrounds and shows the button only for the
 * outgoing side.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.helper.ImageLoaderHelper;

public class ChatInviteToZhaiBarItemView extends RelativeLayout {

	private ChatInviteImageView imageView;
	private RelativeLayout contentLayout;
	private TextView titleView, contentView, button;
	private View maskView, translusentFrame;
	/** 文本layout相对图片左边的margin值 */
	private int contentMarginLeft;
	/** 控件内容宽度对于图片宽度的比值 */
	private static final float CONTENT_WIDTH_RATIO = 0.9439655F;

	public ChatInviteToZhaiBarItemView(Context context) {
		this(context, null);
	}

	public ChatInviteToZhaiBarItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
		// init must run first, because initParams styles the views it creates.
		initParams();
	}

	private void initParams() {
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.size_normal_15sp));
		titleView.setTextColor(Color.WHITE);
		contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.size_small_12sp));
		contentView.setTextColor(Color.WHITE);
		button.setBackgroundResource(R.drawable.shape_orange_round_rect);
		button.setTextColor(Color.WHITE);
		button.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.size_normal_14sp));
		imageView.setCombine(true);
	}

	private void init(Context context) {
		imageView = new ChatInviteImageView(context);
		contentLayout = new RelativeLayout(context);
		titleView = new TextView(context);
		contentView = new TextView(context);
		button = new TextView(context);
		button.setClickable(true);

		// The image is wrap-content, so its bitmap or background decides the whole card's size.
		LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		imageView.setId(R.id.face_imageview);
		addView(imageView, lp);

		// Children draw in the order they are added, so the mask and frame cover the image and the
		// column added last stays on top.
		maskView = new View(context);
		addView(maskView);
		
		translusentFrame = new View(context);
		addView(translusentFrame);

		// The title is centred at the top of the column; the description is anchored below it by
		// id.
		lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.addRule(CENTER_HORIZONTAL);
		lp.topMargin = context.getResources().getDimensionPixelSize(R.dimen.margin_smaller);
		titleView.setId(R.id.tv_title);
		contentLayout.addView(titleView, lp);

		lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = context.getResources().getDimensionPixelSize(R.dimen.margin_normal);
		lp.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.margin_normal);
		lp.addRule(RelativeLayout.BELOW, titleView.getId());
		lp.topMargin = getResources().getDimensionPixelSize(R.dimen.margin_smallest);
		contentView.setId(R.id.tv_content);
		contentLayout.addView(contentView, lp);

		// Bottom alignment pins the button to the column's foot, and onMeasure makes the column as
		// tall as the image.
		lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.addRule(CENTER_HORIZONTAL);
		lp.addRule(ALIGN_PARENT_BOTTOM);
		int padding = getResources().getDimensionPixelSize(R.dimen.margin_smallest);
		lp.bottomMargin = getResources().getDimensionPixelSize(R.dimen.margin_smallest);
		lp.leftMargin = getResources().getDimensionPixelSize(R.dimen.margin_smaller);
		lp.rightMargin = getResources().getDimensionPixelSize(R.dimen.margin_smaller);
		button.setId(R.id.button);
		button.setGravity(Gravity.CENTER);
		button.setPadding(padding, padding, padding, padding);
		contentLayout.addView(button, lp);

		addView(contentLayout);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The first pass measures every child, which gives the image its natural size; the calls
		// below then re-measure the column and overlays with exact specs.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int w = imageView.getMeasuredWidth();
		int h = imageView.getMeasuredHeight();

		// Example: an image 1000 px wide gives (int) 943.9655 = 943 px for the column and a 57 px
		// left offset.
		contentMarginLeft = w - (int) (w * CONTENT_WIDTH_RATIO);
		contentLayout.measure(MeasureSpec.makeMeasureSpec(w - contentMarginLeft, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));

		maskView.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
		translusentFrame.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
		// The card reports the image's size whatever the parent's spec allows, so a parent that is
		// too small clips it.
		setMeasuredDimension(w, h);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Children are laid out on every pass, so a text or visibility change inside them is placed
		// even when this view's bounds stay the same; offsets depend on measured sizes alone.
		imageView.layout(0, 0, imageView.getMeasuredWidth(), imageView.getMeasuredHeight());
		maskView.layout(0, 0, maskView.getMeasuredWidth(), maskView.getMeasuredHeight());
		translusentFrame.layout(0, 0, translusentFrame.getMeasuredWidth(), translusentFrame.getMeasuredHeight());
		// The column starts at the offset and ends at the image's right edge, because its width is
		// image width minus offset.
		contentLayout.layout(contentMarginLeft, 0, contentMarginLeft + contentLayout.getMeasuredWidth(), contentLayout.getMeasuredHeight());
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void setContent(String content) {
		contentView.setText(content);
	}

	public void setButtonText(String text) {
		button.setText(text);
	}

	public void setFrom(boolean isFrom) {
		// Incoming cards hide the button with GONE, so it takes no space; outgoing cards show it.
		if (isFrom) {
			imageView.setBackgroundResource(R.drawable.icon_chat_message_record_info_from_bg);
			maskView.setBackgroundResource(R.drawable.icon_chat_gradient_from);
			button.setVisibility(GONE);
			translusentFrame.setBackgroundResource(R.drawable.icon_chat_message_record_info_frame_from);
		} else {
			imageView.setBackgroundResource(R.drawable.icon_chat_message_record_info_to_bg);
			maskView.setBackgroundResource(R.drawable.icon_chat_gradient_to);
			button.setVisibility(VISIBLE);
			translusentFrame.setBackgroundResource(R.drawable.icon_chat_message_record_info_frame_to);
		}
	}

	public void setButtonClickListener(OnClickListener onClickListener) {
		button.setOnClickListener(onClickListener);
	}

	public void setImageViewBitmap(Bitmap bitmap) {
		imageView.setImageBitmap(bitmap);
	}

	public void setImageViewUrl(String url) {
		// Loading is handed to the shared image helper; setImageViewBitmap sets a bitmap directly
		// instead.
		ImageLoaderHelper.loadImageView(imageView, url);
	}

}
