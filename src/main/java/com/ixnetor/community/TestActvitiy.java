/*
 * Test screen that supplies its layout id and, in initView, plays an animation resource on the
 * bt_show_dialog view using a custom interpolator. A separate private helper wires the shared data
 * manager's sync callbacks to open the main screen or show a toast.
 */
package com.ixnetor.community;

import android.content.Intent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ixnetor.community.base.BaseFragmentActivity;
import com.ixnetor.community.helper.BaseDataManager;
import com.ixnetor.community.ui.activity.MainActivity;
import com.ixnetor.community.ui.view.MyInterpolator;
import com.ixnetor.community.utils.YzToastUtils;

public class TestActvitiy extends BaseFragmentActivity {
	@Override
	protected int getLayoutId() {
		return R.layout.activity_test;
	}

	@Override
	protected void initView() {
		testInterpolator();
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void bindEvent() {

	}

	private void test(){
		// The listener is registered before startSyncData, so it is already in place when the sync
		// reports existing data or failure.
		BaseDataManager.getInstance().setDataInitListener(new BaseDataManager.DataInitListener() {
			@Override
			public void existData() {

				startActivity(new Intent(TestActvitiy.this, MainActivity.class));

			}

			@Override
			public void fail() {
				YzToastUtils.show(TestActvitiy.this, "呵呵呵!网络不大好！获取失败了。");

			}
		});
		BaseDataManager.getInstance().startSyncData();
	}

	private void testInterpolator(){
		Animation animation= AnimationUtils.loadAnimation(this,R.anim.portrait_animation);
		// Setting the interpolator on the loaded Animation before startAnimation replaces the one
		// the animation resource declared.
		animation.setInterpolator(new MyInterpolator());

		findViewById(R.id.bt_show_dialog).startAnimation(animation);
	}
}
