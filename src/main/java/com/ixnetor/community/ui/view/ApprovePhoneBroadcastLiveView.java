/*
 * Checklist of microphone, camera and phone-verification states shown before going live. Each
 * setter marks a row and its direct children as selected, so their state-dependent look follows.
 * The phone row's selected flag is the only store of the phone state: getMobilePermissionState
 * reads it, and updateMobileText uses it to choose the hint and button texts. Only the phone
 * button listens for clicks, and it forwards them to ApproveClickListener.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixnetor.community.R;

/**
 * 摄像头权限
 * 麦克风权限
 * 手机认证
 */

public class ApprovePhoneBroadcastLiveView extends RelativeLayout implements View.OnClickListener {

	private LinearLayout micLayout, cameraLayout, mobileLayout;
	private YzTextView titleText, stateText, mobileButton;
	private ApproveClickListener clickListener;
	/**
	 * Kept so initView can inflate the layout with the constructor's context.
	 */
	private Context context;

	public ApprovePhoneBroadcastLiveView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public ApprovePhoneBroadcastLiveView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public ApprovePhoneBroadcastLiveView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		initView();
	}

	public void initView() {
		LayoutInflater.from(context).inflate(R.layout.view_approve_broadcast_live, this, true);
		micLayout = (LinearLayout) findViewById(R.id.linear_mic_permission);
		cameraLayout = (LinearLayout) findViewById(R.id.linear_camera_permission);
		mobileLayout = (LinearLayout) findViewById(R.id.linear_mobile_approve);
		mobileButton = (YzTextView) findViewById(R.id.yztv_go_mobile_approve);
		titleText = (YzTextView) findViewById(R.id.yztv_approve_title);
		stateText = (YzTextView) findViewById(R.id.yztv_approve_state);
		bindClick();
		// No row is selected at this point, so the texts start in the not-verified pair.
		updateMobileText();
	}

	private void updateMobileText() {
		if (mobileLayout.isSelected()) {
			stateText.setText("请确认麦克风相机权限已打开");
			mobileButton.setText("继续");
		} else {
			stateText.setText("手机未认证不能直播,赶紧去认证吧");
			mobileButton.setText("去认证");
		}
	}

	/**
	 * 麦克风权限打开显示
	 */
	public void setMicPermissionState(boolean state) {
		// Only direct children are updated; views nested deeper keep their own selected state.
		for (int i = 0; i < micLayout.getChildCount(); i++) {
			micLayout.getChildAt(i).setSelected(state);
		}
		micLayout.setSelected(state);
	}

	/**
	 * 摄像头权限打开显示
	 */
	public void setCameraPermissionState(boolean state) {
		for (int i = 0; i < cameraLayout.getChildCount(); i++) {
			cameraLayout.getChildAt(i).setSelected(state);
		}
		cameraLayout.setSelected(state);
	}

	/**
	 * 手机认证
	 */
	public void setMobilePermissionState(boolean state) {
		for (int i = 0; i < mobileLayout.getChildCount(); i++) {
			mobileLayout.getChildAt(i).setSelected(state);
		}
		mobileLayout.setSelected(state);
		// Only the phone state changes the texts; the mic and camera setters leave them as they
		// are.
		updateMobileText();
	}

	/**
	 * 获取手机认证状态
	 */

	public boolean getMobilePermissionState() {
		return mobileLayout.isSelected();
	}

	private void bindClick() {
		mobileButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// A click with no listener set does nothing.
		if (clickListener != null) {
			clickListener.onApproveClick();
		}
	}

	public void setViewOnClickListener(ApproveClickListener listener) {
		clickListener = listener;
	}

	public interface ApproveClickListener {
		void onApproveClick();
	}
}
