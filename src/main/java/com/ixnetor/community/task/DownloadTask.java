/*
 * Base for queued downloads, holding the item, progress view, shared handler, listener and the URL
 * that subclasses set in their constructors. Helpers build view messages and package results for
 * the manager's handler. run is the stop flag that DownloadManager.stop clears and subclasses
 * check before reporting a result.
 */
package com.ixnetor.community.task;

import android.os.Handler;
import android.os.Message;

import com.ixnetor.community.entity.yzbean.BackgroundItem;
import com.ixnetor.community.ui.view.ProgressImageView;

/**
 * 下载任务
 */
public abstract class DownloadTask implements Runnable {
	
	protected Handler handler;
	protected ProgressImageView progressImageView;
	protected BackgroundItem item;
	/**
	 * Starts true. setRun writes it from the thread calling stop(), while pool and loader callback
	 * threads read it.
	 */
	protected boolean run = true;
	protected String downloadUrl;
	protected DownloadManager.OnDownloadCompleteListener onDownloadCompleteListener;
	
	public DownloadTask(ProgressImageView progressImageView,Handler handler,BackgroundItem item,DownloadManager.OnDownloadCompleteListener onDownloadCompleteListener) {
		this.progressImageView = progressImageView;
		this.handler = handler;
		this.item = item;
		this.onDownloadCompleteListener = onDownloadCompleteListener;
	}

	protected Message getMessage(int what,ProgressImageView progressImageView,int percent) {
		Message msg = new Message();
		msg.what = what;
		msg.obj = progressImageView;
		msg.arg1 = percent;
		return msg;
	}
	
	protected Message getMessage(int what,ProgressImageView progressImageView) {
		Message msg = new Message();
		msg.what = what;
		msg.obj = progressImageView;
		return msg;
	}
	
	protected void sendCompleteMessage(Object result,int what) {
		DownloadManager.CompleteEntity entity = new DownloadManager.CompleteEntity();
		// Drops any completion of this type not yet delivered from any task on the shared handler.
		// If two scene tasks finish 100 ms apart, only the second listener is called.
		handler.removeMessages(what);
		Message msg = handler.obtainMessage(what);
		
        entity.listener = onDownloadCompleteListener;
        entity.result = new DownloadManager.ResultEntity();
        // Requires item.getEntity() to be non-null, because the color is read from it.
        entity.result.color = item.getEntity().getColor();
        entity.result.downloadUrl = downloadUrl;
        entity.result.result = result;
        entity.result.item = item;
        
		msg.what = what;
		msg.obj = entity;
		// The 200 ms delay gives a later completion of the same type the chance to replace this
		// one through removeMessages.
		handler.sendMessageDelayed(msg, 200);
	}
	
	public boolean isRun() {
		return run;
	}
	
	public void setRun(boolean run) {
		this.run = run;
	}
}
