/*
 * Shows a name next to an icon chosen by sex, inflated from a layout; the setters return the view
 * so calls can be chained.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnetor.community.R;

public class TextSexView extends FrameLayout {
	private ImageView iv_sex_icon;
	private TextView tv_name;
	
	public TextSexView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(getContext()).inflate(R.layout.view_text_sex, this);
		iv_sex_icon =  (ImageView) findViewById(R.id.iv_sex_icon);
		tv_name = (TextView) findViewById(R.id.tv_name);
	}
	
	/**
	 * 0 maps to girl and 1 to boy; any other value leaves the icon as it was.
	 */
	public TextSexView setSex(int sex){
		switch (sex) {
		case 0:
			setSex(Sex.GIRL);
			break;
		case 1:
			setSex(Sex.BOY);
			break;
		}
		return this;
	}
	
	public TextSexView setSex(Sex sex){
		switch (sex) {
		case GIRL:
			iv_sex_icon.setImageResource(R.mipmap.icon_star_girl);
			break;
		case BOY:
			iv_sex_icon.setImageResource(R.mipmap.icon_star_boy);
			break;
		}
		return this;
	}
	
	public TextSexView setName(String name){
		tv_name.setText(name);
		return this;
	}
	
	public static enum Sex{ BOY, GIRL }
}
