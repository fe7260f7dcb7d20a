/*
 * Fetches a scenery package for a BackgroundItem and reports the path of its .csb file as a
 * String. With download type 0 it shows the progress view, marks the item 2 and posts an HTTP
 * download of a zip, named by the URL hash, into the current user's scenery folder. On success the
 * callback unzips it into a folder with the same name minus the extension and looks up the .csb
 * file there. With type 1 it skips the download and looks up the .csb in the already extracted
 * folder. The path goes out through sendCompleteMessage with CMD_SCENERY_COMPLETE, and is empty
 * when no file is found.
 */
package com.ixnetor.community.task;

import android.os.Handler;
import android.os.Message;

import com.loopj.android.http.RequestParams;
import com.ixnetor.community.entity.yzbean.BackgroundItem;
import com.ixnetor.community.net.HttpUtils;
import com.ixnetor.community.net.YzRequestCallBack;
import com.ixnetor.community.ui.view.ProgressImageView;
import com.ixnetor.community.user.AccountInfo;
import com.ixnetor.community.utils.FileDirManager;
import com.ixnetor.community.utils.LogUtils;
import com.ixnetor.community.utils.UiTool;
import com.ixnetor.community.utils.ZipUtils;

import java.io.File;
import java.io.FilenameFilter;

/**
 * 下载风情线程
 */
public class DownloadSeceneryThread extends DownloadTask {
	
	public DownloadSeceneryThread(ProgressImageView progressImageView,Handler handler,BackgroundItem mCurrentBg,
							  DownloadManager.OnDownloadCompleteListener onDownloadCompleteListener) {
		super(progressImageView,handler, mCurrentBg,onDownloadCompleteListener);
        // Uses the entity's resource URL rather than the image URL used by scene tasks.
        downloadUrl = UiTool.getSrcPic(item.getEntity().getResurl());
	}

	@Override
	public void run() {
		if (run) {
			LogUtils.debug("DownloadSeceneryThread start...");
			if (item.getDownloadType() == 0) {// 本地不存在,去下载
				LogUtils.debug("设置progressImageView visible");
				Message message = new Message();
	 		    message.obj = progressImageView;
	 		    message.what = DownloadManager.CMD_SHOW_PROGRESS_VIEW;
	 		    handler.sendMessage(message);
				// Marked before the download is posted, so another task for this item skips both
				// branches while it runs.
				item.setDownloadType(2);// 下载中
				// Passes the same getSrcPic result as downloadUrl, so its hash matches the name
				// that loadScenery and unzipScenery expect.
				downloadScene(UiTool.getSrcPic(item.getEntity().getResurl()), progressImageView);
			}else if (item.getDownloadType() == 1) {// zip,解压过的
				LogUtils.debug("风情存在本地！");
				loadScenery(UiTool.getSrcPic(item.getEntity().getResurl()));
			}
		}
	}
	
	private void loadScenery(String url) {
		// The folder depends on the current account uid, so a package saved under one user is not
		// found under another.
		File file = new File(FileDirManager.getUserPictureDir(AccountInfo.getInstance().getUid(),
				FileDirManager.DirType.DIR_TYPE_CHAT_SCENERY));
		// If the scenery folder is missing, nothing is reported and the download type stays as it
		// was.
		if (file.exists()) {
			// Same name as the zip without ".zip". For example, "…/-123.zip" is extracted into
			// "…/-123".
			String dirName = file.getAbsolutePath() + File.separator + url.hashCode();
			String csbFileName = getCsbFile(dirName);
			// Set to 1 even when csbFileName is empty.
			item.setDownloadType(1);
			
			if (!isRun()) {
				return;
			}

            if(onDownloadCompleteListener != null) {
            	sendCompleteMessage(csbFileName, DownloadManager.CMD_SCENERY_COMPLETE);
            }
		}
	}
	
	private void downloadScene(final String url, final ProgressImageView progressImageView) {
		String path = FileDirManager.getUserPictureDir(AccountInfo.getInstance().getUid(),
				FileDirManager.DirType.DIR_TYPE_CHAT_SCENERY);
		File file = new File(path);
		// mkdirs creates missing parent folders as well, so the zip path below can be written.
		if (!file.exists()) {
			file.mkdirs();
		}
		// The zip is named after the URL hash, so a later loadScenery for the same URL finds the
		// extracted folder.
		final File f = new File(file.getAbsolutePath() + File.separator + url.hashCode() + ".zip");
		// The request is started from the manager's main-looper handler, so a stop() before it
		// runs removes it along with other pending callbacks.
		handler.post(new Runnable() {
			public void run() {
		        RequestParams params = new RequestParams();
		        HttpUtils.downLoadFile(url,f.getAbsolutePath(),params,new DownSceneryCallback(progressImageView));
			}
		});
	}
    
