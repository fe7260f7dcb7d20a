/*
 * Keeps five kinds of server hot data (gift, recharge, zuojia, expression, gift count) as JSON
 * strings in SharedPrefs, each under its own key. checkAndUpdateHotData reads the cached copies
 * and sends their md5 values to the server. It then refetches every kind the reply flags, first
 * deleting the stored entry and a file of the same name in the hot data storage directory
 * (recharge alone is not cleared first). Each fetch stamps the app version into the response,
 * saves it through saveHotData and reports to an optional callback. The get methods parse the
 * cached JSON back and return null when nothing is stored.
 */
package com.ixnetor.community.helper;

import com.ixnetor.community.YzApplication;
import com.ixnetor.community.entity.netbean.ExpressionHotData;
import com.ixnetor.community.entity.netbean.GiftCountHotData;
import com.ixnetor.community.entity.netbean.GiftHotData;
import com.ixnetor.community.entity.netbean.HotDataChecking;
import com.ixnetor.community.entity.netbean.RechargeHotData;
import com.ixnetor.community.entity.netbean.ZuojiaHotData;
import com.ixnetor.community.net.ApiRequests;
import com.ixnetor.community.net.MainThreadCallback;
import com.ixnetor.community.net.RequestCallback;
import com.ixnetor.community.utils.AppUtils;
import com.ixnetor.community.utils.JsonUtils;
import com.ixnetor.community.utils.Logger;
import com.ixnetor.community.utils.SharedPrefs;
import com.ixnetor.community.utils.StorageUtils;
import com.ixnetor.community.utils.TextUtil;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 请求并保存热数据
 */
public class HotDataManager {

    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static HotDataManager instance;
    private ExecutorService executor = Executors.newFixedThreadPool(1);

    private HotDataManager() {
    }

    public static HotDataManager getInstance() {
        if (instance == null) {
            instance = new HotDataManager();
        }
        return instance;
    }

    /**
     * A kind with no cached entry sends an empty string as its md5. The fetches started from here
     * pass a null callback, so their outcome only reaches the log.
     */
    public void checkAndUpdateHotData() {
        GiftHotData giftHotData = getGiftHotData();
        RechargeHotData rechargeHotData = getRechargeHotData();
        ZuojiaHotData zuojiaHotData = getZuojiaHotData();
        ExpressionHotData expressionHotData = getExpressionHotData();
        GiftCountHotData giftCountHotData = getGiftCountHotData();

        String rechargeMd5 = rechargeHotData == null ? "" : rechargeHotData.rechargeMd5;
        String giftMd5 = giftHotData == null ? "" : giftHotData.giftMd5;
        String zuojiaMd5 = zuojiaHotData == null ? "" : zuojiaHotData.motringMd5;
        String expressionMd5 = expressionHotData == null ? "" : expressionHotData.expressionMd5;
        String giftCountMd5 = giftCountHotData == null ? "" : giftCountHotData.md5;

        RequestCallback<HotDataChecking> callback = new RequestCallback<HotDataChecking>() {
            @Override
            public void onSuccess(HotDataChecking response) {
                // A reply without data is handled like a network failure: nothing is cleared or
                // refetched.
                if (response.httpRequestHasData()) {
                    if (response.motoring) {
                        Logger.logWarn("座驾热数据需要更新");
                        // Clearing comes before the fetch, so if the fetch then fails,
                        // getZuojiaHotData returns null until a later fetch succeeds.
                        clearHotData("hot_data_zuojia");
                        fetchZuojiaHotData(null);
                    }
                    if (response.gift) {
                        Logger.logWarn("礼物热数据需要更新");
                        clearHotData("hot_data_gift");
                        fetchGiftHotData(null);
                    }
                    // Recharge is not cleared first, so its old cache stays until a successful
                    // fetch overwrites the same key.
                    if (response.recharge) {
                        fetchRechargeHotData(null);
                    }
                    if (response.expression) {
                        clearHotData("hot_data_expression");
                        fetchExpressionHotData(null);
                    }
                    if (response.giftcount) {
                        clearHotData("hot_data_gift_count");
                        fetchGiftCountHotData(null);
                    }
                } else {
                    Logger.logWarn("热数据更新失败");
                }
            }

            @Override
            public void onFailure(Exception e) {
                Logger.logWarn("热数据更新失败");
            }
        };
        // The md5 values go in the order recharge, gift, zuojia, gift count, expression, which
        // differs from the order the locals are declared in.
        ApiRequests.checkHotDataUpdate(rechargeMd5, giftMd5, zuojiaMd5, giftCountMd5, expressionMd5, callback);
    }


    /**
     * The file and the SharedPrefs entry share one name, so a single key string clears both;
     * File.delete returns false when there is no file.
     */
    private void clearHotData(String prefsName) {
        // 删除资源
        getHotDataFile(prefsName).delete();
        // 删除缓存的热数据
        SharedPrefs.remove(prefsName);
    }

