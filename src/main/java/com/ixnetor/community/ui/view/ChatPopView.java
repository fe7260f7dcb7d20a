/*
 * A RelativeLayout that shows centered pop text with a smaller nickname pinned to its bottom-right
 * corner. init builds both TextViews in code. onMeasure lets RelativeLayout measure them and then
 * adds height to make room for the nickname. onLayout moves the nickname after the default layout
 * has placed it.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.utils.LogUtils;

public class ChatPopView extends RelativeLayout{
	private TextView tvPop;
	private TextView tvNickname;
	/**
	 * Both margins are raw pixels and are not scaled by density.
	 */
	private int nicknameRightMargin = 10;
	private int nicknameBottomMargin = 20;
	private void init(Context context){
		tvPop = new TextView(context);
		tvPop.setTextColor(getResources().getColor(R.color.black));
		tvPop.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.chat_pop_view_text_size));
		RelativeLayout.LayoutParams lpPop = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lpPop.addRule(CENTER_IN_PARENT);
		addView(tvPop,lpPop);
		
		tvNickname = new TextView(context);
		tvNickname.setTextColor(getResources().getColor(R.color.black));
		tvNickname.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.size_small_12sp));
		RelativeLayout.LayoutParams lpNickname = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		addView(tvNickname,lpNickname);
	}
	public ChatPopView(Context context) {
		super(context);
		init(context);
	}
	public ChatPopView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		LogUtils.debug("onMeasure");
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Example: pop 40 px, nickname 20 px, padding 10 + 10 and margin 20 give 100. A measured
		// height of 80 becomes 100, but 120 becomes 140, because the margin is still added when
		// the sum is smaller.
		int tmpHeight = tvPop.getMeasuredHeight()+tvNickname.getMeasuredHeight()+getPaddingTop()+getPaddingBottom() +nicknameBottomMargin;
		if(tmpHeight > getMeasuredHeight()){
			setMeasuredDimension(getMeasuredWidth(), tmpHeight);
		}else{
			setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight()+nicknameBottomMargin);
		}
	}
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// The nickname sits on the bottom padding and nicknameRightMargin pixels inside the right
		// padding. getWidth and getHeight are the nickname's sizes from the super.onLayout pass,
		// so super must run first.
		int top = getMeasuredHeight() - tvNickname.getMeasuredHeight() -  getPaddingBottom();
		int left = getWidth() - tvNickname.getWidth() - nicknameRightMargin -  getPaddingRight();
		tvNickname.layout(left, top, left + tvNickname.getWidth(), top + tvNickname.getHeight());
	}
	
	public void setPopText(String msg){
		tvPop.setText(msg);
	}
	public void setNickname(String nickname){
		tvNickname.setText(nickname);
	}
}
