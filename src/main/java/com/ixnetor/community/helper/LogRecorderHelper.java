/*
 * Sends usage logs to the server: a daily log at most once per calendar day, tracked by a
 * timestamp kept in shared preferences, and a share log on every logShare call.
 */
package com.ixnetor.community.helper;

import android.content.Context;

import com.ixnetor.community.base.BaseEntity.BaseBean;
import com.ixnetor.community.net.HttpUtils;
import com.ixnetor.community.net.YzRequestCallBack;
import com.ixnetor.community.utils.DateUtils;
import com.ixnetor.community.utils.LogUtils;
import com.ixnetor.community.utils.SharedPrefUtils;

import java.text.SimpleDateFormat;

public class LogRecorderHelper {

	/**
	 * Time of the last successful daily upload; 0 means it has not yet been read from preferences
	 * in this process.
	 */
	private long lastTimeSubmitNormal = 0;
	private static LogRecorderHelper instance;
	public static enum MODE {
		MODE_QQ, MODE_WEIBO, MODE_PENGYOUQUAN, MODE_WEIXIN, MODE_QQ_ZONE
	}

	public static LogRecorderHelper getInstance() {
		if (instance == null) {
			instance = new LogRecorderHelper();
		}

		return instance;
	}

	/**
	 * True while a daily upload is in flight; overlapping calls report success at once without
	 * sending anything.
	 */
	private boolean isSubmitting = false;

	public void logNormal(Context context, final LogListener logListener) {
		if (isSubmitting) {
			if (logListener != null) {
				logListener.success();
			}
			return;
		}
		if (lastTimeSubmitNormal == 0) {
			initLocalData();
		}
		// 今天已上传过日常日志，不再重复上传
		if (DateUtils.isToday(lastTimeSubmitNormal)) {
			if (logListener != null) {
				logListener.success();
			}

			return;
		}

		isSubmitting = true;
		LogUtils.i("开始上传日常日志上次上传是："+new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(lastTimeSubmitNormal));
		// On success the timestamp is saved, so later calls the same day return early; on failure
		// it stays unchanged, so the next call retries.
		HttpUtils.requestNormalLog(context, new YzRequestCallBack<BaseBean>() {

			@Override
			public void onSuccess(BaseBean result) {
				SettingManager.getInstance().setFirstRunToFalse();
				if (logListener != null) {
					logListener.success();
				}

				LogUtils.i("记录日常日志成功");
				lastTimeSubmitNormal = System.currentTimeMillis();
				saveLocalData();
				isSubmitting = false;

			}

			@Override
			public void onFailure(Exception e) {

				isSubmitting = false;
				if (logListener != null) {
					logListener.fail();
				}

			}
		});

	}

	/**
	 * modetype is sent as its decimal string, e.g. 3 becomes "3", along with the lowercase channel
	 * name chosen here.
	 */
	public void logShare(MODE mode, int modetype) {
		String requestMode = null;
		switch (mode) {
		case MODE_QQ:
			requestMode = "qq";
			break;
		case MODE_PENGYOUQUAN:
			requestMode = "pengyouquan";
			break;
		case MODE_WEIXIN:
			requestMode = "weixin";
			break;
		case MODE_WEIBO:
			requestMode = "weibo";
			break;
		case MODE_QQ_ZONE:
			requestMode = "qq_zone";
			break;
		default:
			break;
		}

		HttpUtils.requestShareLog(modetype + "", requestMode, new YzRequestCallBack<BaseBean>() {

			@Override
			public void onSuccess(BaseBean result) {

				LogUtils.i("分享记录" + " 成功咯！");
			}

			@Override
			public void onFailure(Exception e) {

			}
		});
	}

	/**
	 * Loaded lazily on the first logNormal call and written back only after a successful upload.
	 */
	private void initLocalData() {
		lastTimeSubmitNormal = SharedPrefUtils.readLong("lastTimeSubmitNormal");
	}

	private void saveLocalData() {

		SharedPrefUtils.write("lastTimeSubmitNormal", lastTimeSubmitNormal);

	}

	public interface LogListener {
		void success();

		void fail();
	}
}