    /**
     * The path is the hot data storage directory, then "/", then the name, e.g.
     * <dir>/hot_data_gift.
     */
    private File getHotDataFile(String hotDataName) {
        String fileName = StorageUtils.getStorageDir(StorageUtils.StorageType.PUB_DIR_TYPE_HOT_DATA) + "/" + hotDataName;
        return new File(fileName);
    }

    /**
     * On success the app version is stamped into the response before it is saved. When the server
     * says there is no data, nothing is saved and the callback is told it failed. On a network
     * failure the callback is also told it failed.
     */
    public void fetchZuojiaHotData(final HotDataCallback callback) {
        RequestCallback<ZuojiaHotData> requestCallback = new RequestCallback<ZuojiaHotData>() {
            @Override
            public void onSuccess(ZuojiaHotData response) {
                if (response.httpRequestHasData()) {
                    // The version is stamped only after the data check, so a reply without data is
                    // neither changed nor saved.
                    response.hotDataVersion = AppUtils.getAppVersion(YzApplication.appContext);
                    saveHotData(response,"hot_data_zuojia");
                    notifySuccess(callback);
                } else {
                    Logger.logWarn("座驾资源请求失败" + response.code);
                    notifyFailure(callback);
                }
            }

            @Override
            public void onFailure(Exception e) {
                Logger.logWarn("座驾资源请求失败");
                notifyFailure(callback);
            }
        };
        ApiRequests.fetchZuojiaHotData(requestCallback);
    }

    public void fetchExpressionHotData(final HotDataCallback callback) {
        RequestCallback<ExpressionHotData> requestCallback = new RequestCallback<ExpressionHotData>() {
            @Override
            public void onSuccess(ExpressionHotData response) {
                // Here the version is set before the data check, but a reply without data is still
                // not saved.
                response.hotDataVersion = AppUtils.getAppVersion(YzApplication.appContext);
                if (response.httpRequestHasData()) {
                    saveHotData(response,"hot_data_expression");
                    notifySuccess(callback);
                } else {
                    Logger.logWarn("表情热数据请求失败" + response.code);
                    notifyFailure(callback);
                }
            }

            @Override
            public void onFailure(Exception e) {
                Logger.logWarn("表情热数据请求失败");
                notifyFailure(callback);
            }
        };
        ApiRequests.fetchExpressionHotData(requestCallback);

    }

    public void fetchGiftCountHotData(final HotDataCallback callback) {
        RequestCallback<GiftCountHotData> requestCallback = new RequestCallback<GiftCountHotData>() {
            @Override
            public void onSuccess(GiftCountHotData response) {
                if (response.httpRequestHasData()) {
                    response.hotDataVersion = AppUtils.getAppVersion(YzApplication.appContext);
                    saveHotData(response,"hot_data_gift_count");
                    notifySuccess(callback);
                } else {
                    Logger.logWarn("礼物数量热数据请求失败" + response.code);
                    notifyFailure(callback);
                }
            }

            @Override
            public void onFailure(Exception e) {
                Logger.logWarn("礼物数量热数据请求失败");
                notifyFailure(callback);
            }
        };
        ApiRequests.fetchGiftCountHotData(requestCallback);

    }

    public void fetchGiftHotData(final HotDataCallback callback) {
        RequestCallback<GiftHotData> requestCallback = new RequestCallback<GiftHotData>() {
            @Override
            public void onSuccess(GiftHotData mGiftHotData) {
                if (mGiftHotData.httpRequestHasData()) {
                    mGiftHotData.hotDataVersion = AppUtils.getAppVersion(YzApplication.appContext);
                    saveHotData(mGiftHotData,"hot_data_gift");
                    notifySuccess(callback);
                } else {
                    Logger.logWarn("gift资源请求失败" + mGiftHotData.code);
                    notifyFailure(callback);
                }
            }

            @Override
            public void onFailure(Exception e) {
                Logger.logWarn("gift资源请求失败");
                notifyFailure(callback);
            }
        };
        ApiRequests.fetchGiftHotData(requestCallback);

    }

    /**
     * Callers such as checkAndUpdateHotData pass null, so both notify helpers ignore a missing
     * callback.
     */
    private void notifyFailure(HotDataCallback callback) {
        if (callback != null) {
            callback.onFailure();
        }
    }

    /**
     * Passes back this manager so the caller can read the freshly saved data through the get
     * methods.
     */
    private void notifySuccess(HotDataCallback callback) {
        if (callback != null) {
            callback.onSuccess(this);
        }
    }

