/*
 * Bubble popup whose body is any layout, inflated and appended to the inherited content container
 * during construction.
 */
package com.ixnetor.community.ui.view.custompopupwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Description:自定义View的PopupWindow
 * 
 */
public class CustomPopupWindow extends BasePopupWindow {

	public CustomPopupWindow(Context context, int layout) {
		super(context);
		setCustomView(layout, llContent);
	}

	protected void setCustomView(int layout, ViewGroup viewGroup) {
		// A null root drops the layout root's own layout_ attributes.
		View contentView = LayoutInflater.from(mContext).inflate(layout, null);
		viewGroup.addView(contentView);
	}
}
