/*
 * Popup menu row with one label and an optional divider, styled from XML attributes for text,
 * size, colour and divider. The two setters change the label after inflation.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnetor.community.R;

public class MemberPopupWindowItemView extends LinearLayout {
	private TextView itemNameText;
	private View lineView;

	/**
	 * This constructor neither inflates nor styles, so itemNameText stays null; that is why both
	 * setters check for null.
	 */
	public MemberPopupWindowItemView(Context context) {
		super(context);
	}

	public MemberPopupWindowItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
		// initView must run first, because applyAttributes writes into the views it finds.
		applyAttributes(context, attrs);
	}

	private void applyAttributes(Context context, AttributeSet attrs) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MemberPopupWindowItemView);
		// Loops over only the attributes actually set in XML; the case numbers are positions in
		// the MemberPopupWindowItemView styleable, not resource ids.
		final int N = typedArray.getIndexCount();
		for (int i = 0; i < N; ++i) {
			int attr = typedArray.getIndex(i);
			switch (attr) {
				case 1: // 文字内容
					String content = typedArray.getString(attr);
					if (content != null) {
						itemNameText.setText(content);
					}
					break;
				case 0: // 文字大小
					// Taken as raw pixels; a size of 0 counts as unset and leaves the layout's
					// default.
					float textSize = typedArray.getDimension(attr, 0);
					if (0 != textSize) {
						itemNameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);//此处使用px

					}
					break;
				case 2: // 文字颜色
					int textColor = typedArray.getColor(attr, 0);
					// A colour value of 0, fully transparent, counts as unset and is ignored.
					if (textColor != 0) {
						itemNameText.setTextColor(textColor);
					}
					break;
				case 3: // 是否显示分割线
					boolean line = typedArray.getBoolean(attr, false);
					if (line) {
						lineView.setVisibility(VISIBLE);
					} else {
						lineView.setVisibility(GONE);
					}
					break;

			}
		}
	}

	private void initView(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.member_popup_window_item_layout, this, true);
		itemNameText = (TextView) view.findViewById(R.id.item_name);
		lineView = view.findViewById(R.id.line);
	}

	public void setItemTextColor(int color) {
		if (itemNameText != null) {
			itemNameText.setTextColor(color);
		}
	}

	public void setItemTextContent(String content) {
		if (itemNameText != null) {
			itemNameText.setText(content);
		}
	}
}
