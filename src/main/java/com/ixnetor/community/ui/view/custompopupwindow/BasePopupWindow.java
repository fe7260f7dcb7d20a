/*
 * Speech-bubble popup whose arrow points at an anchor view. It extends PopupWindow but shows an
 * inner PopupWindow built around an inflated root layout, and subclasses fill llContent. show
 * first drops the inner popup below the anchor so it gets measured. A one-shot pre-draw listener
 * then clamps the width to the parent, picks an x position, aligns the arrow, re-shows the popup
 * there and dims the activity. dismiss undims and closes the inner popup, and an inner dismissal
 * goes through it to the optional listener.
 */
package com.ixnetor.community.ui.view.custompopupwindow;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.ixnetor.community.R;

/**
 * Description:气泡PopupWindow
 * 
 */
public abstract class BasePopupWindow extends PopupWindow {

	protected Context mContext;
	protected ImageView mArrowView;
	protected PopupWindow mInnerPopup;
	protected View mRootView;
	protected LinearLayout llContent;
	/** 气泡的宽 **/
	private int width;
	private OnPopWindowDismissListenr mOnPopWindowDismissListenr;

	public BasePopupWindow(Context context) {
		init(context);
	}

	private void init(Context context) {
		this.mContext = context;
		mRootView = LayoutInflater.from(mContext).inflate(R.layout.view_list_popup, null);
		llContent = (LinearLayout) mRootView.findViewById(R.id.ll_content);
		mArrowView = (ImageView) mRootView.findViewById(R.id.iv_arrow);
		mInnerPopup = new PopupWindow(mRootView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		mInnerPopup.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_transparent));
	}

	public void backgroundAlpha(float bgAlpha, boolean set) {
		// The context must be an Activity, or this cast throws; show and dismiss catch and log
		// that.
		WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
		lp.alpha = bgAlpha;
		((Activity) mContext).getWindow().setAttributes(lp);
		if (set) {
			((Activity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		} else {
			((Activity) mContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
	}

	/**
	 * 调整气泡的宽高，主要功能是让气泡尖角在指定的的元素中心或靠左、靠右边显示。
	 * 
	 * @param margin
	 *            保存PopupWindow边缘的边距
	 */
	public void show(final View parent, final View anchor, final int margin) {
		mInnerPopup.setOutsideTouchable(true);
		mInnerPopup.setFocusable(true);
		// This first display only lets the root view be measured; the pre-draw listener below
		// replaces it.
		mInnerPopup.showAsDropDown(anchor);
		mRootView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@SuppressWarnings("deprecation")
			@Override
			public boolean onPreDraw() {
				// Removed first so the re-show below does not trigger this listener again.
				mRootView.getViewTreeObserver().removeOnPreDrawListener(this);
				int parentWidth = parent.getWidth();
				// A width given through setWidth wins; otherwise the measured width is used, and a
				// clamped value stays in the field for later shows.
				if (width == 0) {
					width = mRootView.getMeasuredWidth();
				}
				// 如果指定的宽度大于父布局可用的宽度，则改变宽度。
				int anchorWidth = anchor.getWidth();
				int[] xy = new int[2];
				anchor.getLocationInWindow(xy);
				if (width > parentWidth - 2 * margin) {
					width = parentWidth - 2 * margin;
					mInnerPopup.setWidth(width);
				}

				int xLocation;
				/**
				 * 如果气泡要显示的位置到父窗口到右边的距离小于气泡的宽度的一半，即气泡的右半部分会超出边界，则气泡靠右对齐，尖角在气泡的右边。
				 */
				if (parentWidth - xy[0] - anchorWidth / 2 < width / 2) {
					xLocation = parentWidth - width - margin;
				}
				/**
				 * 如果气泡要显示的位置到父窗口的左边的距离小于气泡的宽度的一半，即气泡的左半部分会超出边界，则气泡靠左对齐，尖角在气泡的左边。
				 */
				else if (xy[0] + anchorWidth / 2 < width / 2) {
					xLocation = margin;
				}
				/**
				 * 否则气泡以锚点的水平中心居中显示。
				 */
				else {
					// Anchor centre minus half the bubble width, e.g. anchor x 400, anchor width
					// 100, bubble 400: 450-200 = 250.
					xLocation = (xy[0] * 2 + anchorWidth) / 2 - width / 2;
				}
				setArrowPosition(mArrowView, xy[0], xLocation, anchorWidth);

				FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) llContent.getLayoutParams();
				// The content starts below the arrow and overlaps it by 3 px.
				params.topMargin = mArrowView.getHeight() - 3;
				// 显示PopupWindow
				mInnerPopup.dismiss();
				mInnerPopup.showAtLocation(parent, Gravity.TOP | Gravity.LEFT, xLocation, xy[1] + anchor.getHeight());
				mInnerPopup.setOnDismissListener(new OnDismissListener() {
					@Override
					public void onDismiss() {
						dismiss();
						if (mOnPopWindowDismissListenr != null) {
							mOnPopWindowDismissListenr.onPopWindowDismiss();
						}

					}
				});
				try {
					backgroundAlpha(0.7f, true);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return true;
			}
		});
	}

	@Override
	public void setWidth(int width) {
		this.width = width;
	}

	private void setArrowPosition(View mArrowView, int xOut, int xIn, int anchorWidth) {
		FrameLayout.LayoutParams paramsArrow = (FrameLayout.LayoutParams) mArrowView.getLayoutParams();
		// 箭头对准锚点的水平中点
		paramsArrow.leftMargin = xOut - xIn + (anchorWidth - mArrowView.getWidth()) / 2;
		mArrowView.setLayoutParams(paramsArrow);
	}

	public View findViewById(int id) {

		return mRootView.findViewById(id);
	}

	/**
	 * 设置箭头图片
	 * 
	 * @param resId
	 *            为0时自动隐藏箭头
	 */
	public void setArrowImageResource(int resId) {
		if (resId == 0) {
			mArrowView.setVisibility(View.GONE);
		} else {
			mArrowView.setImageResource(resId);
		}
	}

	/**
	 * Overload taking a resource id; it styles the content container, not the popup window itself.
	 */
	public void setBackgroundDrawable(int resid) {
		llContent.setBackgroundResource(resid);
	}

	public void setBackgroundColor(int resColor) {
		llContent.setBackgroundColor(resColor);
	}

	@Override
	public void dismiss() {
		// Undims first, then closes the inner popup, whose dismiss listener calls back here.
		try {
			backgroundAlpha(1f, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		mInnerPopup.dismiss();
	}

	public void setOnPopWindowDismissListener(OnPopWindowDismissListenr dismissListener) {
		mOnPopWindowDismissListenr = dismissListener;
	}

	public interface OnPopWindowDismissListenr {
		public void onPopWindowDismiss();
	}

}
