/*
 * Popup that shows a hint line above an amount line in a vertical, clickable container and can be
 * placed directly above a given view. The constructor builds the views and measures the container
 * so its height is known before showing. It also makes the popup focusable and dismissable by
 * outside touches.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixnetor.community.R;

public class RedPacketPopupWindow extends PopupWindow implements PopupWindow.OnDismissListener {
	private Context context;
	private LinearLayout container;
	private TextView hintView;
	private TextView amountView;

	public RedPacketPopupWindow(Context context) {
		super(context);
		init(context);
		setContentView(container);
		// A background drawable is what lets outside touches dismiss a PopupWindow on older
		// platform versions.
		setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_transparent));
		// The container is measured only once, here, before any hint or amount text is set.
		// showAboveView relies on this height, and later text changes do not re-measure it.
		container.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
		setFocusable(true);
		setOutsideTouchable(true);
		setOnDismissListener(this);
		setHint("请点击输入口令领取红包:");
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	private void init(Context context) {
		this.context = context;
		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL);
		container.setGravity(Gravity.CENTER);
		container.setBackgroundResource(R.drawable.icon_command_hongbao_popwin_bg);
		// Being clickable, the container takes taps itself and passes them to the listener given
		// to setContainerClickListener.
		container.setClickable(true);

		hintView = new TextView(context);
		hintView.setTextSize(12);
		hintView.setTextColor(Color.BLACK);
		container.addView(hintView);

		amountView = new TextView(context);
		amountView.setTextSize(14);
		amountView.setTextColor(context.getResources().getColor(R.color.orange_text_color));
		container.addView(amountView);
	}

	@Override
	public void onDismiss() {

	}

	public void setHint(CharSequence text) {
		hintView.setText(text);
	}

	public void setAmount(CharSequence text) {
		amountView.setText(text);
	}

	public CharSequence getAmount() {
		return amountView.getText();
	}

	public void setContainerClickListener(View.OnClickListener listener) {
		container.setOnClickListener(listener);
	}

	public void showAboveView(View target) {
		int[] location = new int[2];
		target.getLocationOnScreen(location);
		// Aligns the popup's left edge with the target and its bottom with the target's top, e.g.
		// a target at y 800 with a 120 px container puts the popup at y 680.
		showAtLocation(target, Gravity.NO_GRAVITY, location[0], location[1] - container.getMeasuredHeight());
	}

}
