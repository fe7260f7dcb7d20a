/*
 * Base for the app's FragmentActivity screens. onCreate registers the activity in
 * YzApplication.activityStacks and applies the status bar colour from getStatusBarColorResource.
 * It sets the layout unless getLayoutId returns -1, then runs initExtra, initView, initData and
 * bindEvent, and calls viewInitFinish once before the first draw. Task objects run on one
 * five-thread pool shared by every instance and report their id to onBackgroundThreadComplete on
 * the main thread. onResume and onPause keep the shared foreground flag and analytics current, and
 * onDestroy drops queued completion messages and undoes registration.
 */
package com.ixnetor.community.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.tendcloud.tenddata.TCAgent;
import com.ixnetor.community.R;
import com.ixnetor.community.YzApplication;
import com.ixnetor.community.helper.NotificationHelper;
import com.ixnetor.community.ui.activity.DialogActivity;
import com.ixnetor.community.ui.dialog.CustomDialog;
import com.ixnetor.community.ui.view.ButtonLoadingDialog;
import com.ixnetor.community.utils.LogUtils;
import com.ixnetor.community.utils.SystemTool;

import de.greenrobot.event.EventBus;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class BaseFragmentActivity extends FragmentActivity {

	private boolean onPause;
	public CustomDialog dialog;
	protected BaseFragmentActivity context;
	protected FragmentManager mFragmentManager = null;
	protected static boolean isSubmittingLog = false;
	protected Handler handler;
	/**
	 * Static, so every subclass instance shares these five threads; onDestroy does not shut the
	 * pool down, so a task started by one activity can still run after that activity is destroyed.
	 */
	private static ExecutorService pools = Executors.newFixedThreadPool(5);
	protected ButtonLoadingDialog btnDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		YzApplication.activityStacks.add(this);
		LogUtils.i("oncreate:" + getClass().getSimpleName());
		// Runs before setContentView; subclasses choose the colour by overriding
		// getStatusBarColorResource, which defaults to R.color.topbar_color_orange.
		setTranslucentSystemBar(getStatusBarColorResource());
		context = this;
		// Created on the main thread without a Looper argument, so it binds to the main looper and
		// onBackgroundThreadComplete runs on the UI thread.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				onBackgroundThreadComplete(msg.what);
			}
		};
		// With -1, setContentView is skipped, but initView and the later steps still run.
		if (getLayoutId() != -1) {
			setContentView(getLayoutId());
		}
		
		initExtra(getIntent());
		mFragmentManager = getSupportFragmentManager();
		getContentView();
		initView();
		initData();
		bindEvent();
		getWindow().getDecorView().getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

			@Override
			public boolean onPreDraw() {
				getWindow().getDecorView().getViewTreeObserver().removeOnPreDrawListener(this);
				viewInitFinish();
				return false;
			}
		});
	}

	protected void setTranslucentSystemBar(int statusBarResID) {
		SystemTool.initTranslucentSystemBar(this, statusBarResID);
	}

	protected void setImmerseLayoutPadding(View view) {
		// Applies only on API 19 and later; the top padding becomes the status bar height, and
		// left, right and bottom padding are reset to 0.
		if (Build.VERSION.SDK_INT >= 19) {
			view.setPadding(0, SystemTool.getStatusBarHeight(this), 0, 0);
		}
	}

	protected int getStatusBarColorResource() {
		return R.color.topbar_color_orange;
	}

	protected void viewInitFinish() {
	}

	/**
	 * can get extra values from other Activity
	 */
	protected void initExtra(Intent intent) {
	}

	private void initDialog() {
		btnDialog = new ButtonLoadingDialog(context);
	}

	protected void showBtnLoading(TextView buttonView, ButtonLoadingDialog.THEME theme) {
		if (btnDialog == null) {
			initDialog();
		}
		btnDialog.show(buttonView, theme);
	}

	public void dismissBtnDialog() {
		if (btnDialog != null && btnDialog.isShowing()) {
			btnDialog.dismiss();
		}
	}

	protected void registerEventBus() {
		EventBus.getDefault().register(this);
	}

	/**
	 * get layout id which you want to show
	 */
	protected abstract int getLayoutId();

	/**
	 * init your views
	 */
	protected abstract void initView();

	/**
	 * init your data source
	 */
	protected abstract void initData();

	/**
	 * bind listener
	 */
	protected abstract void bindEvent();

	@Override
	protected void onResume() {
		super.onResume();
		LogUtils.i("onResume:" + getClass().getSimpleName());
		// The flag is shared: pausing activity A and then resuming B flips it to false and back to
		// true, so notifications are cleared on every such switch as well.
		if (!YzApplication.isForeground) {
			YzApplication.isForeground = true;
			LogUtils.i("程序在前台");
			NotificationHelper.getInstance().cancelAll();
		}
		TCAgent.onResume(this);
		onPause = false;
		// Consumes the flag once: DialogActivity is started with argument 1 and the flag is
		// cleared, so later resumes do not reopen it.
		if (YzApplication.FORCE_OFF_LINE_FLAG) {
			DialogActivity.startDialogActivity(context, 1);
			YzApplication.FORCE_OFF_LINE_FLAG = false;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		TCAgent.onPause(this);
		LogUtils.i("isOnPause:" + getClass().getSimpleName());
		YzApplication.isForeground = false;
		LogUtils.i("程序在后台");
		onPause = true;
	}

	public boolean isOnPause() {
		return onPause;
	}

	@Override
	protected void onDestroy() {
		LogUtils.debug("onDestroy");
		LogUtils.i("onDestroy:" + getClass().getSimpleName());
		super.onDestroy();
		
		// Drops completion messages that are already queued; a Task that finishes after this point
		// still posts to the handler.
		handler.removeCallbacksAndMessages(null);

		YzApplication.activityStacks.remove(this);
		System.gc();
		
		// Registration is opt-in through registerEventBus, so only activities that registered are
		// unregistered.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	protected void cancelTask(AsyncTask<?, ?, ?> task) {
		if (task != null) {
			task.cancel(true);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * 取消View绑定的Drawable防止内存泄漏
	 */
	protected void unbindViewDrawables(View view) {
		// Depth-first pass that clears drawable callbacks, then empties each ViewGroup only after
		// its children have been visited, because removing them first would leave getChildCount at
		// zero.
		if (view != null) {

			if (view.getBackground() != null) {
				view.getBackground().setCallback(null);
			}

			if (view instanceof ImageView) {
				if (((ImageView) view).getDrawable() != null) {
					((ImageView) view).getDrawable().setCallback(null);
				}
			} else if (view instanceof TextView) {
				Drawable[] drawables = ((TextView) view).getCompoundDrawables();
				for (Drawable drawable : drawables) {
					if (drawable != null) {
						drawable.setCallback(null);
					}
				}
			}
			if (view instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
					unbindViewDrawables(((ViewGroup) view).getChildAt(i));
				}
				((ViewGroup) view).removeAllViews();
			}

		}
	}

	/**
	 * 返回DecorView第一个子容器中的第一个子View
	 */
	protected View getContentView() {
		ViewGroup view = (ViewGroup) getWindow().getDecorView();
		ViewGroup content = (ViewGroup) view.getChildAt(0);
		return content.getChildAt(0);
	}

	/**
	 * click event method
	 */
	public void doClick(View v) {
	}

	/**
	 * titlebar click event
	 */
	public void titleBarClick(int index) {
	}

	/**
	 * If runTask throws, notifyUi is skipped and no completion reaches onBackgroundThreadComplete.
	 */
	public void doInbackground(Task task) {
		pools.execute(task);
	}

	public void onBackgroundThreadComplete(int taskId) {
	}

	public void startActivity(Class<? extends Activity> des) {
		startActivity(new Intent(this, des));
	}

	public void startActivity(Class<? extends Activity> des, Intent intent) {
		intent.setClass(this, des);
		startActivity(intent);
	}

	public void startActivity(Class<? extends Activity> des, boolean finish) {
		startActivity(new Intent(this, des));
		if (finish) {
			finish();
		}
	}

	public static void finishAll() {
		// Each activity is removed from activityStacks only in its own onDestroy, which runs after
		// this loop, so the list is not changed while it is being iterated.
		LogUtils.i("退出所有Activity堆栈：" + YzApplication.activityStacks.size());
		for (Activity activity : YzApplication.activityStacks) {
			activity.finish();
		}
	}
	
	/**
	 * Each Task needs an enclosing activity instance, whose handler receives the task id when
	 * runTask returns.
	 */
	public abstract class Task implements Runnable {
		private int taskId;

		public Task(int taskId) {
			this.taskId = taskId;
		}

		@Override
		public void run() {
			runTask();
			notifyUi();
		}

		private void notifyUi() {
			Message msg = handler.obtainMessage();
			msg.what = taskId;
			handler.sendMessage(msg);
		}

		public abstract void runTask();

	}

	@Override
	public void onBackPressed() {
		// The loading dialog is dismissed after the default back handling has run.
		super.onBackPressed();
		dismissBtnDialog();
	}

	/**
	 * Accepts null and skips a bitmap that is already recycled, so repeated calls have no further
	 * effect.
	 */
	protected void recycleBitmap(Bitmap bitmap) {
		if (bitmap != null) {
			if (!bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
	}

}
