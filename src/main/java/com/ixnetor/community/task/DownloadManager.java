/*
 * Runs background downloads through one shared instance. Callers enqueue tasks with addTask, and a
 * worker thread created by start() takes each task from a bounded queue and submits it to a cached
 * thread pool. Tasks report back by sending messages to a Handler bound to the main looper, so
 * view updates and listener calls happen on the main thread. The start flag gates both the worker
 * loop and completion delivery. stop() clears it, marks queued tasks stopped, interrupts the
 * worker and drops pending handler messages. Tasks added before start() wait in the queue until
 * the worker takes them.
 */
package com.ixnetor.community.task;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ixnetor.community.entity.yzbean.BackgroundItem;
import com.ixnetor.community.ui.view.ProgressImageView;
import com.ixnetor.community.utils.LogUtils;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 下载管理器，负责控制下载任务
 */
public class DownloadManager {
	
	/**
	 * 显示进度条
	 */
	public static final int CMD_SHOW_PROGRESS_VIEW = 1;

	/**
	 * 隐藏进度条
	 */
	public static final int CMD_HIDE_PROGRESS_VIEW = 2;
	
    /**
     * 设置进度
     */
    public static final int CMD_SHOW_PROGRESS = 3;
    
    /**
     * 场景下载完成
     */
    public static final int CMD_SCENE_COMPLETE = 4;
    
    /**
     * 风情下载完成
     */
    public static final int CMD_SCENERY_COMPLETE = 5;
	
	/**
	 * 场景
	 */
	public static final int TYPE_SCENE = 0;
	
	/**
	 * 风情
	 */
	public static final int TYPE_SCENERY = 1;

    /**
     * Created lazily by getInstance and never reset, so every caller shares the same queue, pool
     * and handler.
     */
    private static DownloadManager mInstance = null;

    // 任务队列，长度为5
    private ArrayBlockingQueue<DownloadTask> downloadTasks = new ArrayBlockingQueue<DownloadTask>(5);
    /**
     * Holds the application context taken in the constructor, so the long-lived instance does not
     * keep the caller's context.
     */
    private Context context;

    // 执行下载任务的线程池
    private ExecutorService mExecutor;
    // 处理队列的线程
    private Thread mWorkThread;
    /**
     * True between start() and stop(). It is read by the worker loop, the handler's completion
     * case and running().
     */
    private boolean start;

    /**
     * Built once in the constructor and passed to every task, so all tasks post to the same
     * message queue.
     */
    private Handler handler;
    
	/**
	 * 下载结果监听
	 */
	public static interface OnDownloadCompleteListener {
		/**
		 * @param result 结果
		 */
		void onDownloadComplete(ResultEntity result);
	}
	
	/**
	 * Travels as msg.obj of a completion message, so the handler can call the listener with its
	 * result on the main thread.
	 */
	public static class CompleteEntity {
		public OnDownloadCompleteListener listener;
		public ResultEntity result;
	}
	
	/**
	 * Filled by DownloadTask.sendCompleteMessage from the task's item, URL and loaded result.
	 */
	public static class ResultEntity {
		/**
		 * 颜色
		 */
		public int color;
		
		/**
		 * 资源Url
		 */
		public String downloadUrl;
		
		/**
		 * 下载结果
		 * 风情:csb路径(String)
		 * 场景:加载成功的Bitmap(Bitmap)
		 */
		public Object result;
		
		/**
		 * 背景
		 */
		public BackgroundItem item;
	}

