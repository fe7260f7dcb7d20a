/*
 * Base for Cocos2d-x screens, giving subclasses a fixed setup order, app-wide lifecycle
 * bookkeeping and a background-task helper. onCreate registers the activity in
 * YzApplication.activityStacks and sets the layout from getLayoutId. It then calls initExtra,
 * initView, initData and bindEvent in that order, logging each one's duration, and calls
 * viewInitFinish once before the first draw. Tasks passed to doInbackground run on this activity's
 * five-thread pool and report their id back on the main thread through onBackgroundThreadComplete.
 */
package com.ixnetor.community.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import org.cocos2dx.lib.Cocos2dxActivity;

public abstract class BaseCocos2dxActivity extends Cocos2dxActivity {

	
	protected BaseCocos2dxActivity context;
	protected FragmentManager mFragmentManager = null;
	protected static boolean isSubmittingLog = false;
	private Handler handler;
	/**
	 * Per-activity pool; once onDestroy calls shutdown, a later doInbackground is rejected by the
	 * executor with RejectedExecutionException.
	 */
	private ExecutorService pools = Executors.newFixedThreadPool(5);
	protected CustomDialog dialog;
	protected ButtonLoadingDialog btnDialog;

	/**
	 * True from onPause until the next onResume; read through isOnPause.
	 */
	private boolean onPause;

	@Override
	protected void onCreate(Bundle bundle) {
		
		long startIime = System.currentTimeMillis();
		super.onCreate(bundle);
		
		LogUtils.i("------------Cocos2dx启动时间--------------" + (System.currentTimeMillis() - startIime));
		
		YzApplication.activityStacks.add(this);
		
		//using the system bar tint
		SystemTool.initTranslucentSystemBar(this, R.color.transparent);
		
		context = this;
		// Created on the main thread without a Looper argument, so it binds to the main looper and
		// onBackgroundThreadComplete runs on the UI thread even though Task.run runs on a pool
		// thread.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				onBackgroundThreadComplete(msg.what);
			}
		};
		setContentView(getLayoutId());
		
		// Extras are handed over before initView, initData and bindEvent, so those steps can rely
		// on whatever initExtra stored.
		initExtra(getIntent());
		mFragmentManager = getSupportFragmentManager();
		
		long start1 = System.currentTimeMillis();
		initView();
		
		long start2 = System.currentTimeMillis();
		initData();
		
		long start3 = System.currentTimeMillis();
		bindEvent();

		long start4 = System.currentTimeMillis();
		
		LogUtils.i("initView耗时：" + (start2 - start1));
		LogUtils.i("initData耗时：" + (start3 - start2));
		LogUtils.i("bindEvent耗时：" + (start4 - start3));

		// Fires once, just before the first frame: the listener removes itself first, and
		// returning false skips drawing that one frame.
		getWindow().getDecorView().getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

			@Override
			public boolean onPreDraw() {
				getWindow().getDecorView().getViewTreeObserver().removeOnPreDrawListener(this);
				viewInitFinish();
				return false;
			}
		});
		
		LogUtils.i("---------进聊天页面总耗时-----------" + (System.currentTimeMillis() - startIime));
	}

	protected void viewInitFinish() {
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

	/**
	 * can get extra values from other Activity
	 */
	protected void initExtra(Intent intent) {
	}

	protected void registerEventBus() {
		EventBus.getDefault().register(this);
	}

	public void onBackEvent(View view) {
		finish();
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
		TCAgent.onResume(this);
		onPause = false;
		LogUtils.i("onResume:" + getClass().getSimpleName());
		// isForeground is shared by all activities: when A pauses it becomes false, and when B
		// resumes it is set true again, so cancelAll runs on each resume that follows any pause,
		// not only on a return from the background.
		if (!YzApplication.isForeground) {
			YzApplication.isForeground = true;
			LogUtils.i("程序在前台");
			NotificationHelper.getInstance().cancelAll();
		}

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
		onPause = true;
		YzApplication.isForeground = false;
		LogUtils.i("onPause:" + getClass().getSimpleName());
		LogUtils.i("程序在后台");
		TCAgent.onPause(this);
	}

	public boolean isOnPause() {
		return onPause;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// shutdown lets tasks that are already queued finish, and their completion messages still
		// reach the handler.
		pools.shutdown();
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
		// Walks the view tree depth first, clearing the callback of each background, ImageView
		// drawable and TextView compound drawable; because of the else-if, a view is treated as
		// one of these two types, never both.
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
					// Children are unbound before removeAllViews; removing them first would leave
					// getChildCount at zero and skip the recursion.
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
		// Throws ClassCastException if the decor's first child is not a ViewGroup, and
		// NullPointerException if that child is missing; returns null if the container has no
		// children.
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

	/**
	 * finish only schedules destruction, so the onDestroy removals from activityStacks happen
	 * after this loop, not during it.
	 */
	public static void finishAll() {
		for (Activity activity : YzApplication.activityStacks) {
			activity.finish();
		}
	}

	/**
	 * Bound to the enclosing activity so that notifyUi can post through its handler; the task id
	 * is the only value passed back.
	 */
	protected abstract class Task implements Runnable {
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

	public void trySubLog() {
		if (isSubmittingLog) {
			return;
		}
	}

}
