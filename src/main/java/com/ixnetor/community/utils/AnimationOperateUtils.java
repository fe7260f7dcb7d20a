/*
 * Downloads and checks the files a role animation needs under the shared animation directory: an
 * action archive, a role image and a plist archive. It then queues an AnimationInfo task for the
 * native layer through NativeHelper.addTaskToEventQueue. initRoleAnimationInScene takes each
 * role's resource paths from the local database, or asks the server through intiAnimationRoleRes,
 * and passes them to startAnimation. startAnimation sends a missing action directory to
 * requestActionResFromNet and a missing image or plist to reDownLoadRoleResources. Download
 * callbacks are AnimationOperateInter objects that carry the relative paths and a count of pending
 * files, so a task is queued only after the last needed download.
 */
package com.ixnetor.community.utils;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.ixnetor.community.YzApplication;
import com.ixnetor.community.db.AnimationRoleInfoDaoHepler;
import com.ixnetor.community.entity.AnimationRoleInfo;
import com.ixnetor.community.nativehelper.NativeHelper;
import com.ixnetor.community.nativehelper.NativeHelper.AnimationInfo;
import com.ixnetor.community.nativehelper.NativeHelper.MethodType;
import com.ixnetor.community.net.HttpUtils;
import com.ixnetor.community.net.YzRequestCallBack;
import com.ixnetor.community.user.AccountInfo;

import java.io.File;
import java.util.List;

import org.apache.http.Header;

public class AnimationOperateUtils {
	private static AnimationOperateUtils animationOperateUtils;

	public AnimationOperateUtils() {

	}

	/**
	 * The null check and the creation both run inside the class lock, so concurrent first calls
	 * share one instance. The public constructor still lets callers build others.
	 */
	public static AnimationOperateUtils getInstances() {
		synchronized (AnimationOperateUtils.class) {
			if (animationOperateUtils == null) {
				animationOperateUtils = new AnimationOperateUtils();
			}
		}
		return animationOperateUtils;
	}