    private DownloadManager(Context context) {
        this.context = context.getApplicationContext();
        // Using the main looper makes handleMessage run on the main thread, whichever pool or
        // callback thread sent the message.
        handler = new Handler(context.getMainLooper()) {
        	@Override
        	public void handleMessage(Message msg) {
        		switch (msg.what) {
        			case CMD_SHOW_PROGRESS_VIEW:
        				View progressView = (View) msg.obj;
        				if (progressView != null) {
        					progressView.setVisibility(View.VISIBLE);
        				}
						break;
					case CMD_HIDE_PROGRESS_VIEW:
						View progressView2 = (View) msg.obj;
						if (progressView2 != null) {
							progressView2.setVisibility(View.GONE);
						}
						break;
					case CMD_SHOW_PROGRESS:
						// arg1 carries the 0 to 100 percent computed by the task.
						ProgressImageView progressImageView = (ProgressImageView) msg.obj;
						if (progressImageView != null) {
							int progress = msg.arg1;
							progressImageView.setPercent(progress);
						}
						break;
					case CMD_SCENERY_COMPLETE:
					case CMD_SCENE_COMPLETE:
						// A completion message still queued after stop() is ignored here, so no
						// listener is called once the manager has stopped.
						if (start) {
							CompleteEntity entity = (CompleteEntity) msg.obj;
							entity.listener.onDownloadComplete(entity.result);
						}
						break;
				}
        	}
        };
    }
    
    /**
     * 双重锁机制，创建实例
     * @param context
     * @return
     */
    public static DownloadManager getInstance(Context context) {
    	// The first check skips locking once the instance exists. The second check, under the
    	// lock, stops two threads that both saw null from each building an instance. Only the
    	// first caller's context is kept.
    	if (mInstance == null) {
    		synchronized (DownloadManager.class) {
				if (mInstance == null) {
					mInstance = new DownloadManager(context);
				}
			}
    	}
		return mInstance;
	}

    /**
     * 开始线程
     */
    public void start() {
    	// Repeated start() calls do nothing. A start after stop() builds a fresh pool and worker
    	// thread.
    	if (!start) {
    		LogUtils.debug("DownloadManager start...");
    		start = true;
        	mExecutor = Executors.newCachedThreadPool();
            mWorkThread = new Thread(handleThread);
            mWorkThread.start();
    	}
    }

    /**
     * 停止线程
     */
    public void stop() {
    	if (start) {
    		start = false;
    		
    		// Marks each task still waiting in the queue as stopped before the queue is emptied.
    		for (DownloadTask task : downloadTasks) {
				task.setRun(false);
			}
    		downloadTasks.clear();
			// Interrupting unblocks the worker's take(). The loop then sees start is false and
			// exits.
			mWorkThread.interrupt();
			
			// A null token removes every pending message and posted runnable on this handler,
			// including progress updates, completions and queued scenery download starts.
			handler.removeCallbacksAndMessages(null);
    	}
    }

    /**
     * put() blocks the caller while the queue already holds 5 tasks, until the worker takes one. A
     * type other than TYPE_SCENE or TYPE_SCENERY enqueues nothing.
     */
    public void addTask(BackgroundItem item,ProgressImageView progressView, int type, OnDownloadCompleteListener onDownloadCompleteListener) {
        try {
        	if (type == TYPE_SCENERY) {
        		downloadTasks.put(new DownloadSeceneryThread(progressView,handler,item,onDownloadCompleteListener));
        	}else if (type == TYPE_SCENE) {
        		downloadTasks.put(new DownloadSceneThread(progressView,handler,item, onDownloadCompleteListener));
			}
        } catch (InterruptedException e) {
            // An interrupt while waiting for queue space drops this task.
            e.printStackTrace();
            LogUtils.e("添加任务失败");
        }
    }

    /**
     * 下载队列处理线程
     */
    private Runnable handleThread = new Runnable() {
        @Override
        public void run() {
            while (start) {
                Runnable task = null;
                try {
                    // Blocks until a task is queued or the thread is interrupted.
                    task = downloadTasks.take();
                    LogUtils.debug("获取到下载任务..");
                    if (task != null) {// 有任务要下载
                        // submit execute task
                    	LogUtils.debug("任务不为空，开始下载。。。");
                        mExecutor.submit(task);
                    }
                } catch (InterruptedException e) {//interrupted
                    // Reached when stop() interrupts take(). The while condition then ends the
                    // loop.
                    e.printStackTrace();
                    LogUtils.debug("线程结束");
                }
            }
            LogUtils.debug("DownloadManager 结束！");
        }

    };

    /**
     * Reports the start flag, so it is true only between start() and stop().
     */
    public boolean running() {
        return start;
    }
}
