/*
 * Produces a scene background as a Bitmap for a BackgroundItem, choosing the path from the item's
 * download type. Type 0 (not on disk) shows the progress view, marks the item 2 (downloading),
 * fetches the original image through ImageLoaderHelper with percent updates, and saves the bitmap
 * in the scene directory under a hash of the URI. Type 1 reads that saved file back instead. Any
 * other type does nothing. Both paths finish with sendCompleteMessage and CMD_SCENE_COMPLETE,
 * unless the task was stopped or has no listener.
 */
package com.ixnetor.community.task;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.ixnetor.community.entity.yzbean.BackgroundItem;
import com.ixnetor.community.helper.ImageLoaderHelper;
import com.ixnetor.community.ui.view.ProgressImageView;
import com.ixnetor.community.utils.FileDirManager;
import com.ixnetor.community.utils.LogUtils;
import com.ixnetor.community.utils.UiTool;

/**
 * 下载场景
 */
public class DownloadSceneThread extends DownloadTask {

	public DownloadSceneThread(ProgressImageView progressImageView,
			Handler handler, 
			BackgroundItem mCurrentBg,
			DownloadManager.OnDownloadCompleteListener onDownloadCompleteListener) {
		super(progressImageView, handler, mCurrentBg,onDownloadCompleteListener);
        // The saved file is named after the hash of the URI the loader reports, and the later read
        // uses the hash of downloadUrl, so the two names match only when these strings are the
        // same.
        downloadUrl = UiTool.getSrcPic(item.getEntity().getUrl());
	}

	@Override
	public void run() {
		// A task marked stopped while still queued does no work at all.
		if (run) {
			if (item.getDownloadType() == 0) {// 本地不存在,去下载
				if (progressImageView != null) {
					handler.sendMessage(getMessage(DownloadManager.CMD_SHOW_PROGRESS_VIEW,progressImageView));
				}
				// Set before loading starts, so a second task for the same item sees type 2 and
				// skips both branches.
				item.setDownloadType(2);// 下载中
				
				ImageLoadingListener imageLoadingListener = new SimpleImageLoadingListener() {
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						// Marks the item as stored before saving, so a later task takes the
						// read-from-disk branch.
						item.setDownloadType(1);
						if (progressImageView != null) {
							handler.sendMessage(getMessage(DownloadManager.CMD_HIDE_PROGRESS_VIEW,progressImageView));
						}
						LogUtils.debug("image loaded complete!" + "准备存入本地文件！" + "文件名：" + imageUri.hashCode());
						FileDirManager.saveBtimap(FileDirManager.DirType.DIR_TYPE_CHAT_SCENE, String.valueOf(imageUri.hashCode()), loadedImage);

						// Checked only after saving, so a stopped task still leaves the file and
						// the type 1 state for later use.
						if (!isRun()) {
							return;
						}
                        if(onDownloadCompleteListener != null) {
                        	sendCompleteMessage(loadedImage, DownloadManager.CMD_SCENE_COMPLETE);
                        }
					}

					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						LogUtils.debug("onLoadingFailed!");
						// Resetting to 0 lets the next task for this item try the download again.
						item.setDownloadType(0);
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						LogUtils.debug("onLoadingCancelled!");
						item.setDownloadType(0);
					}
				};

				// Stays null when there is no view, so no percent messages are sent.
				ImageLoadingProgressListener imageLoadingProgressListener = null;
				if (progressImageView != null) {
					imageLoadingProgressListener = new ImageLoadingProgressListener() {

						@Override
						public void onProgressUpdate(String imageUri, View view, int current, int total) {
							LogUtils.debug("下载进度: " + ((float) current) / total * 100);
							// The float division avoids integer truncation. For example, current
							// 512 and total 2048 give 0.25 * 100 = 25. A total of 0 yields an
							// infinite or NaN quotient, which the int cast turns into
							// Integer.MAX_VALUE or 0.
							int percent = (int) (((float) current) / total * 100);
							handler.sendMessage(getMessage(DownloadManager.CMD_SHOW_PROGRESS,progressImageView,percent));
						}
					};
				}
				
				ImageLoaderHelper.loadOriginalImage(downloadUrl, imageLoadingListener, imageLoadingProgressListener);
			}else if (item.getDownloadType() == 1) {// 已下载到本地
				// Reads back the file saved by an earlier download in the same directory.
				loadBitmap(FileDirManager.DirType.DIR_TYPE_CHAT_SCENE, String.valueOf(downloadUrl.hashCode()));
			}
		}
	}
	    
    /**
     * Its boolean result is ignored by run(). Only a successful load reports completion, and a
     * failed or cancelled load just logs while the item stays at type 1.
     */
    private boolean loadBitmap(FileDirManager.DirType type,String fileName) {
    	return FileDirManager.loadBitmap(type, fileName, new ImageLoadingListener() {
			
			@Override
			public void onLoadingStarted(String imageUri, View view) {
			}
			
			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				LogUtils.debug("loadBitmap 失败");
			}
			
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				LogUtils.debug("loadBitmap 成功");
				if (!isRun()) {
					return;
				}

                if(onDownloadCompleteListener != null) {
                	sendCompleteMessage(loadedImage, DownloadManager.CMD_SCENE_COMPLETE);
                }
			}
			
			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				LogUtils.debug("loadBitmap 取消");
			}
		});
    }
}
