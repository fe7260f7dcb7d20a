/*
 * Handles a binary HTTP response by writing the whole body to a file path fixed at construction
 * and showing a toast for the outcome. Success, failure and progress arrive through the library's
 * callbacks. Each progress update is turned into a whole percentage and passed to the subclass's
 * three-argument onProgress.
 */
package com.ixnetor.community.net;

import android.content.Context;

import com.loopj.android.http.BinaryHttpResponseHandler;
import com.ixnetor.community.utils.LogUtils;
import com.ixnetor.community.utils.YzToastUtils;

import java.io.File;
import java.io.FileOutputStream;

import org.apache.http.Header;

public abstract class HttpDownloadHandler extends BinaryHttpResponseHandler {
	
	private Context context;
	private String filePath;
	
	public HttpDownloadHandler(Context context, String filePath) {
		this.context=context;
		this.filePath=filePath;
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
		try {
			File file = new File(filePath);
			// 得到文件的父目录是否存在，若不存在，创建目录
			if (!file.getParentFile().exists()) {
				file.getParentFile().mkdirs();
			}
			// Creating the file first is not required for the write: FileOutputStream creates or
			// truncates it, so an older file at the path is replaced.
			if (!file.exists()) {
				file.createNewFile();
			}
			// The body is written in one call, so the whole download is held in memory first.
			byte[] buffer = binaryData;
			FileOutputStream fileOutputStream = new FileOutputStream(
					new File(filePath));
			fileOutputStream.write(buffer);
			fileOutputStream.close();
			YzToastUtils.show(context, "下载文件完成！");
		} catch (Exception e) {
			LogUtils.e(e.toString());
			YzToastUtils.show(context, "下载文件出错！");
		}
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] binaryData,
			Throwable error) {
		YzToastUtils.show(context, "网络错误,下载失败!#" + statusCode);
		LogUtils.e("exception:" + error.toString());
	}

	@Override
	public void onProgress(long bytesWritten, long totalSize) {
		super.onProgress(bytesWritten, totalSize);
		// Computed in double to avoid overflow, for example 512 of 2048 bytes gives 25. A
		// totalSize of 0 gives Integer.MAX_VALUE when some bytes have been written and 0 when none
		// have, and a negative totalSize gives a negative count.
		int count = (int) (bytesWritten * 100.0 / totalSize);
		this.onProgress(bytesWritten, totalSize, count);
	}

	protected abstract void onProgress(long bytesWritten, long totalSize,
			int curSize);
}
