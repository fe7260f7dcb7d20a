/*
 * Keeps eight kinds of server-provided hot data (action, gift, mood, recharge, zuojia, expression,
 * gift count and yan wen zi) stored as JSON in shared preferences, each under its own key, and
 * keeps downloaded resource files in a directory per key. checkUpdate sends the stored MD5 of
 * every kind to the server. For each kind the reply flags, it clears the stored entry and
 * re-fetches it through the matching updating method, which saves the new bean and notifies an
 * optional callback. Action and yan wen zi resource lists are passed to a single-thread executor
 * that verifies, downloads, MD5-checks and unzips them one task at a time. The worker saves the
 * bean again after changing a resource's flags, so later reads through the getters see the new
 * state.
 */
package com.ixnetor.community.helper;

import com.ixnetor.community.entity.netbean.ActionHotData;
import com.ixnetor.community.entity.netbean.ExpressionHotData;
import com.ixnetor.community.entity.netbean.GiftCountHotData;
import com.ixnetor.community.entity.netbean.GiftHotData;
import com.ixnetor.community.entity.netbean.HotDataChecking;
import com.ixnetor.community.entity.netbean.MoodHotData;
import com.ixnetor.community.entity.netbean.RechargeHotData;
import com.ixnetor.community.entity.netbean.YanWenZiHotData;
import com.ixnetor.community.entity.netbean.ZuojiaHotData;
import com.ixnetor.community.net.HttpUtils;
import com.ixnetor.community.net.YzRequestCallBack;
import com.ixnetor.community.net.YzUiThreadRequestCallBack;
import com.ixnetor.community.utils.FileDirManager;
import com.ixnetor.community.utils.FileUtil;
import com.ixnetor.community.utils.JsonUtils;
import com.ixnetor.community.utils.LogUtils;
import com.ixnetor.community.utils.MD5Utils;
import com.ixnetor.community.utils.SharedPrefUtils;
import com.ixnetor.community.utils.StringUtils;
import com.ixnetor.community.utils.ZipUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HotDataUpdateHelper {

	/**
	 * Each key is used twice: as the shared-preference key for the JSON bean, and as the
	 * subdirectory name that getDir and getFileName build resource paths from.
	 */
	public static final String SHARE_KEY_EXPRESSION = "hot_data_expression";
	public static final String SHARE_KEY_GIFT_COUNT = "hot_data_gift_count";

	public static final String SHARE_KEY_RECHARGE = "hot_data_recharge";
	public static final String SHARE_KEY_GIFT = "hot_data_gift";
	public static final String SHARE_KEY_MOOD = "hot_data_mood";
	public static final String SHARE_KEY_ACTION = "hot_data_action";
	public static final String SHARE_KEY_ZUOJIA = "hot_data_zuojia";
	public static final String SHARE_KEY_YAN_WEN_ZI = "hot_data_yan_wen_zi";

	private static HotDataUpdateHelper instance;
	/**
	 * A single thread means queued verify tasks run one after another in submission order, so two
	 * tasks never write into the same key's directory at the same time.
	 */
	private ExecutorService executorService = Executors.newFixedThreadPool(1);

	private HotDataUpdateHelper() {
		// singleton:private constructor
	}

	/**
	 * Returns the one shared instance and creates it on the first call.
	 */
	public static HotDataUpdateHelper getInstance() {
		if (instance == null) {
			instance = new HotDataUpdateHelper();
		}
		return instance;
	}

	public void checkUpdate() {
		// actionHotData and yanWenZiHotData are final because the anonymous callback reads them
		// later, when those kinds are not flagged for update.
		final ActionHotData actionHotData = getActionHotData();
		GiftHotData giftHotData = getGiftHotData();
		MoodHotData moodHotData = getMoodHotData();
		RechargeHotData rechargeHotData = getRechargeHotData();
		ZuojiaHotData zuojiaHotData = getZuojiaHotData();
		ExpressionHotData expressionHotData = getExpressionHotData();
		GiftCountHotData giftCountHotData = getGiftCountHotData();
		final YanWenZiHotData yanWenZiHotData = getYanWenZiHotData();
		// A kind with nothing stored sends an empty string in place of its MD5.
		HttpUtils.hotDataUpdateChecking(rechargeHotData == null ? "" : rechargeHotData.rechargeMd5,
				giftHotData == null ? "" : giftHotData.giftMd5,
				zuojiaHotData == null ? "" : zuojiaHotData.motringMd5,
				moodHotData == null ? "" : moodHotData.moodMd5,
				actionHotData == null ? "" : actionHotData.actionMd5,
				giftCountHotData == null ? "" : giftCountHotData.md5,
				yanWenZiHotData == null ? "" : yanWenZiHotData.emoticonMd5,
				expressionHotData == null ? "" : expressionHotData.expressionMd5,
				new YzRequestCallBack<HotDataChecking>() {

					@Override
					public void onSuccess(HotDataChecking result) {
						// The helper acts only on a reply that carries data; any other reply just
						// logs, and all stored data stays as it was.
						if (result.httpRequestHasData()) {
							if (result.motoring) {
								LogUtils.i("座驾热数据需要更新");
								// Deleting first removes the stored JSON, so the getter for this
								// kind returns null until the new fetch succeeds and saves.
								deleteOldData(SHARE_KEY_ZUOJIA);
								updatingZuojiaHotData(null);
							}
							if (result.action) {
								deleteOldData(SHARE_KEY_ACTION);
								updatingActionHotData(null);
								LogUtils.i("动作热数据需要更新");
							} else if (actionHotData != null) {// 检查资源完整性
								executorService.execute(new VerifyAndDownloadResourceRunnalbe(actionHotData, null, SHARE_KEY_ACTION));
							}
							if (result.gift) {
								LogUtils.i("礼物热数据需要更新");
								deleteOldData(SHARE_KEY_GIFT);
								updatingGiftHotData(null);
							}
							if (result.mood) {
								LogUtils.i("热数据需要更新");
								deleteOldData(SHARE_KEY_MOOD);
								updateMoodHotData(null);
							}
							// Recharge is re-fetched without deleteOldData, so the previous
							// recharge JSON stays readable until the new bean overwrites it.
							if (result.recharge) {
								updatingRecharge(null);
							}
							if (result.expression) {
								deleteOldData(SHARE_KEY_EXPRESSION);
								updatingExpression(null);
							}
							if (result.giftcount) {
								deleteOldData(SHARE_KEY_GIFT_COUNT);
								updatingGiftCount(null);
							}
							if (result.emoticon) {
								deleteOldData(SHARE_KEY_YAN_WEN_ZI);
								updatingYanWenZi(null);
							} else if (yanWenZiHotData != null) {
								// The asHotData wrappers start with isSuccess false and no old
								// list is given. So every yan wen zi resource is downloaded again:
								// with three stored entries, run() downloads all three.
								executorService.execute(new VerifyAndDownloadResourceRunnalbe(asHotData(yanWenZiHotData.getLoadResource()), null, SHARE_KEY_YAN_WEN_ZI));
							}
						} else {
							LogUtils.i("热数据更新失败");
						}
					}

					@Override
					public void onFailure(Exception e) {
						LogUtils.i("热数据更新失败");
					}

				});
	}

	private void deleteOldData(String shapeType) {
		// 同时清除缓存
		File file = getDir(shapeType);
		file.delete();
		SharedPrefUtils.remove(shapeType);
	}

	/**
	 * Builds the hot data public directory plus "/" plus the key, for example <hot data
	 * dir>/hot_data_action for SHARE_KEY_ACTION.
	 */
	private File getDir(String shapeType) {
		String fileDir = FileDirManager.getPublicDir(FileDirManager.PubDirType.PUB_DIR_TYPE_HOT_DATA) + "/" + shapeType;
		return new File(fileDir);

	}

	/**
	 * 心情
	 */
	public void updateMoodHotData(final HotDataCallback callback) {
		// On a reply with data, saves the bean and calls success with this helper. On a reply
		// without data, calls fail. A transport failure in onFailure only logs and does not notify
		// the callback.
		HttpUtils.moodUpdate(new YzRequestCallBack<MoodHotData>() {

			@Override
			public void onSuccess(MoodHotData result) {
				if (result.httpRequestHasData()) {
					saveHotDataBean(result, SHARE_KEY_MOOD);
					callSuccess(callback);
				} else {
					callFail(callback);
					LogUtils.i("心情资源请求失败" + result.code);
				}
			}

			@Override
			public void onFailure(Exception e) {
				LogUtils.i("心情资源请求失败");
			}
		});
	}

	/**
	 * 座驾
	 */
	public void updatingZuojiaHotData(final HotDataCallback callback) {
		// Same pattern as mood: save and succeed on data, fail on an empty reply, and only log
		// when the request itself fails.
		HttpUtils.zuojiaUpdate(new YzRequestCallBack<ZuojiaHotData>() {

			@Override
			public void onSuccess(ZuojiaHotData result) {
				// 座驾
				if (result.httpRequestHasData()) {
					saveHotDataBean(result, SHARE_KEY_ZUOJIA);
					callSuccess(callback);
				} else {
					LogUtils.i("座驾资源请求失败" + result.code);
					callFail(callback);
				}
			}

			@Override
			public void onFailure(Exception e) {
				LogUtils.i("座驾资源请求失败");
			}
		});
	}

	/**
	 * 更新表情
	 */
	public void updatingExpression(final HotDataCallback callback) {
		// Same pattern as mood, for the expression kind.
		HttpUtils.expressionUpdate(new YzRequestCallBack<ExpressionHotData>() {

			@Override
			public void onSuccess(ExpressionHotData result) {
				if (result.httpRequestHasData()) {
					saveHotDataBean(result, SHARE_KEY_EXPRESSION);
					callSuccess(callback);
				} else {
					LogUtils.i("表情热数据请求失败" + result.code);
					callFail(callback);
				}
			}

			@Override
			public void onFailure(Exception e) {
				LogUtils.i("表情热数据请求失败");
			}
		});
	}

	/**
	 * 更新礼物数量
	 */
	public void updatingGiftCount(final HotDataCallback callback) {
		// Same pattern as mood, for the gift count kind.
		HttpUtils.giftCountUpdate(new YzRequestCallBack<GiftCountHotData>() {

			@Override
			public void onSuccess(GiftCountHotData result) {
				if (result.httpRequestHasData()) {
					saveHotDataBean(result, SHARE_KEY_GIFT_COUNT);
					callSuccess(callback);
				} else {
					LogUtils.i("礼物数量热数据请求失败" + result.code);
					callFail(callback);
				}
			}

			@Override
			public void onFailure(Exception e) {
				LogUtils.i("礼物数量热数据请求失败");
			}
		});
	}

	public void updatingYanWenZi(final HotDataCallback callback) {
		HttpUtils.yanWenZiUpdate(new YzRequestCallBack<YanWenZiHotData>() {

			@Override
			public void onSuccess(YanWenZiHotData result) {
				if (result.httpRequestHasData()) {
					// The task is queued before the new bean is saved. The expression bean's
					// resources serve as the old list, and it is read at this moment on the
					// callback thread.
					executorService.execute(new VerifyAndDownloadResourceRunnalbe(asHotData(result.getLoadResource()), asHotData(getExpressionHotData() == null ? null : getExpressionHotData().getLoadResource()), SHARE_KEY_YAN_WEN_ZI));
					saveHotDataBean(result, SHARE_KEY_YAN_WEN_ZI);
					callSuccess(callback);
				} else {
					LogUtils.i("颜文字热数据请求失败" + result.code);
					callFail(callback);
				}
			}

			@Override
			public void onFailure(Exception e) {
				LogUtils.i("颜文字数量热数据请求失败");
			}
		});
	}

	/**
	 * Same pattern as mood, for the gift kind.
	 */
	public void updatingGiftHotData(final HotDataCallback callback) {
		HttpUtils.giftUpdate(new YzRequestCallBack<GiftHotData>() {

			@Override
			public void onSuccess(GiftHotData result) {
				// 礼物请求成功
				if (result.httpRequestHasData()) {
					saveHotDataBean(result, SHARE_KEY_GIFT);
					callSuccess(callback);
				} else {
					LogUtils.i("gift资源请求失败" + result.code);
					callFail(callback);
				}
			}

			@Override
			public void onFailure(Exception e) {
				LogUtils.i("gift资源请求失败");
			}
		});
	}

	/**
	 * Both helpers ignore a null callback, so every updating method may be called with null, as
	 * checkUpdate does.
	 */
	private void callFail(HotDataCallback hotDataCallback) {
		if (hotDataCallback != null) {
			hotDataCallback.fail();
		}
	}

	/**
	 * Passes this helper so the caller can read the refreshed data through the getters.
	 */
	private void callSuccess(HotDataCallback hotDataCallback) {
		if (hotDataCallback != null) {
			hotDataCallback.success(this);
		}
	}

	/**
	 * 添加到热数据
	 * 
	 * @param callback
	 */
	public void updatingActionHotData(final HotDataCallback callback) {
		HttpUtils.actionUpdate(new YzRequestCallBack<ActionHotData>() {

			@Override
			public void onSuccess(ActionHotData result) {
				if (result.httpRequestHasData()) {
					// getActionHotData() is evaluated here, before the save on the next line, so
					// the old list is the previously stored bean. Saving first would make the old
					// and new lists the same.
					executorService.execute(new VerifyAndDownloadResourceRunnalbe(result, getActionHotData(), SHARE_KEY_ACTION));
					saveHotDataBean(result, SHARE_KEY_ACTION);
					callSuccess(callback);
				} else {
					LogUtils.i("action资源请求失败" + result.code);
					callFail(callback);
				}
			}

			@Override
			public void onFailure(Exception e) {
				LogUtils.i("action资源请求失败");
			}
		});
	}

	public void updatingRecharge(final UpdateRechargeListCallback callback) {
		// Uses the UI-thread callback. Unlike the other updating methods, a transport failure here
		// also calls callback.fail.
		HttpUtils.rechargeUpdate(new YzUiThreadRequestCallBack<RechargeHotData>() {

			@Override
			public void mainThreadOnSuccess(com.ixnetor.community.entity.netbean.RechargeHotData result) {
				if (result.httpRequestHasData()) {
					saveHotDataBean(result, SHARE_KEY_RECHARGE);
					if (callback != null) {
						callback.success();
					}
				} else {
					LogUtils.i("recharge" + result.code);
					if (callback != null) {
						callback.fail();
					}
				}
			}

			@Override
			public void mainThreadOnFail() {
				LogUtils.i("recharge");
				if (callback != null) {
					callback.fail();
				}
			}
		});
	}

	public interface UpdateRechargeListCallback {
		void success();

		void fail();
	}

	/**
	 * A bean that exposes its list of downloadable resources, which the verify task walks.
	 */
	public interface HotDataInterface<T> {
		List<T> getLoadResource();

		/**
		 * Holds one resource's state: isSuccess marks a file that was downloaded and passed the
		 * MD5 check, and isSuccessUnzip marks one that was extracted. Two resources count as equal
		 * when their MD5s are equal, and removeAll in the verify task relies on this.
		 */
		public abstract class ResourceData {
			// 是否下载到了SD卡
			protected boolean isSuccess;
			// 资源解压
			protected boolean isSuccessUnzip;

			protected abstract String getMd5();

			/**
			 * Defaults to false, with no unzip path. Subclasses that ship archives override both
			 * methods.
			 */
			protected boolean isNeedUnzip() {
				return false;
			}

			@Override
			public boolean equals(Object o) {
				if (o instanceof ResourceData) {
					return getMd5().equals(((ResourceData) o).getMd5());
				}
				return false;
			}

			protected String getResourceUnzipPath() {
				return null;
			}

			/**
			 * Returns null when the unzip path does not exist or is not a directory.
			 */
			public File[] getUnzipFiles() {
				File file = new File(getResourceUnzipPath());
				if (file.exists() && file.isDirectory()) {
					return file.listFiles();
				}
				return null;
			}

			protected abstract String getDownloadUrl();
		}
	}

	/**
	 * Runs only for resources that need unzipping. It extracts the verified file into the
	 * resource's unzip path, records the result, and saves the whole bean again so the flag is
	 * stored.
	 */
	private void unzipResource(HotDataInterface resourceData, HotDataInterface.ResourceData data, String shareKey) {
		if (data.isNeedUnzip()) {
			data.isSuccessUnzip = ZipUtils.unZip(getFileName(shareKey, data.getMd5()), data.getResourceUnzipPath(), true);
			LogUtils.i("解压结果：" + shareKey + "\t" + data.isSuccessUnzip);
			saveHotDataBean(resourceData, shareKey);
		}
	}

	/** 颜文字、表情用的是新的热数据类型（HotDataManager.DownloadableResources），转成这里的资源列表来校验和下载 */
	private static HotDataInterface<HotDataInterface.ResourceData> asHotData(List<? extends HotDataManager.DownloadableResources.DownloadResource> resources) {
		// Null input gives an empty list, so the worker has nothing to do. Each wrapper reads the
		// MD5 and URL from its source on every call, never needs unzipping, and starts with both
		// flags false.
		final List<HotDataInterface.ResourceData> list = new ArrayList<>();
		if (resources != null) {
			for (final HotDataManager.DownloadableResources.DownloadResource e : resources) {
				list.add(new HotDataInterface.ResourceData() {
					@Override
					protected String getMd5() {
						return e.getMd5();
					}

					@Override
					protected String getDownloadUrl() {
						return e.getDownloadUrl();
					}
				});
			}
		}
		return new HotDataInterface<HotDataInterface.ResourceData>() {
			@Override
			public List<HotDataInterface.ResourceData> getLoadResource() {
				return list;
			}
		};
	}

	/**
	 * Reconciles one key's resources against an optional old list, then brings each resource to
	 * the downloaded, verified and, where needed, unzipped state.
	 */
	private class VerifyAndDownloadResourceRunnalbe implements Runnable {

		private HotDataInterface resourceData;
		private HotDataInterface oldResourceData;
		private String shareKey;

		public VerifyAndDownloadResourceRunnalbe(HotDataInterface resourceData, HotDataInterface oldResourceData, String shareKey) {
			this.resourceData = resourceData;
			this.oldResourceData = oldResourceData;
			this.shareKey = shareKey;
		}

		/**
		 * First copies the done flags from each finished old entry to the new entry with the same
		 * MD5, so unchanged files are not downloaded again. It then deletes the files and unzip
		 * directories of old entries that are absent from the new list. For example, old {A done,
		 * B done} and new {A, C} gives A marked done, B's file deleted, and C left for run() to
		 * download.
		 */
		@SuppressWarnings("unchecked")
		private void deleteDeadlineResourceAndSignDownloadFinish(List<HotDataInterface.ResourceData> oldList, List<HotDataInterface.ResourceData> newList) {
			if (oldList != null) {
				for (HotDataInterface.ResourceData newRes : newList) {
					for (HotDataInterface.ResourceData old : oldList) {
						if (old.isSuccess && newRes.getMd5().equals(old.getMd5())) {
							newRes.isSuccess = true;
							newRes.isSuccessUnzip = old.isSuccessUnzip;
						}
					}
				}
				// Changes the list returned by the old bean, leaving only entries whose MD5 is not
				// in the new list.
				oldList.removeAll(newList);// 去掉交集
				for (HotDataInterface.ResourceData d : oldList) {
					boolean result;
					result = new File(getFileName(shareKey, d.getMd5())).delete();
					LogUtils.e("删除过期文件：" + d.getMd5() + (result ? "成功" : "失败"));
					if (d.getResourceUnzipPath() != null) {
						FileUtil.deleteFilesByDirectory(new File(d.getResourceUnzipPath()));
					}
				}
			}
		}

		@Override
		public void run() {
			// 删除过期，并且标记下载完成的
			deleteDeadlineResourceAndSignDownloadFinish(oldResourceData == null ? null : oldResourceData.getLoadResource(), resourceData.getLoadResource());
			List<HotDataInterface.ResourceData> data = resourceData.getLoadResource();
			for (int i = 0; i < data.size(); i++) {
				HotDataInterface.ResourceData d = data.get(i);
				// A resource is skipped when it is downloaded and either unzipped or not needing
				// unzip. One that is downloaded but not unzipped is only unzipped, not fetched
				// again.
				if (d.isSuccess && d.isSuccessUnzip || d.isSuccess && !d.isNeedUnzip()) {
					LogUtils.i(i + "资源验证成功，不需要重新下载,和解压");
					continue;
				} else {
					if (d.isSuccess) {
						unzipResource(resourceData, d, shareKey);
						continue;
					}
				}
				String downurl = d.getDownloadUrl();
				// The local file name comes from MD5Utils applied to the resource's MD5, inside
				// the key's directory.
				File filedir = new File(getFileName(shareKey, d.getMd5()));
				// The resource supplies a path that is appended to a fixed base address.
				boolean isDownloadSuccess = FileUtil.downloadFile(filedir, "http://down.hotdata.example/comm" + downurl);

				if (isDownloadSuccess) {
					// The file is kept only when its hash equals the resource's MD5. Otherwise it
					// is deleted and isSuccess stays false, so a later verify run tries again, as
					// it does after a failed download.
					if (modifyMD5(filedir, d.getMd5())) {
						LogUtils.i("md5校验资源成功");
						d.isSuccess = true;
						// For yan wen zi, resourceData is an asHotData wrapper, and saving it
						// would replace the stored YanWenZiHotData JSON with the wrapper. The save
						// happens before unzipping, so isSuccess is stored even if the unzip
						// fails.
						if (!SHARE_KEY_YAN_WEN_ZI.equals(shareKey)) {
							saveHotDataBean(resourceData, shareKey);
						}
						unzipResource(resourceData, d, shareKey);
					} else {
						LogUtils.i("md5校验失败");
						filedir.delete();
					}
				} else {
					LogUtils.i("下载失败：" + d.getDownloadUrl());
				}
			}
		}
	}

	/**
	 * Returns true only when the file's computed MD5 equals the expected string exactly. A missing
	 * file gives false.
	 */
	private boolean modifyMD5(File file, String Md5) {
		boolean modifyResult = false;
		try {
			if (FileUtil.getMd5ByFile(file).equals(Md5)) {
				modifyResult = true;
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return modifyResult;
	}

	/**
	 * This getter and the ones below it read the key's string on every call. They return null when
	 * it is empty or absent, and otherwise parse it into the bean class.
	 */
	public ZuojiaHotData getZuojiaHotData() {
		ZuojiaHotData zuojiaHotData = null;
		String jsonStr = SharedPrefUtils.readString(SHARE_KEY_ZUOJIA);
		if (StringUtils.isNotEmpty(jsonStr)) {
			zuojiaHotData = JsonUtils.getBean(ZuojiaHotData.class, jsonStr);
		}
		return zuojiaHotData;
	}

	public ExpressionHotData getExpressionHotData() {
		ExpressionHotData expression = null;
		String jsonStr = SharedPrefUtils.readString(SHARE_KEY_EXPRESSION);
		if (StringUtils.isNotEmpty(jsonStr)) {
			expression = JsonUtils.getBean(ExpressionHotData.class, jsonStr);
		}
		return expression;
	}

	public GiftCountHotData getGiftCountHotData() {
		GiftCountHotData hotData = null;
		String jsonStr = SharedPrefUtils.readString(SHARE_KEY_GIFT_COUNT);
		if (StringUtils.isNotEmpty(jsonStr)) {
			hotData = JsonUtils.getBean(GiftCountHotData.class, jsonStr);
		}
		return hotData;
	}

	public YanWenZiHotData getYanWenZiHotData() {
		YanWenZiHotData hotData = null;
		String jsonStr = SharedPrefUtils.readString(SHARE_KEY_YAN_WEN_ZI);
		if (StringUtils.isNotEmpty(jsonStr)) {
			hotData = JsonUtils.getBean(YanWenZiHotData.class, jsonStr);
		}
		return hotData;
	}

	public GiftHotData getGiftHotData() {
		GiftHotData giftHotData = null;
		String jsonStr = SharedPrefUtils.readString(SHARE_KEY_GIFT);
		if (StringUtils.isNotEmpty(jsonStr)) {
			giftHotData = JsonUtils.getBean(GiftHotData.class, jsonStr);
		}
		return giftHotData;
	}

	public MoodHotData getMoodHotData() {
		MoodHotData moodHotData = null;
		String jsonStr = SharedPrefUtils.readString(SHARE_KEY_MOOD);
		if (StringUtils.isNotEmpty(jsonStr)) {
			moodHotData = JsonUtils.getBean(MoodHotData.class, jsonStr);
		}
		return moodHotData;
	}

	/**
	 * Searches the stored mood list for the first entry whose moid equals the argument. Returns
	 * null when no mood data is stored or nothing matches.
	 */
	public MoodHotData.DataEntity getMoodEntityByMoodId(String moodid) {
		MoodHotData moodHotData = getMoodHotData();
		if (moodHotData != null) {
			for (MoodHotData.DataEntity entity : moodHotData.data) {
				if (entity.moid.equals(moodid)) {
					return entity;
				}
			}
		}
		return null;
	}

	public RechargeHotData getRechargeHotData() {
		RechargeHotData rechargeHotData = null;
		String jsonStr = SharedPrefUtils.readString(SHARE_KEY_RECHARGE);
		if (StringUtils.isNotEmpty(jsonStr)) {
			rechargeHotData = JsonUtils.getBean(RechargeHotData.class, jsonStr);
		}
		return rechargeHotData;
	}

	public ActionHotData getActionHotData() {
		ActionHotData actionHotData = null;
		String jsonStr = SharedPrefUtils.readString(SHARE_KEY_ACTION);
		if (StringUtils.isNotEmpty(jsonStr)) {
			actionHotData = JsonUtils.getBean(ActionHotData.class, jsonStr);
		}
		return actionHotData;
	}

	/**
	 * 根据shareKey和资源md5生成文件路径
	 * 
	 * @param shareType
	 * @param resourceMD5
	 * @return
	 */
	public String getFileName(String shareType, String resourceMD5) {
		// For example, key hot_data_action and MD5 m give <hot data dir>/hot_data_action/<MD5Utils
		// 16-byte string of m>.
		File dir = getDir(shareType);
		return dir + "/" + MD5Utils.getMD5Str16byte(resourceMD5);
	}

	/**
	 * Overwrites whatever was stored under the key with the bean serialized as JSON.
	 */
	public void saveHotDataBean(Object bean, String shareKey) {
		LogUtils.i("存储的key：" + shareKey);
		String jsonStr = JsonUtils.formatToJson(bean);
		LogUtils.i("存储jsonStr:" + jsonStr);
		SharedPrefUtils.write(shareKey, jsonStr);
	}

	/**
	 * Callback for the updating methods: success receives this helper, and fail has no arguments.
	 */
	public interface HotDataCallback {
		public abstract void success(HotDataUpdateHelper helper);

		public abstract void fail();
	}

}
