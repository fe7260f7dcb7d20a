/*
 * One row of a coupon-to-diamond exchange list whose amounts come only from XML attributes. The
 * constructors inflate the row and read the diamond and coupon counts. A tap anywhere on the row
 * passes both counts to the registered DownClickListener.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.ixnetor.community.R;

/**
 * 界面描述:寨券兑换钻石列表
 */

public class MyZhQuanExchanDiamItemView extends LinearLayout implements View.OnClickListener {

	private YzTextView diamondNumText;
	private int diamondNum;
	private YzTextView zhaiquanNumText;
	private int zhaiquanNum;
	private View dividerLine;

	private DownClickListener downListener;

	private Context context;

	public MyZhQuanExchanDiamItemView(Context context) {
		super(context);
		// Stored before initView, which inflates with this context.
		this.context = context;
		initView();
	}

	public MyZhQuanExchanDiamItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
		// Only the XML constructor reads attributes; rows built in code keep both counts at 0.
		applyAttributes(attrs);
	}

	private void initView() {
		LayoutInflater.from(context).inflate(R.layout.view_zhaiquan_exchange_diamond_item, this);
		diamondNumText = (YzTextView) findViewById(R.id.yztv_exchange_diamond_num);
		zhaiquanNumText = (YzTextView) findViewById(R.id.yztv_exchange_zhaiquan_num);
		dividerLine = findViewById(R.id.view_exchange_diamond_line);
		// The whole row is its own click target.
		this.setOnClickListener(this);
	}

	private void applyAttributes(AttributeSet attrs) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyZhQuanExchanDiamItemView);

		// 0:钻石数 1:寨券数 2:是否显示分割线
		diamondNum = typedArray.getInt(0, 0);
		zhaiquanNum = typedArray.getInt(1, 0);
		boolean isShowDivider = typedArray.getBoolean(2, true);
		if (!isShowDivider) dividerLine.setVisibility(GONE);

		diamondNumText.setText(diamondNum + "");
		// For example, 50 is shown as "50券".
		zhaiquanNumText.setText(zhaiquanNum + "券");

	}

	public void setDownClickListener(DownClickListener downListener) {
		this.downListener = downListener;
	}

	@Override
	public void onClick(View v) {
		// With no listener registered, taps do nothing.
		if (downListener != null) {
			downListener.downClickListener(diamondNum, zhaiquanNum);
		}
	}

	public interface DownClickListener {
		void downClickListener(int diamondNum, int zhaiquanNum);
	}
}
