/*
 * Maps logical storage kinds to folders under one app root, creates each folder on demand, and
 * reads and writes files there. The root is chosen once, when the class loads: the external
 * storage root if it is mounted, otherwise the app's internal files folder, followed by
 * "/Ixnetor/". Per-user kinds (DirType) live under a folder named after a uid, and shared kinds
 * (PubDirType) live directly under the root. The path, lookup, bitmap and scenery helpers all
 * resolve their folder through getUserPictureDir or getPublicDir first, so calling them also
 * creates that folder; the user-scoped helpers read the current uid from AccountInfoUtils at each
 * call.
 */
package com.ixnetor.community.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.ixnetor.community.YzApplication;
import com.ixnetor.community.net.YzNetParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;

/**
 * 应用的文件存储管理器
 */
public class FileDirManager {
	/**
	 * Evaluated once at class initialization, so a later mount or unmount of the SD card does not
	 * move the root; the value ends with '/', which the path builders below rely on.
	 */
	private static String APPLICATION_ROOT_DIR = getAppFilePath() + "/Ixnetor/";// 文件存储根目录

	private static boolean isSDCardAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * 获取SD卡根目录
	 * 
	 * @return
	 */
	private static String getSDCardPath() {

		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	/**
	 * 获取应用文件存储根目录 <br>
	 * 如果有SD卡就是放到SD卡否则就放到手机系统内存
	 * 
	 * @return
	 */
	private static String getAppFilePath() {
		// The internal-storage branch dereferences YzApplication.context, so that context must be
		// set before this class is first touched whenever external storage is not mounted.
		String appFilePath = isSDCardAvailable() ? getSDCardPath() : YzApplication.context.getFilesDir().getAbsolutePath();
		File rootDir = new File(appFilePath);
		if (!rootDir.exists()) {
			rootDir.mkdirs();
		}
		return appFilePath;
	}

	public enum DirType { // 指定存储目录的枚举
		DIR_TYPE_FACE, /*
		 * 头像
		 */
		DIR_TYPE_PHOTO,/*
		 * 相册
		 */
		DIR_TYPE_COLLECTION,/*
		 * 收藏
		 */
		DIR_TYPE_COMBINE_FACE_TEMP,/* 换脸素材临时目录 */
		DIR_TYPE_ZONE_BG,/* 空间背景 */
		DIR_TYPE_CHAT_SCENE, /* 聊天场景 */
		DIR_TYPE_CHAT_SCENERY/* 房间场景 */

	}

	/**
	 * Each value maps in getPublicDir to a folder shared by all users, except the message-picture
	 * kinds, which embed the current uid.
	 */
	public enum PubDirType {
		PUB_DIR_TYPE_FACE, /*
		 * 头像目录
		 */
		PUB_DIR_TYPE_ANIMATION_PRE_PATH, // 动作资源目录
		PUB_DIR_TYPE_AD, /*
		 * 广告对话框图片目录
		 */
		PUB_DIR_TYPE_LOG, /*
		 * 日志目录
		 */
		PUB_DIR_TYPE_PIC_TEMP, /*
		 * 临时图片
		 */
		PUB_DIR_MSG_PIC, /*
		 * 聊天里面的图片存放路径 /resources/msgPic/$(uid)/
		 */
		PUB_DIR_MSG_PIC_TEMP, /*
		 * 相机照片临时存放路径 /resources/msgPic/$(uid)/temp/
		 */
		PUB_DIR_NET_CACHE,/*
		 * 网络缓存目录
		 */
		PUB_DIR_NEW_APK, /*
		 * 最新的APK目录
		 */
		PUB_UNI_IMAGE_LOADER,/*
		 * UniImageLoader的目录名
		 */
		PUB_SHAPE_WORD,/* 艺术字目录 */
		/**
		 * Resolves to "/hot_data/" under the root.
		 */
		PUB_DIR_TYPE_HOT_DATA,
		PUB_DIR_MSG_AUDIO_TEMP, /*
		 * 语音存储路径
		 */
		PUB_DIR_COCOS2D; /*
		 * coco2dx 资源存放目录
		 */

	}

	/**
	 * 指定userid的文件夹
	 * 
	 * @param userid
	 * @return
	 */
	private static String getUserRootDir(String userid) {

		// A null or empty uid falls back to a shared "temp" folder; for example, uid "42" gives
		// root + "42/".
		File dir = new File(APPLICATION_ROOT_DIR + (StringUtils.isEmpty(userid) ? "temp" : userid) + "/");
		FileUtil.isNotExistCreateDir(dir);
		return dir.getAbsolutePath();

	}

	/**
	 * 获取图片路径
	 * 
	 * @param uid
	 * @param dirType
	 * @return
	 */

	public static String getUserPictureDir(String uid, DirType dirType) {
		String ext = null;
		switch (dirType) {
		case DIR_TYPE_FACE:
			ext = "/faceTemp/";
			break;
		case DIR_TYPE_COLLECTION:
			ext = "/collection/";
			break;
		case DIR_TYPE_PHOTO:
			ext = "/photo/";
			break;
		case DIR_TYPE_COMBINE_FACE_TEMP:
			ext = "/temp/faceCombine/";
			break;
		case DIR_TYPE_ZONE_BG:
			ext = "/zone/";
			break;
		case DIR_TYPE_CHAT_SCENE:
			ext = "/chatScene";
			break;
		case DIR_TYPE_CHAT_SCENERY:
			ext = "/chatScenery";
			break;

		}
		// Resolving the user root also creates that folder; the kind-specific subfolder is then
		// created only if it is missing.
		File dir = new File(getUserRootDir(uid) + ext);
		if (!FileUtil.isDirExist(dir)) {
			dir.mkdir();
		}
		return dir.getAbsolutePath();
	}

	/**
	 * 获取网络缓存的名称
	 * 
	 * @param url
	 * @param params
	 * @return
	 */
	public static String getHttpCacheFileName(String url, YzNetParams params) {
		// The MD5 input includes params.toString(), so one URL sent with different parameters gets
		// separate cache entries; despite the variable name, the result is a file path inside the
		// cache folder.
		String dirName = MD5Utils.getMD5Str32byte(url + params.toString());
		return getPublicDir(PubDirType.PUB_DIR_NET_CACHE) + "/" + dirName;
	}

	/**
	 * 获取公共资源目录
	 * 
	 * @param dirType 参见PubDirType
	 * @return 目录的绝对路径
	 */
	public static String getPublicDir(PubDirType dirType) {
		String ext = null;
		switch (dirType) {
		case PUB_DIR_TYPE_FACE:
			ext = "/resources/animation/" + "faces/";// 头像资源目录
			break;
		case PUB_DIR_TYPE_ANIMATION_PRE_PATH:
			ext = "/resources/animation/";// 动作资源目录
			break;
		case PUB_DIR_TYPE_AD:
			ext = "/ad/";// 广告对话框图片目录
			break;
		case PUB_DIR_TYPE_LOG:
			ext = "/log/";// 日志目录
			break;
		case PUB_DIR_TYPE_PIC_TEMP:
			ext = "/pic_temp/";// 图片临时保存目录
			break;
		case PUB_DIR_MSG_PIC:
			ext = "/resources/msgPic/" + AccountInfoUtils.getCurrentUid() + "/";
			break;
		case PUB_DIR_MSG_PIC_TEMP:
			ext = "/resources/msgPic/" + AccountInfoUtils.getCurrentUid() + "/temp/";
			break;
		case PUB_SHAPE_WORD:
			ext = "/resources/shapeword/";
			break;
		case PUB_DIR_NET_CACHE: // 联网缓存
			ext = "/net/cache/";
			break;
		case PUB_DIR_NEW_APK:
			ext = "/temp_apk/";
			break;
		case PUB_UNI_IMAGE_LOADER:
			ext = "/imageloader/cache/";
			break;
		case PUB_DIR_TYPE_HOT_DATA:
			ext = "/hot_data/";
			break;
		case PUB_DIR_MSG_AUDIO_TEMP:
			ext = "/audio/";
			break;
		case PUB_DIR_COCOS2D:
			ext = "/cocos/";
			break;
		default:
			break;
		}
		// The root ends with '/' and every ext starts with '/', and java.io.File collapses the
		// resulting double slash.
		File dir = new File(APPLICATION_ROOT_DIR + ext);
		if (!FileUtil.isDirExist(dir)) {
			LogUtils.i("创建目录：" + dir.getAbsolutePath());
			dir.mkdirs(); // 如果目录不存在就创一个
		}

		// Checked on every call: the .nomedia marker keeps Android's media scanner out of the
		// whole root, and a failure to create it is only printed.
		File file = new File(APPLICATION_ROOT_DIR + "/.nomedia");
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// getAbsolutePath drops the trailing separator, so callers must add File.separator before
		// a file name, as getAbsPath does.
		return dir.getAbsolutePath();
	}

	/**
	 * 返回图片的完整路径
	 * 
	 * @param dirType
	 * @param fileName
	 * @return
	 */

	public static String getAbsPath(DirType dirType, String fileName) {

		String dir = getUserPictureDir(AccountInfoUtils.getCurrentUid(), dirType);

		return dir + File.separator + fileName;

	}

	/**
	 * 返回图片的完整路径
	 * 
	 * @param dirType
	 * @param fileName
	 * @return
	 */

	public static String getAbsPath(PubDirType dirType, String fileName) {

		String dir = getPublicDir(dirType);

		return dir + File.separator + fileName;

	}

	/**
	 * 查找指定roleid的脸
	 * 
	 * @param roleId
	 * @param roleFaceUrl
	 * @return
	 */
	public static File findFacePicByRoleId(String roleId, String roleFaceUrl) {
		if (null == roleId || null == roleFaceUrl) {
			return null;
		}
		String faceResPrePath = getPublicDir(FileDirManager.PubDirType.PUB_DIR_TYPE_FACE);
		// For a URL ending ".../faces/smile.png", imgPicPrefix becomes "smile.png", and a file
		// named "12_smile.png" matches roleId "12"; with no '/' in the URL, the whole URL is used.
		int lastIndexOfUrl = roleFaceUrl.lastIndexOf("/");
		int length = roleFaceUrl.length();
		String imgPicPrefix = roleFaceUrl.substring(lastIndexOfUrl + 1, length);
		File file = new File(faceResPrePath);
		File[] listFiles = file.listFiles();
		if (null != listFiles) {
			for (File tmpFile : listFiles) {
				if (tmpFile.isFile()) {
					String name = tmpFile.getName();
					if (name.startsWith(roleId + "_") && name.endsWith(imgPicPrefix)) {
						return tmpFile;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Get the root path for the action resource of resource path
	 * 
	 * @return The root path for the resource config file.
	 */
	public static String getActionResConfigRootPath(String imgPicPrefix) {
		String actionResConfigRootPath = "";
		try {
			String faceResPrePath = getPublicDir(FileDirManager.PubDirType.PUB_DIR_TYPE_ANIMATION_PRE_PATH);
			// For "walk/idle/frame.png", actionPath is "walk/idle", which is appended directly to
			// the animation folder path; if there is no '/', substring throws, the exception is
			// caught, and "" is returned.
			int lastPos = imgPicPrefix.lastIndexOf('/');
			String actionPath = imgPicPrefix.substring(0, lastPos);
			File resourceRootFolder = new File(faceResPrePath + actionPath);
			File[] listFiles = resourceRootFolder.listFiles();
			// When the folder holds exactly one entry, that entry becomes the result; a folder
			// that is missing or unreadable (null listing) keeps the folder path itself.
			if (null != listFiles && listFiles.length < 2) {
				resourceRootFolder = listFiles[0];
			}
			actionResConfigRootPath = resourceRootFolder.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return actionResConfigRootPath;
	}

	/**
	 * 查找指定文件是否存在
	 * 
	 * @param dirType
	 * @param fileName
	 * @return
	 */
	public static boolean fileExists(DirType dirType, String fileName) {
		// The name is compared exactly, so the match is case-sensitive; a file with the name but
		// in another kind's folder does not count.
		String dir = FileDirManager.getUserPictureDir(AccountInfoUtils.getCurrentUid(), dirType);
		File file = new File(dir);
		boolean isFound = false;
		if (file.exists()) {
			File[] listFiles = file.listFiles();
			for (File tmpFile : listFiles) {
				if (tmpFile.getName().equals(fileName)) {
					isFound = true;
					break;
				}
			}
		}
		return isFound;

	}

	/** 查找指定roleid的任一张脸 */
	public static File findFacePicByRoleId(String roleId) {
		// A null roleId skips the scan; otherwise the first file with the "roleId_" prefix is
		// returned, in whatever order listFiles gives.
		File[] listFiles = roleId == null ? null : new File(getPublicDir(PubDirType.PUB_DIR_TYPE_FACE)).listFiles();
		if (listFiles != null) {
			for (File tmpFile : listFiles) {
				if (tmpFile.isFile() && tmpFile.getName().startsWith(roleId + "_")) {
					return tmpFile;
				}
			}
		}
		return null;
	}

	/** 读取用户目录下的图片，结果交给监听；文件不存在时返回false */
	public static boolean loadBitmap(DirType dirType, String fileName, ImageLoadingListener listener) {
		File file = new File(getUserPictureDir(AccountInfoUtils.getCurrentUid(), dirType), fileName);
		if (!file.exists()) {
			return false;
		}
		// Loading is asynchronous through Universal Image Loader, so true means only that the file
		// existed and the request was queued; the bitmap arrives later through the listener.
		ImageLoader.getInstance().loadImage("file://" + file.getAbsolutePath(), listener);
		return true;
	}

	public static String saveBtimap(DirType dirType, String fileName, Bitmap bm) {
		// Defaults to quality 100, the highest JPEG quality.
		return saveBtimap(dirType, fileName, bm, 100);
	}

	// 以下为:保存图片
	public static String saveBtimap(DirType dirType, String fileName, Bitmap bm, int quality) {
		String dir = getUserPictureDir(AccountInfoUtils.getCurrentUid(), dirType);
		return saveBtimap(dir, fileName, bm, quality);
	}

	public static String saveBtimap(PubDirType pubDirType, String fileName, Bitmap bm, int quality) {
		String dir = FileDirManager.getPublicDir(pubDirType);
		return saveBtimap(dir, fileName, bm, quality);
	}

	/**
	 * 保存图片
	 * 
	 * @param dir
	 * @param fileName
	 * @param bm
	 * @param quality
	 * @return
	 */
	public static String saveBtimap(String dir, String fileName, Bitmap bm, int quality) {
		File dirFile = new File(dir);
		if (!dirFile.exists()) {
			LogUtils.debug("dir not exists make it...");
			dirFile.mkdirs();
		}

		String savePicPath = dirFile.getAbsolutePath() + File.separator + fileName;

		File myCaptureFile = new File(savePicPath);

		Bitmap finalBm = bm;

		FileOutputStream outputStream = null;
		try {
			outputStream = new FileOutputStream(myCaptureFile);
			// Always encoded as JPEG, whatever extension fileName carries.
			finalBm.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
			outputStream.flush();
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure returns null instead of a path; the finally block still closes the
			// stream.
			return null;
		} finally {
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return savePicPath;
	}

	/**
	 * 读取本地存储的图片
	 * 
	 * @param pubDirType
	 * @param fileName
	 * @return
	 */
	public static Bitmap loadBitmap(PubDirType pubDirType, String fileName) {
		String absFileName = getPublicDir(pubDirType) + File.separator + fileName;

		Bitmap bmp = null;
		File file = new File(absFileName);
		if (file.exists()) {
			// decodeFile returns null for an unreadable or non-image file, so null here means
			// either missing or undecodable.
			bmp = BitmapFactory.decodeFile(file.getAbsolutePath());
		}
		return bmp;
	}

	/**
	 * 读取自定义风景csb文件
	 */
	public static String loadScenery(String fileName) {
		String returnDir = null;
		String dir = FileDirManager.getUserPictureDir(AccountInfoUtils.getCurrentUid(), DirType.DIR_TYPE_CHAT_SCENERY);
		File file = new File(dir);
		if (file.exists()) {
			StringBuilder dirBuilder = new StringBuilder(file.getAbsolutePath());
			// The scenery folder is named by fileName.hashCode(), which can be negative, for
			// example "-1234567"; two names with the same hash share one folder.
			dirBuilder.append(File.separator).append(fileName.hashCode());
			returnDir = getCsbFile(dirBuilder.toString());
		}
		return returnDir;

	}

	/**
	 * 获取csb文件
	 */
	private static String getCsbFile(String path) {
		File file = new File(path);
		if (file.exists()) {
			// Only the first entry is searched, and listFiles guarantees no order, so this relies
			// on the hash folder holding a single subfolder.
			File[] fileDirs = file.listFiles();
			if (fileDirs.length > 0) {
				File[] files = fileDirs[0].listFiles(new FilenameFilter() {
					@Override
					public boolean accept(File dir, String filename) {
						// Matches ".csb" anywhere in the name, so "a.csb.bak" is also accepted.
						return filename.lastIndexOf(".csb") != -1;
					}
				});
				// If no .csb file is found, files is empty, or null when listFiles() fails; then
				// "" is returned.
				if (files != null && files.length > 0) {
					LogUtils.debug("获取风情csb文件成功:" + "文件名-->>" + files[0].getAbsolutePath());
					return files[0].getAbsolutePath();
				}
			}
		}
		// Returns "" when nothing is found, while loadScenery returns null only if the scenery
		// folder itself is missing, so callers must handle both.
		return "";
	}

}
