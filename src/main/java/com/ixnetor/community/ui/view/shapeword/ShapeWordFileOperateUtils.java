/*
 * Checks, on a background pool thread, whether the shape-word directory holds the file named by
 * JSON_FILE_NAME, then branches. An unreadable listing or a missing file leads to
 * downLoadJsonFile; a present file leads to updateWordFile. A lazily created shared instance owns
 * a two-thread pool, so the check runs off the caller's thread and at most two checks run at once.
 */
package com.ixnetor.community.ui.view.shapeword;

import android.content.Context;

import com.ixnetor.community.utils.FileDirManager;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 
 * <br>
 * 类描述:艺术字文件工具
 * <br>功能详细描述:1.首先在本地查找json文件是否存在<br>
 * 2.如果文件不存在,从网上下载<br>
 * 3.如果文件存在,做更新操作
 * 
 */
public class ShapeWordFileOperateUtils {
	
	public static final String JSON_FILE_NAME = "emoMD5andDOWNURL.json";
	public static final String SHAPW_WORD_FILE="shape_word_file.json";

	private static ShapeWordFileOperateUtils shapeWordFileOperateUtils;

	private ExecutorService executorService = Executors.newFixedThreadPool(2);

	/**
	 * Creates the instance on the first call and returns that same instance afterwards.
	 */
	public static ShapeWordFileOperateUtils getInstances() {
		if (shapeWordFileOperateUtils == null) {
			shapeWordFileOperateUtils = new ShapeWordFileOperateUtils();
		}
		return shapeWordFileOperateUtils;
	}

	/**
	 * 
	 * <br>
	 * 方法描述:从网上下载并更新艺术字文件
	 * <br>功能详细描述:异步方法，在线程池中执行
	 * @param context
	 */
	public void downLoadAndUpdateShapeWordFile(final Context context) {
		Runnable runnable = new Runnable() {

			@Override
			public void run() {
				//1.本地查找json文件是否存在
				File file = new File(FileDirManager.getPublicDir(FileDirManager.PubDirType.PUB_SHAPE_WORD));
			    // listFiles returns null when the path is not a readable directory. That case
			    // takes the same download branch as a missing file.
			    File[] files = file.listFiles();
			    if(files!=null){
			    	// Only an exact match on JSON_FILE_NAME counts; SHAPW_WORD_FILE is not looked
			    	// for here.
			    	boolean isExisted = false;
				    for(File f:files){
				    	if(JSON_FILE_NAME.equals(f.getName())){
				    		isExisted =true; 
				    		break;
				    	}
				    }
				    
				    if(!isExisted){
				    	//不存在，从网上下载一个最新的json
				    	downLoadJsonFile();
				    }else{
				    	//存在，做更新操作
				    	updateWordFile();
				    }
			    }else{
			    	//不存在，从网上下载一个最新的json
			    	downLoadJsonFile();
			    }
			}
		};
		// Returns at once; the directory check and the chosen branch run later on a pool thread.
		executorService.execute(runnable);
	}

	/**
	 * <br>
	 * 方法描述:下载json文件
	 */
	private void downLoadJsonFile() {

	}
	
	
	/**
	 * <br>
	 * 方法描述:下载艺术字文件
	 */
	private void downLoadWordFile(String downLoadUrl) {
		
	}

	/**
	 * <br>
	 * 方法描述:更新艺术字文件
	 */
	private void updateWordFile() {

	}
}
