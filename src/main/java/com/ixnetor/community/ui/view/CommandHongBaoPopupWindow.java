/*
 * Shows a two-line bubble just above an anchor view, with a fixed prompt title and a message set
 * by the caller, and dims the hosting activity while it is open. show lowers the activity window's
 * alpha and sets the dim flag. onDismiss, registered on the popup itself, puts alpha back to 1 and
 * clears the flag. The context must be an Activity, because background casts it.
 */
package com.ixnetor.community.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.ixnetor.community.R;

public class CommandHongBaoPopupWindow extends PopupWindow implements OnDismissListener {
	private Context context;
	private LinearLayout contentView;
	private TextView titleView;
	private TextView msgView;

	public CommandHongBaoPopupWindow(Context context) {
		super(context);
		initView(context);
		setContentView(contentView);
		setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_transparent));
		// Measured once with unspecified specs, so show can read a height before the popup is ever
		// drawn.
		contentView.measure(0, 0);
		setFocusable(true);
		setOutsideTouchable(true);
		setOnDismissListener(this);
		setTitleText("请点击输入口令领取红包:");
		// Wrap-content size lets the bubble follow its text and background.
		setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
		setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
	}

	private void initView(Context context) {
		this.context = context;
		contentView = new LinearLayout(context);
		contentView.setOrientation(LinearLayout.VERTICAL);
		contentView.setGravity(Gravity.CENTER);
		contentView.setBackgroundResource(R.drawable.icon_command_hongbao_popwin_bg);
		contentView.setClickable(true);

		titleView = new TextView(context);
		titleView.setTextSize(12f);
		titleView.setTextColor(Color.BLACK);
		contentView.addView(titleView);

		msgView = new TextView(context);
		msgView.setTextSize(14f);
		msgView.setTextColor(context.getResources().getColor(R.color.orange_text_color));
		contentView.addView(msgView);
	}

	@Override
	public void onDismiss() {
		background(1f, false);
	}

	public void setTitleText(CharSequence charSequence) {
		titleView.setText(charSequence);
	}

	public void setMsgText(CharSequence charSequence) {
		msgView.setText(charSequence);
	}

	private void background(float alphaValue, boolean isOn) {
		Activity activity = (Activity) context;
		// The dim level is written straight into the activity window's attributes: 0.7 while
		// showing, 1 after dismiss.
		activity.getWindow().getAttributes().alpha = alphaValue;
		if (isOn)
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		else
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	}

	public void setOnClickListener(View.OnClickListener onClickListener) {
		// The whole content layout is clickable, so a tap anywhere in the bubble reaches this
		// listener.
		contentView.setOnClickListener(onClickListener);
	}

	public void show(View anchor) {
		background(0.7f, true);
		int[] location = new int[2];
		anchor.getLocationOnScreen(location);
		// y is the anchor's top minus the bubble height, so the bubble sits right above the
		// anchor; an anchor at y 800 with a 120 px bubble draws it at 680.
		showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], location[1] - contentView.getMeasuredHeight());
	}
}