    /**
     * Uses MainThreadCallback, so the results arrive on the UI thread. Unlike the other fetches, a
     * network failure here also reaches the callback through onFailure.
     */
    public void fetchRechargeHotData(final RechargeCallback callback) {
        // Because this is a MainThreadCallback, the JSON serialization and SharedPrefs write in
        // saveHotData run on the UI thread.
        RequestCallback<RechargeHotData> requestCallback = new MainThreadCallback<RechargeHotData>() {
            @Override
            public void onSuccessUi(RechargeHotData rechargeHotData) {
                if (rechargeHotData.httpRequestHasData()) {
                    rechargeHotData.hotDataVersion = AppUtils.getAppVersion(YzApplication.appContext);
                    saveHotData(rechargeHotData,"hot_data_recharge");
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } else {
                    Logger.logWarn("recharge" + rechargeHotData.code);
                    if (callback != null) {
                        callback.onFailure();
                    }
                }
            }

            @Override
            public void onFailureUi() {
                Logger.logWarn("recharge");
                if (callback != null) {
                    callback.onFailure();
                }
            }
        };
        ApiRequests.fetchRechargeHotData(requestCallback);

    }

    /**
     * Returns null for a blank or missing entry; otherwise the stored JSON is parsed, including
     * the hotDataVersion stamped when it was saved.
     */
    public ZuojiaHotData getZuojiaHotData() {
        String hotdatacache = SharedPrefs.getString("hot_data_zuojia");
        return TextUtil.isNotBlank(hotdatacache) ? JsonUtils.fromJson(ZuojiaHotData.class, hotdatacache) : null;
    }

    public ExpressionHotData getExpressionHotData() {
        String hotdatacache = SharedPrefs.getString("hot_data_expression");
        return TextUtil.isNotBlank(hotdatacache) ? JsonUtils.fromJson(ExpressionHotData.class, hotdatacache) : null;
    }

    public GiftCountHotData getGiftCountHotData() {
        String hotdatacache = SharedPrefs.getString("hot_data_gift_count");
        return TextUtil.isNotBlank(hotdatacache) ? JsonUtils.fromJson(GiftCountHotData.class, hotdatacache) : null;
    }

    public GiftHotData getGiftHotData() {
        String hotdatacache = SharedPrefs.getString("hot_data_gift");
        return TextUtil.isNotBlank(hotdatacache) ? JsonUtils.fromJson(GiftHotData.class, hotdatacache) : null;
    }

    public RechargeHotData getRechargeHotData() {
        String hotdatacache = SharedPrefs.getString("hot_data_recharge");
        return TextUtil.isNotBlank(hotdatacache) ? JsonUtils.fromJson(RechargeHotData.class, hotdatacache) : null;
    }

    /**
     * Serializes the whole response object and overwrites any earlier value under the key. The
     * full JSON string is also written to the warning log.
     */
    public void saveHotData(Object response,String hotDataKey) {
        Logger.logWarn("存储的key：" + hotDataKey);
        String jsonStr = JsonUtils.toJson(response);
        Logger.logWarn("存储jsonStr:" + jsonStr);
        SharedPrefs.putString(hotDataKey, jsonStr);
    }

    /**
     * Used only by fetchRechargeHotData, whose results arrive on the UI thread.
     */
    public interface RechargeCallback {

        public void onSuccess();

        public void onFailure();
    }

    /**
     * Used by the gift, zuojia, expression and gift count fetches; onSuccess receives the manager
     * itself.
     */
    public interface HotDataCallback {
        public void onSuccess(HotDataManager hotDataManager);

        public void onFailure();
    }

    public interface DownloadableResources<T> {
        /**
         * One downloadable item identified by its md5. Subclasses supply the URL and md5 and, for
         * a zip, turn on unzipping and give the target directory.
         */
        public abstract class DownloadResource {

            protected abstract String getDownloadUrl();
            protected abstract String getMd5();

            protected boolean isNeedUnzip() {
                return false;
            }

            protected String getResourceUnzipPath() {
                return null;
            }

            /**
             * Requires getResourceUnzipPath to be overridden with a non-null path, since new
             * File(null) throws NullPointerException. Returns null when the directory does not
             * exist, and listFiles can itself return null on an I/O error.
             */
            public File[] getUnzipFiles() {
                File unzipDir = new File(getResourceUnzipPath());
                if (unzipDir.exists() && unzipDir.isDirectory()) {
                    return unzipDir.listFiles();
                }
                return null;
            }

            public boolean isSuccess;
            public boolean isSuccessUnzip;

            @Override
            public boolean equals(Object o) {
                // Two resources are equal exactly when their md5 strings match, whatever their
                // subclass; getMd5 on this object must not return null.
                if (o instanceof DownloadResource) {
                    DownloadResource ds = (DownloadResource) o;
                    return getMd5().equals(ds.getMd5());
                }
                return false;
            }
        }
    }


}
