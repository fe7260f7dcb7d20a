/*
 * Makes loadMessageRecords and doSendMessage asynchronous by queuing the parent's code as
 * BackgroundExecutor tasks, and takes its message sender from ChatMessageSenderImpl. The private
 * constructor means instances come only from create.
 */
package com.ixnetor.community.mvp.presenter.singlechat;

import android.content.Context;

import com.ixnetor.community.entity.im.chat.core.base.BaseMessage;
import com.ixnetor.community.helper.ChatMessageSenderImpl;

import org.androidannotations.api.BackgroundExecutor;

public final class SingleChatMessageRecordPresenterAsync extends SingleChatMessageRecordPresenter {
	
	private Context context;

	private SingleChatMessageRecordPresenterAsync(Context context) {
		super(context);
		this.context = context;

		initBeans();
	}
	
	public static SingleChatMessageRecordPresenterAsync create(Context context) {
		return new SingleChatMessageRecordPresenterAsync(context);
	}
	
	private void initBeans() {
		// Called from the constructor, so the sender is set before any message can be sent.
		messageSender = ChatMessageSenderImpl.getInstance(context);
	}
	
	@Override
	public void loadMessageRecords(final String targetId) {
		// The task id and serial name match the parent's annotations, so loads and sends share one
		// serial queue and run in order, with no delay.
		BackgroundExecutor.execute(new BackgroundExecutor.Task("getMessageRecords", 0, "SingleChatMessageRecordPresenter") {
			
			@Override
			public void execute() {
				try {
					SingleChatMessageRecordPresenterAsync.super.loadMessageRecords(targetId);
				} catch (Throwable e) {
					// Any error from the parent method is handed to the default uncaught-exception
					// handler on the worker thread.
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}
	
	@Override
	public void doSendMessage(final BaseMessage message) {
		// Uses the same serial queue as loading, so a send never overlaps a history load.
		BackgroundExecutor.execute(new BackgroundExecutor.Task("sendMessage", 0,	"SingleChatMessageRecordPresenter") {
			
			@Override
			public void execute() {
				try {
					SingleChatMessageRecordPresenterAsync.super.doSendMessage(message);
				} catch (Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}
}
