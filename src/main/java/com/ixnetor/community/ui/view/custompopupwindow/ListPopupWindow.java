/*
 * Bubble popup showing a vertical menu of icon-and-text rows. Callers add Item objects, then call
 * setOnItemClickListener. The first time it runs, it builds one TextView per item and attaches a
 * shared click listener that reports the tapped row's index. Items added after the rows exist are
 * not shown.
 */
package com.ixnetor.community.ui.view.custompopupwindow;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnetor.community.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:ListPopupWindow
 * 
 */
public class ListPopupWindow extends BasePopupWindow {

	private List<Item> items;
	private OnChildClickListener mOnChildClickListener = new OnChildClickListener();

	public ListPopupWindow(Context context) {
		super(context);
		// Defaults to the top-right animation; setAnimationStyle replaces it on the inner popup.
		mInnerPopup.setAnimationStyle(R.style.ListPopupWindowAnimation_TopRight);
	}

	@Override
	public void setAnimationStyle(int animationStyle) {
		mInnerPopup.setAnimationStyle(animationStyle);
	}

	private void generateChildView() {
		int padding = mContext.getResources().getDimensionPixelSize(R.dimen.list_popup_window_padding);
		for (int i = 0; i < items.size(); i++) {
			Item item = items.get(i);
			TextView tv = new TextView(mContext);
			tv.setBackgroundResource(R.drawable.selector_list_popup_item_bg);
			// Icon 0 means the row has no icon.
			if (item.getIcon() != 0) {
				tv.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), 0, 0, 0);
			}
			// Color and size are applied only when there is text.
			if (!TextUtils.isEmpty(item.getText())) {
				tv.setText(item.getText());
				tv.setTextColor(mContext.getResources().getColor(R.color.black));
				tv.setTextSize(14);
			}
			tv.setCompoundDrawablePadding(30);
			tv.setPadding(padding, padding, padding, padding);
			// Every row but the last gets a 1 px bottom gap.
			if (i != items.size() - 1) {
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				params.bottomMargin = 1;
				tv.setLayoutParams(params);
			}
			llContent.addView(tv);
		}
	}

	@Override
	public void show(View parent, View anchor, int margin) {
		super.show(parent, anchor, margin);
	}

	public void addItem(Item item) {
		if (items == null) {
			items = new ArrayList<>();
		}
		items.add(item);
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		// Rows are built only while the container is empty, so a later call just swaps the
		// listener.
		if (llContent.getChildCount() == 0) {
			generateChildView();
		}
		int count = llContent.getChildCount();

		mOnChildClickListener.setOnItemClickListener(onItemClickListener);

		View view;
		for (int i = 0; i < count; i++) {
			view = llContent.getChildAt(i);
			view.setOnClickListener(mOnChildClickListener);
		}
	}

	private class OnChildClickListener implements View.OnClickListener {

		private OnItemClickListener onItemClickListener;

		public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
			this.onItemClickListener = onItemClickListener;
		}

		@Override
		public void onClick(View v) {
			// A row's index in the container equals its index in items, since rows are added in
			// list order.
			int pos = llContent.indexOfChild(v);
			if (onItemClickListener != null) {
				onItemClickListener.onItemClick(v, pos);
			}
		}
	}

	public static class Item {

		private int icon;
		private String text;

		public Item(int icon, String text) {
			this.icon = icon;
			this.text = text;
		}

		public int getIcon() {
			return icon;
		}

		public void setIcon(int icon) {
			this.icon = icon;
		}

		public String getText() {
			return text;
		}

		public void setText(String text) {
			this.text = text;
		}
	}

	public interface OnItemClickListener {
		void onItemClick(View v, int pos);
	}

}
