/*
 * Inflates a single-image layout into this LinearLayout and bounds the image width by the given
 * height: at least 9/16 of it and at most the height itself, so a height of 320 allows 180 to 320
 * px.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixnetor.community.R;

public class ChatRecentPic extends LinearLayout {

	private int viewHeight;

	public ChatRecentPic(Context context, int height) {
		super(context);
		this.viewHeight = height;
		initView();
	}

	private ImageView iv_recent;

	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.view_chat_recent_pic, this);
		iv_recent = (ImageView) findViewById(R.id.iv_recent);
		iv_recent.setMinimumWidth(viewHeight * 9 / 16);
		iv_recent.setMaxWidth(viewHeight);

	}

}
