/*
 * A bottom-anchored, full-screen-width dialog that offers a fixed set of mute durations and
 * reports the chosen one in minutes. The caller opens it with show(TimeChoose), which stores the
 * callback; every tappable view shares one click listener that maps the tapped view to a minute
 * count, calls the callback and then dismisses the dialog.
 */
package com.ixnetor.community.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.utils.ScreenUtils;

/**
 * 禁言时间选择dialog
 */
public class GagTimeSelectorDialog extends Dialog {
	/**
	 * Receives the picked duration in minutes: 1, 5, 30 or 60.
	 */
	public interface TimeChoose {
		void onTimeSelected(int minutes);
	}

	public GagTimeSelectorDialog(Context context) {
		super(context, R.style.translucent_dialog);
	}

	private TextView tv_one_min;
	private TextView tv_thirty_min;
	private TextView tv_one_hour;
	private FrameLayout fl_fine_min;
	private TimeChoose choose;
	private ImageView iv_close;

	/**
	 * Binds the views and attaches the shared click listener to all five of them, including the
	 * close icon. It then pins the window to the screen bottom with a width taken from
	 * ScreenUtils.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_time_selector);
		tv_one_min = (TextView) findViewById(R.id.tv_one_min);
		tv_thirty_min = (TextView) findViewById(R.id.tv_thirty_min);
		tv_one_hour = (TextView) findViewById(R.id.tv_one_hour);
		fl_fine_min = (FrameLayout) findViewById(R.id.fl_fine_min);
		iv_close = (ImageView) findViewById(R.id.iv_close);
		tv_one_min.setOnClickListener(listener);
		tv_thirty_min.setOnClickListener(listener);
		tv_one_hour.setOnClickListener(listener);
		fl_fine_min.setOnClickListener(listener);
		iv_close.setOnClickListener(listener);
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.gravity = Gravity.BOTTOM;
		lp.width = ScreenUtils.getScreenWidth(getContext());
	}

	/**
	 * Maps the tapped view id to minutes; for example, fl_fine_min reports 5. The close icon falls
	 * into default, so it only dismisses. The choose callback has no null check, so it must be set
	 * through show(TimeChoose) before any duration is tapped.
	 */
	View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_one_min:
				choose.onTimeSelected(1);
				break;
			case R.id.fl_fine_min:
				choose.onTimeSelected(5);
				break;

			case R.id.tv_thirty_min:
				choose.onTimeSelected(30);
				break;

			case R.id.tv_one_hour:
				choose.onTimeSelected(60);
				break;

			default:
				break;
			}
			// Runs after every branch, so any tap closes the dialog.
			dismiss();
		}
	};

	/**
	 * Stores the callback before showing, so it is in place when a tap arrives.
	 */
	public void show(TimeChoose choose) {
		this.choose = choose;
		super.show();
	}

}