    /**
     * 获取风情csb文件
     * @param dirName 图片解压后所在文件夹
     * @return
     */
	private String getCsbFile(String dirName) {
		// Returned unchanged as "" when the folder, its first entry or a matching file is missing.
		String fileName = "";
		File dir = new File(dirName);
		if (dir.exists()) {
			File[] dirs = dir.listFiles();
			// listFiles returns null when dirName is not a readable folder.
			if (dirs != null && dirs.length > 0) {
				// Only the first entry of the extracted folder is searched, so the .csb must sit
				// inside that entry. listFiles returns entries in no guaranteed order.
				File[] files = dirs[0].listFiles(new FilenameFilter() {
					
					@Override
					public boolean accept(File dir, String filename) {
						// lastIndexOf only tests that ".csb" appears somewhere in the name, so
						// "a.csb.bak" also matches.
						if (filename.lastIndexOf(".csb") != -1) {
							return true;
						}
						return false;
					}
				});
				
				// With no matching file, fileName stays empty.
				if (files != null && files.length > 0) {
					fileName = files[0].getAbsolutePath();
					LogUtils.debug("获取风情csb文件成功:文件名-->>" + files[0].getAbsolutePath());
				}
			}
		}
		return fileName;
	}
    
	private class DownSceneryCallback extends YzRequestCallBack<File> {
		private ProgressImageView progressView;
		
		public DownSceneryCallback(ProgressImageView progressView) {
			this.progressView = progressView;
		}

		@Override
        public void onSuccess(File responseInfo) {
            LogUtils.debug("下载风情完成！路径-->>" + responseInfo.getAbsolutePath());
            // Marked stored before unzipping, so a failed unzip still leaves type 1 and reports an
            // empty path.
            item.setDownloadType(1);
            if(progressView != null) {
            	Message msg = new Message();
            	msg.what = DownloadManager.CMD_HIDE_PROGRESS_VIEW;
            	msg.obj = progressView;
            	handler.sendMessage(msg);
            }
            
            LogUtils.debug("设置progressView gone");
            String fileName = unzipScenery(responseInfo);
            // Checked after unzipping, so a stopped task still leaves the extracted files for
            // later use.
            if (!isRun()) {
				return;
			}

            if(onDownloadCompleteListener != null) {
            	sendCompleteMessage(fileName, DownloadManager.CMD_SCENERY_COMPLETE);
            }
        }

        @Override
        public void onFailure(Exception e) {
            // Resetting to 0 lets a later task retry the download.
            item.setDownloadType(0);
            if(progressView != null) {
            	handler.sendMessage(getMessage(DownloadManager.CMD_HIDE_PROGRESS_VIEW, progressView));
            }
        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {
            if(progressView != null) {
            	LogUtils.debug("正在下载风情。。" + (int)((((float) current) / total * 100)));
            	// For example, 3 MB of 12 MB gives 0.25 * 100 = 25.
            	int percent = (int) ((((float) current) / total * 100));
            	
            	Message msg = new Message();
            	msg.what = DownloadManager.CMD_SHOW_PROGRESS;
            	msg.arg1 = percent;
            	msg.obj = progressView;
            	handler.sendMessage(msg);
            }
        }
    }
	
	/**
	 * 解压风情zip包
	 * @return 风情csb文件路径
	 */
	private String unzipScenery(File responseFile) {
		String fileName = "";
		try {
			String path = responseFile.getAbsolutePath();
			// Strips the extension at the last dot. For example, "/d/-123.zip" becomes "/d/-123".
			// A path with no dot makes substring throw, which the catch turns into "".
			String outputPath = path.substring(0,path.lastIndexOf('.'));
			ZipUtils.unZip(path, outputPath, true);
			
			fileName = getCsbFile(outputPath);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.debug("解压风情出错了！！！");
		}
		return fileName;
	}
}