	private static String role_png_key = "ROLE_PNG_";
	private static String role_plist_key = "ROLE_PLIST_";
	private static String action_res_key = "ACTION_RES_";
	 /**
	  * 获取动作资源数据并且解压到对应的文件下
	  * @param action_res
	  * @param downurl
	  * @param inter
	  * @param seatLocation 
	  */
	public static void getRoleAnimationActionRes(String action_res,final String downurl, final AnimationOperateInter inter , final String username ,final String uid , final int seatLocation) {
		// Both the server URL and the local target append the same relative path, so the local
		// tree mirrors the server's layout. The archive is extracted into its own folder. If unZip
		// throws, downloadSuccess is never called, so a caller waiting on a file count is not
		// notified.
		HttpUtils.downLoadFile(downurl + action_res, FileDirManager.getPublicDir(FileDirManager.PubDirType.PUB_DIR_TYPE_ANIMATION_PRE_PATH) + action_res,
				new RequestParams(), new YzRequestCallBack<File>() {
					@Override
					public void onSuccess(File result) {
						try {
						// action_res 与  resimg 所对应的动作资源文件
							ZipUtils.unZip(result.getAbsolutePath(), result.getParent(),true);
							// seatLocation is passed through unchanged, so the callback knows
							// which seat the download was for.
							inter.downloadSuccess(username,uid,seatLocation);
							LogUtils.debug("------------zip");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 *获取角色资源数据并且解压到对应的文件下
	 * @param rolePlistPath
	 * @param downurl
	 * @param inter
	 * @param username
	 * @param uid
	 * @param seatLocation
	 */
	public static void getRoleAnimationPlistRes(String rolePlistPath,final String downurl, final AnimationOperateInter inter , final String username ,final String uid , final int seatLocation) {
		// The path given here ends in ".zip", as reDownLoadRoleResources builds it. After
		// extraction the plist is expected at the same path without that suffix.
		HttpUtils.downLoadFile(downurl + rolePlistPath, FileDirManager.getPublicDir(FileDirManager.PubDirType.PUB_DIR_TYPE_ANIMATION_PRE_PATH) + rolePlistPath,new RequestParams(), new YzRequestCallBack<File>() {
					@Override
					public void onSuccess(final File result) {
						// resplist 角色资源文件
						try {
							ZipUtils.unZip(result.getAbsolutePath(), result.getParent(),true);
							inter.downloadSuccess(username,uid,seatLocation);
							LogUtils.debug("------------plist");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}
	
	/**
	 *获取角色资源图片并保存到对应的文件下
	 * @param rolePngPath
	 * @param downurl
	 * @param inter
	 * @param username
	 * @param uid
	 * @param seatLocation
	 */
	public static void getRoleAnimationPngRes(String rolePngPath,String downurl, final AnimationOperateInter inter , final String username ,final String uid , final int seatLocation) {
		// The image needs no extraction, so success is reported as soon as the file has been
		// written.
		HttpUtils.downLoadFile(downurl + rolePngPath, FileDirManager.getPublicDir(FileDirManager.PubDirType.PUB_DIR_TYPE_ANIMATION_PRE_PATH) + rolePngPath, new RequestParams(), new YzRequestCallBack<File>() {
					@Override
					public void onSuccess(final File result) {
						// resimg  角色资源图片
						inter.downloadSuccess(username,uid,seatLocation);
						LogUtils.debug("------------png");
					}
				});
	}

	/**
	 * 获取用户头像 并 为改变图片名字防止雷同
	 * @param userFacePath
	 */
	public static void getRoleAnimationFacePng(File file,String userFacePath,final String uid) {
		// The file name is the last URL segment prefixed with the uid. For example, ".../a/b.png"
		// for uid 42 is saved as "42_b.png", so two users whose pictures share a name do not
		// overwrite each other.
		String faceUrl = UiTool.getSrcPic(userFacePath);
		final String downLoadFaceName = faceUrl.substring(faceUrl.lastIndexOf("/")+1,faceUrl.length());
		final String roleFaceName  = uid+"_"+downLoadFaceName;
		// A download starts only when the caller passes null for an existing face file. Nothing
		// reports back when it finishes, apart from the log line.
		if (file == null) {
			// 当创建的图片文件不存在时，再下载图片
			HttpUtils.downLoadFile(faceUrl, FileDirManager.getPublicDir(FileDirManager.PubDirType.PUB_DIR_TYPE_FACE)+File.separator+roleFaceName, new RequestParams(), new YzRequestCallBack<File>() {
						@Override
						public void onSuccess(File result) {
							LogUtils.debug("--------the picture is download success --------"+result.getName());
						}
					});
		}
	}
	
	/**
	 * 角色图片或 plist 资源缺失时重新下载缺失的资源数据
	 * @param resFile
	 * @param pngFile
	 * @param plistFile
	 */
	public void reDownLoadRoleResources(final MethodType methodType,final String action_res_path,String downUrl,final File resFile,final File pngFile,final File plistFile,final int roleLocation,
			final int animationType,final int sceneType,final int animationID	,final int railleryRoleNum,final String username,final String uid,final int sex) {
		String prePath = FileDirManager.getPublicDir(FileDirManager.PubDirType.PUB_DIR_TYPE_ANIMATION_PRE_PATH);
		// fileCount is the number of missing files, from 0 to 2. With 0, no download starts and no
		// task is queued.
		int fileCount = 0;
		if (!pngFile.exists()) {
			fileCount++;
		}
		if (!plistFile.exists()) {
			fileCount++;
		}
		// Each finished download lowers the count by one. The AnimationInfo task is built only
		// when the count reaches zero, after both the image and the plist are present.
		final AnimationOperateInter callback = new AnimationOperateInter() {
			@Override
			public void downloadSuccess(String username ,String uid ,final int seatLocation) {
				LogUtils.debug("------------从服务器------重新-------下载动作资源成功-----------");
				String resfileAddress = FileDirManager.getActionResConfigRootPath(getAction_res());
				setDownLoadFileCount(getDownLoadFileCount()-1);
				if (getDownLoadFileCount() == 0) {
					LogUtils.debug("*****************reDownLoadRoleResources - Thread ********************** = "+Thread.currentThread().getName());
					// The face picture is looked up when the last download completes, so a picture
					// saved meanwhile is included.
					File faceFile = FileDirManager.findFacePicByRoleId(uid);
					AnimationInfo animationInfo;
					if (faceFile == null) {
						animationInfo = new AnimationInfo(resfileAddress,
								prePath + getRole_png(), prePath + getRole_plist(), null, seatLocation, toAnimationType(animationType), sceneType, animationID, railleryRoleNum,username,sex, null);
					} else {
						animationInfo = new AnimationInfo(resfileAddress,
								prePath + getRole_png(), prePath + getRole_plist(), faceFile.toString(), seatLocation, toAnimationType(animationType), sceneType, animationID, railleryRoleNum,username,sex, null);
					}
					LogUtils.debug("------------seatLocation----------- = "+seatLocation);
					NativeHelper.addTaskToEventQueue(methodType, animationInfo);
				}
			}

			@Override
			public void downloadFaile() {
				LogUtils.debug("------资源下失败--------");
			}
		};
		// The count and paths are set before any download starts, because the callback reads them.
		callback.setDownLoadFileCount(fileCount);
		callback.setAction_res(action_res_path);
		// Removing the prefix leaves a relative path. For example, prefix "/p/" and file
		// "/p/r/a.plist" give "r/a.plist", which is joined again with prePath inside the callback.
		callback.setRole_plist(plistFile.toString().replace(prePath, ""));
		callback.setRole_png(pngFile.toString().replace(prePath, ""));
		if(!pngFile.exists()){
			String pngPath = pngFile.toString().replace(prePath, "");
			AnimationOperateUtils.getRoleAnimationPngRes(pngPath,downUrl, callback,  username , uid , roleLocation);
		}
		if (!plistFile.exists()) {
			// On the server the plist is a zip archive, so ".zip" is added for the download.
			// Extraction then recreates the plain path the callback checks.
			String plistPath = plistFile.toString().replace(prePath, "") + ".zip";
			AnimationOperateUtils.getRoleAnimationPlistRes(plistPath,downUrl, callback,  username , uid , roleLocation);
		}
	}
	
	/**
	 * 初始化资源路径
	 * @param context
	 * @param rid
	 * @param roleInfo
	 * @param callBack
	 */
	public  static void intiAnimationRoleRes(final Context context , String rid , final AnimationRoleInfo roleInfo  ,final InitAnimationRoleResCallBack<AnimationRoleInfo> callBack , final String uid,final int rolenumber,Object... args){
		
		LogUtils.debug("-------intiAnimationRoleRes------rid = "+rid);
		// On code 1, the response is copied into roleInfo and stored in the database under rid
		// with ".zip" removed from resplist. For example, "r/a.plist.zip" becomes "r/a.plist";
		// replace removes every ".zip" in the string.
		HttpUtils.requestAnimationRoleResPath(context, rid,new YzRequestCallBack<AnimationRoleInfo>(){
			@Override
			public void onSuccess(AnimationRoleInfo result) {
				LogUtils.debug("-------intiAnimationRoleRes------ = "+result);
				if (result!=null&&1==result.getCode()) {
					
					roleInfo.setCode(result.getCode());
					roleInfo.setDownurl(result.getDownurl());
					roleInfo.setMsg(result.getMsg());
					roleInfo.setResfile(result.getResfile());
					roleInfo.setResimg(result.getResimg());
					roleInfo.setResplist(result.getResplist().replace(".zip", ""));
					
					String role_plist_path = result.getResplist().replace(".zip", "");
					result.setResplist(role_plist_path);
					
					AnimationRoleInfoDaoHepler.getInstances().insertItem(result,rid);
				}
				LogUtils.debug("-------YzApplication.sRolePngPath------ = "+YzApplication.sRoleInfo.getResimg());
				LogUtils.debug("-------YzApplication.sRolePlistPath------ = "+YzApplication.sRoleInfo.getResplist());
				LogUtils.debug("-------YzApplication.sDownUrl------ = "+AccountInfo.getInstance().getUser().downurl);
				String nickName ="";
				
				// The nickname is the first extra argument and must be a String, or the cast
				// fails. With no extra arguments it stays "".
				if (args!=null&&args.length!=0) {
					nickName = (String) args[0];
				}
				
				// This runs even when result is null or its code is not 1, so implementations must
				// check the result themselves.
				callBack.initOnSuccess(result ,rid ,nickName , uid , rolenumber);
			};
			
			@Override
			public void onFail(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				super.onFail(statusCode, headers, responseString, throwable);
				// Only a failed request reaches initOnFail; a reply with a failure code goes to
				// initOnSuccess instead.
				callBack.initOnFail();
			}
		});
	}
	
	/**
	 * 进入场景时初始化动画角色
	 * @param context
	 * @param ridList
	 * @param nameList
	 * @param uidList
	 * @param numList
	 * @param roleSexList 
	 */
	public void initRoleAnimationInScene(Context context,List<String> ridList,List<String> nameList ,
			List<String> uidList ,final List<Integer> numList,final List<Integer> roleSexList,final int sceneType) {
		// One object is shared by every network request in the loop, so each response overwrites
		// the fields the previous one copied in.
		final AnimationRoleInfo animationRoleInfo = new AnimationRoleInfo();
		// The six lists are read by the same index, so each must hold at least as many entries as
		// ridList.
		final int size = ridList.size();
		for (int i = 0; i < size; i++) {
			final int roleNum = numList.get(i);
			final String rid = ridList.get(i);
			final String nickName = nameList.get(i);
			final String uid = uidList.get(i);
			final int roleSex = roleSexList.get(i);
			// A database hit skips the network and starts the animation straight away with the
			// stored paths.
			final AnimationRoleInfo roleInfo = AnimationRoleInfoDaoHepler.getInstances().queryItemByRoleId(rid);
			if (roleInfo == null) {
				InitAnimationRoleResCallBack<AnimationRoleInfo> callBack = new InitAnimationRoleResCallBack<AnimationRoleInfo>() {
					@Override
					public void initOnSuccess(AnimationRoleInfo result , String rid, String nickName , String uid ,int number) {
						if (result == null || 1 != result.getCode()) {
							return;
						}
						 final String role_png_path   = result.getResimg();
						 // The path was already stripped in intiAnimationRoleRes, so this replace
						 // leaves it unchanged there.
						 String role_plist_path = result.getResplist().replace(".zip", "");
						 final String action_res  = result.getResfile();
						result.setResplist(role_plist_path);
						
						AnimationRoleInfoDaoHepler.getInstances().insertItem(result, rid);
						LogUtils.debug("----------------seatLocation--------------- = "+number);
						// Type 4 maps to STANDBY, with animation id 1 and source seat -1. number
						// is the roleNum passed through intiAnimationRoleRes and is used as the
						// seat.
						startAnimation(MethodType.InitEnterSceneCreateAnimation, rid, action_res, role_png_path, role_plist_path, number,4, sceneType, 1, -1, uid, nickName,roleSex);
					}
					
					@Override
					public void initOnFail() {
						
					}
				};
				intiAnimationRoleRes(context,ridList.get(i), animationRoleInfo, callBack, uid,roleNum,nickName);
			} else {
				startAnimation(MethodType.InitEnterSceneCreateAnimation, rid, roleInfo.getResfile(), roleInfo.getResimg(), roleInfo.getResplist(),
						roleNum, 4, sceneType, 1, -1,uid, nickName,roleSex);
			}
		}
	}
	/**
	 * 获取动作资源数据或者获取已有的资源数据初始化动画信息
	 * @param rid
	 */
	public void startAnimation(final MethodType methodType ,String rid,final String action_res_path ,final String rolePngPath,final String rolePlistPath ,
			final int seatLocation,final int animationType,final int sceneType,final int animationID	,final int fromSeat,final String uid,Object...nickNameAndSex
			) {
		LogUtils.debug("*****************startAnimation - Thread ********************** = "+Thread.currentThread().getName());
		final String prePath = FileDirManager.getPublicDir(FileDirManager.PubDirType.PUB_DIR_TYPE_ANIMATION_PRE_PATH);
		// May be null when no face picture is stored for uid; the task then carries a null face
		// path.
		final File faceFile = FileDirManager.findFacePicByRoleId(uid);
		
		final String resfileAddress = FileDirManager.getActionResConfigRootPath(action_res_path);
		
		final File resFile = new File(resfileAddress);
		final File pngFile = new File(prePath + rolePngPath);
		final File plistFile = new File(prePath + rolePlistPath);
		
			String username ="";
			int roleSex = 0;
		// The extra arguments are read as a String name and then an Integer sex. A one-element
		// array fails at index 1.
		if (nickNameAndSex!=null&&nickNameAndSex.length!=0) {
			username = (String) nickNameAndSex[0];
			roleSex = (Integer) nickNameAndSex[1];
		}
		// 是否存在对应的动作执行文件
		if (resFile.isDirectory() && resFile.list() != null && resFile.list().length > 0) {
		
			LogUtils.debug("------------本地读取动作资源 resfileAddress-----------" + resfileAddress);
			LogUtils.debug("------------本地读取动作资源 sRolePlistPath-----------" + prePath + rolePngPath);
			LogUtils.debug("------------本地读取动作资源 sRolePngPath-----------" + prePath + rolePlistPath);
		
			//判断动作资源的图片以及plist文件是否为空
			if(!pngFile.exists() 
					||!pngFile.isFile() 
					|| !plistFile.exists()
					|| !plistFile.isFile()){
			
				// The action directory has entries but the image or plist is missing or not a
				// regular file. Only the missing ones are fetched again before the task is queued.
				LogUtils.debug("---------妈蛋 谁特么又把老子角色资源 或者  plist 资源删掉了----------");
				// 再重新下载资源
				reDownLoadRoleResources(methodType,action_res_path,AccountInfo.getInstance().getUser().downurl,
						resFile,pngFile,plistFile,seatLocation,animationType,sceneType,animationID	,fromSeat,username,uid,roleSex);
				
			}else{
				
				// 资源均完整能继续执行 
				try {
					// All three resources are present, so the task is queued at once on the
					// calling thread.
					if (faceFile == null) {
						NativeHelper.addTaskToEventQueue(methodType, new AnimationInfo(resfileAddress,
								prePath + rolePngPath, prePath + rolePlistPath, null, seatLocation, toAnimationType(animationType), sceneType, animationID, fromSeat,username,roleSex, null));
					} else {
						NativeHelper.addTaskToEventQueue(methodType, new AnimationInfo(resfileAddress,
								prePath + rolePngPath, prePath + rolePlistPath, faceFile.toString(), seatLocation, toAnimationType(animationType), sceneType, animationID, fromSeat,username,roleSex, null));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		// 不存在动作资源
		} else {
			// The action directory is missing or empty, so the action archive is downloaded first.
			// The image and plist paths go along to be checked when that finishes.
			requestActionResFromNet(methodType,action_res_path,rolePngPath,rolePlistPath,seatLocation,animationType,sceneType,animationID	,fromSeat,uid,faceFile,username,roleSex);
		}
	}

	/**
	 * 从服务器获取动作资源
	 * @param methodType
	 * @param seatLocation
	 * @param animationType
	 * @param sceneType
	 * @param animationID
	 * @param fromSeat
	 * @param uid
	 * @param faceFile
	 * 
	 */
	private void requestActionResFromNet(final MethodType methodType, final String action_res_path, final String rolePngPath,final String rolePlistPath, final int seatLocation,
			final int animationType, final int sceneType, final int animationID, final int fromSeat, final String uid,final File faceFile,final String username,final int sex) {
		// After the action archive has been extracted, all three resources are checked. If they
		// are complete the task is queued; otherwise reDownLoadRoleResources fetches only a
		// missing image or plist. If only the action directory is still missing, that call counts
		// zero files and queues nothing.
		final AnimationOperateInter callBack = new AnimationOperateInter() {
			@Override
			public void downloadSuccess(String username , String uid ,final int roleLocation) {
				// 下载成功之后 先判断资源是否正确下载了 再发送数据给C++
				String prePath = FileDirManager.getPublicDir(FileDirManager.PubDirType.PUB_DIR_TYPE_ANIMATION_PRE_PATH);
				String inner_resfileAddress = FileDirManager.getActionResConfigRootPath(getAction_res());
				File inner_resFile = new File(inner_resfileAddress);
				File inner_pngFile = new File(prePath + getRole_png());
				File inner_plistFile = new File(prePath + getRole_plist());
				
				LogUtils.debug("------------从服务器下载动作资源成功-----------");
				// 判断是否完整
				if (inner_resFile.isDirectory() 
						&& inner_pngFile.exists() 
								&& inner_pngFile.isFile() 
								&& inner_plistFile.exists()
								&& inner_plistFile.isFile()) {
					// 资源数据正确下载
					AnimationInfo animationInfo;
					// faceFile was found before the download started and is not looked up again,
					// unlike in the redownload path.
					if (faceFile == null) {
						animationInfo = new AnimationInfo(
								inner_resfileAddress, prePath + getRole_png(), prePath + getRole_plist(), null,
								roleLocation, toAnimationType(animationType), sceneType, animationID, fromSeat,username,sex, null);
					} else {
						animationInfo = new AnimationInfo(
								inner_resfileAddress, prePath + getRole_png(), prePath + getRole_plist(), faceFile.toString(),
								roleLocation, toAnimationType(animationType), sceneType, animationID, fromSeat,username,sex, null);
					}
					LogUtils.debug("------------seatLocation----------- = "+roleLocation);
					NativeHelper.addTaskToEventQueue(methodType, animationInfo);
				} else {
					// 资源下载可能有遗失
					// 再次下载资源
					reDownLoadRoleResources(methodType, getAction_res(), AccountInfo.getInstance().getUser().downurl,
							inner_resFile, inner_pngFile, inner_plistFile,seatLocation,animationType,sceneType,animationID,fromSeat,username,uid,sex);
				}
			}

			@Override
			public void downloadFaile() {
				LogUtils.debug("------从服务器下载资源失败--------");
			}
		};
		// These paths are relative to the animation directory and must be set before the download,
		// because the callback rebuilds the full file paths from them.
		callBack.setAction_res(action_res_path);
		callBack.setRole_plist(rolePlistPath);
		callBack.setRole_png(rolePngPath);
		// 从服务器中下载资源
			getRoleAnimationActionRes(action_res_path,AccountInfo.getInstance().getUser().downurl, callBack,username,uid,seatLocation);
	}
	
	public interface InitAnimationRoleResCallBack<T> {
		/**
		 * Interface fields are implicitly public static final, so this is a constant empty string,
		 * separate from the nickName parameter of initOnSuccess.
		 */
		public String nickName = "";
		public void initOnSuccess(T result,String rid ,String nickName , String uid,int number);
		public void initOnFail();
	}
	
	/**
	 * This is a non-static inner class, so each instance is tied to an AnimationOperateUtils
	 * instance. The static download methods only receive it as a parameter.
	 */
	public abstract class AnimationOperateInter {
		private int downLoadFileCount;
		/**
		 * 下载文件的数量
		 * @return
		 */
		public synchronized int getDownLoadFileCount() {
			return downLoadFileCount;
		}
		/**
		 * The getter and setter lock the same object, but a read followed by a write, as in the
		 * redownload callback, is two separate locked steps.
		 */
		public synchronized void setDownLoadFileCount(int downLoadFileCount) {
			this.downLoadFileCount = downLoadFileCount;
		}
		/**
		 * These three paths are relative to the animation directory.
		 */
		private String action_res;
		private String role_plist;
		private String role_png;
		
		public String getRole_png() {
			return role_png;
		}
		public void setRole_png(String role_png) {
			this.role_png = role_png;
		}
		public String getRole_plist() {
			return role_plist;
		}
		public void setRole_plist(String role_plist) {
			this.role_plist = role_plist;
		}
		public String getAction_res() {
			return action_res;
		}
		public void setAction_res(String action_res) {
			this.action_res = action_res;
		}
		
		public abstract void downloadSuccess(String username , String uid ,int seatLocation);
		public abstract void downloadFaile();
	}

	/** 动画类型的数字（1 动作、2 调戏、3 表情、4 待机）对应的 AnimationType */
	private static AnimationInfo.AnimationType toAnimationType(int type) {
		// Any value other than 2, 3 or 4, including 0 or a negative number, returns ACTION.
		switch (type) {
			case 2:
				return AnimationInfo.AnimationType.RAILLERY;
			case 3:
				return AnimationInfo.AnimationType.EXPRESSION;
			case 4:
				return AnimationInfo.AnimationType.STANDBY;
			default:
				return AnimationInfo.AnimationType.ACTION;
		}
	}
}
