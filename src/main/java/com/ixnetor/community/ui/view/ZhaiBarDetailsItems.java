/*
 * Builds one grid cell with a red-dot icon, a title and four edge lines, each line shown or hidden
 * by XML attributes. The cell's content is a separately inflated RelativeLayout added as this
 * layout's child. That inner view, not this layout, receives the click listener and the id. This
 * is how ZhaiBarDetailItemLayout.onClick finds the item_iv icon under the clicked view.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnetor.community.R;

public class ZhaiBarDetailsItems extends RelativeLayout{

	private RedDotImageView mItemIv;
	private TextView mItemTv;
	private View mLineBottom;
	private View mLineLeft;
	private View mLineRight;
	private View mLineTop;
	private RelativeLayout view;

	public ZhaiBarDetailsItems(Context context) {
		this(context, null);
	}

	public ZhaiBarDetailsItems(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The children must be looked up before parseAttrs writes into them.
		initView(context);
		parseAttrs(context, attrs);
	}

	private void parseAttrs(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.ZhaiBarDetailsItems);
		int count = a.getIndexCount();
		for (int i = 0; i < count; i++) {
			int index = a.getIndex(i);
			// The cases are positions in the ZhaiBarDetailsItems styleable array, and only
			// attributes set on this view are visited.
			switch (index) {
			case 0:
				boolean isShowTop = a.getBoolean(index, false);
				if (isShowTop) {
					mLineTop.setVisibility(View.VISIBLE);
				} else {
					// Hidden lines use INVISIBLE, not GONE, so a line keeps its space whether or
					// not it is shown.
					mLineTop.setVisibility(View.INVISIBLE);
				}

				break;

			case 1:
				boolean isShowBottom = a.getBoolean(index, false);
				if (isShowBottom) {
					mLineBottom.setVisibility(View.VISIBLE);
				} else {
					mLineBottom.setVisibility(View.INVISIBLE);
				}
				break;
			case 2:
				boolean isShowLeft = a.getBoolean(index, false);
				if (isShowLeft) {
					mLineLeft.setVisibility(View.VISIBLE);
				} else {
					mLineLeft.setVisibility(View.INVISIBLE);
				}
				break;

			case 3:
				boolean isShowRight = a.getBoolean(index, false);
				if (isShowRight) {
					mLineRight.setVisibility(View.VISIBLE);
				} else {
					mLineRight.setVisibility(View.INVISIBLE);
				}
				break;
			case 4:
				int imageSrc = a.getResourceId(index, 0);
				if (imageSrc != 0) {
					mItemIv.setmResourceId(imageSrc);
				}
				break;
			case 5:
				String content = a.getString(index);
				if (content != null) {
					mItemTv.setText(content);
				}
				break;
			}

		}

	}

	private void initView(Context context) {
		// Inflating with no parent drops the root's layout_ attributes from XML. addView then
		// attaches the root with RelativeLayout's default wrap-content parameters.
		view = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.zhaibar_detail_item, null, false);
		mItemIv = (RedDotImageView) view.findViewById(R.id.item_iv);
		mItemTv = (TextView) view.findViewById(R.id.item_title);

		mLineBottom = view.findViewById(R.id.line_bottom);
		mLineLeft = view.findViewById(R.id.line_left);
		mLineRight = view.findViewById(R.id.line_right);
		mLineTop = view.findViewById(R.id.line_top);
		addView(view);
	}

	/**
	 * 点击事件
	 * @param onClickListener
	 * @param id
	 */
	public void setOnItemClick(OnClickListener onClickListener, int id) {
		view.setOnClickListener(onClickListener);
		// The id is set on the inner view, so a listener switching on view ids sees this id, and
		// item_iv is a child of the clicked view.
		view.setId(id);
	}



	/**
	 * 设置红点数量
	 *
	 * @param redDotCount
	 */
	public void setRedDotCount(int redDotCount) {
		if (mItemIv != null) {
			mItemIv.setmRedDotCount(redDotCount);
		}
	}

	/**
	 * 初始化item
	 * @param resId  设置icon
	 * @param contentStr 设置内容
	 * @param viewID
	 */
	public void initItemView(int resId, String contentStr, int viewID, OnClickListener onClickListener,int redDotCount) {
		// Text, icon, red-dot count, id and listener are all skipped unless both child views were
		// found.
		if (mItemTv != null && mItemIv != null) {
			mItemTv.setText(contentStr);
			mItemIv.setmResourceId(resId);
			mItemIv.setmRedDotCount(redDotCount);
			view.setId(viewID);
			view.setOnClickListener(onClickListener);
		}
	}
}
