/*
 * Sends HTTP requests through one shared OkHttpClient and turns each response body into a Gson
 * bean whose type is read from the callback's generic superclass. Form posts and multipart uploads
 * register their Call in the shared urls map under url plus params.toString(), so a new request
 * with the same key cancels the earlier one through stopLastRequest; GET downloads skip that map.
 * Form posts may first hand back a cached response from NetCacheDaoHelper, and later store a fresh
 * raw body under an MD5Utils.getMD5Str16byte key built from that same string. Asynchronous
 * callbacks run on OkHttp's dispatcher threads, and the synchronous upload runs them on the
 * calling thread.
 */
package com.ixnetor.community.net;

import com.google.gson.Gson;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;
import com.ixnetor.community.base.BaseEntity.BaseBean;
import com.ixnetor.community.db.DBBean;
import com.ixnetor.community.db.NetCacheDaoHelper;
import com.ixnetor.community.utils.JsonUtils;
import com.ixnetor.community.utils.LogUtils;
import com.ixnetor.community.utils.MD5Utils;
import com.ixnetor.community.utils.URLEncodeUtils;
import com.yz.util.ObfuseTableBase64;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.util.HashMap;
import java.util.Map;

public class YzNetUtils {
    /**
     * Shared by every request, so all calls use one dispatcher and connection pool.
     */
    private static OkHttpClient okHttpClient = new OkHttpClient();
    /**
     * In-flight calls keyed by url + params.toString(). The map is written on the caller's thread
     * and entries are removed from OkHttp callback threads. An entry is removed when its response
     * or failure arrives.
     */
    private static Map<String, Call> urls = new HashMap<String, Call>();

    /**
     * @param url 服务器地址
     * @param params 提交数据
     * @param callBack 回调
     * @param <T> 结果类型Bean
     * @return HttpRequest 用于调用cancelRequest方法，实现取消请求
     */
    public static <T> HttpRequest submitRequest(String url, YzNetParams params, final YzRequestCallBack<T> callBack) {
        // Treats the response as encoded and turns caching off.
        return submitRequest(url, true, false, params, callBack);
    }

    /**
     * @param url 服务器地址
     * @param serverEncryped 服务器返回的json是加密的么？true:表示是加密的，false:表示没加密
     * @param params 提交数据
     * @param callBack 回调
     * @param <T> 结果类型Bean
     * @return HttpRequest 用于调用cancelRequest方法，实现取消请求
     */
    public static <T> HttpRequest submitRequest(String url, boolean serverEncryped, YzNetParams params,
            final YzRequestCallBack<T> callBack) {
        // Caching stays off.
        return submitRequest(url, serverEncryped, false, params, callBack);
    }

    /**
     * @param url 服务器地址
     * @param serverEncryped 服务器返回的json是加密的么？true:表示是加密的，false:表示没加密
     * @param needCache 数据是否需要缓存
     * @param params 提交数据
     * @param callBack 回调
     * @param <T> 结果类型Bean
     * @return HttpRequest 用于调用cancelRequest方法，实现取消请求
     */
    public static <T> HttpRequest submitRequest(final String url, final boolean serverEncryped,
            final boolean needCache,
            final YzNetParams params, final YzRequestCallBack<T> callBack) {
        // Reset first, so a cached result offered by callBackCache is not taken for a network
        // result; onResponse sets it to true once the body is decoded.
        callBack.netRequestFinish = false;

        // The cache is read only for encoded responses, because cached entries hold the raw body
        // and callBackCache always decodes it. A hit is delivered synchronously on the caller's
        // thread, before the network call is built.
        if (needCache && serverEncryped) {
            callBackCache(url, params, callBack);
        }
        LogUtils.i("请求的连接：" + url + "?" + params.toString());
        // Cancels an earlier call with the same url and params text, so of repeated identical
        // requests only the latest is kept in the map.
        stopLastRequest(url, params);
        FormEncodingBuilder formBody = new FormEncodingBuilder();
        Map<String, String> paramsMap = params.getParamsMap();
        // Each parameter becomes one URL-form-encoded field of the POST body.
        for (String key : paramsMap.keySet()) {
            formBody.add(key, paramsMap.get(key));
        }
        RequestBody body = formBody.build();
        Request request = new Request.Builder().post(body).url(url).build();
        final Call call = okHttpClient.newCall(request);
        // The key must match the one that stopLastRequest and both callbacks rebuild, so
        // params.toString() must give the same text each time for the same params.
        urls.put(url + params.toString(), call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // On a network failure onFailure comes before onFinish, while onResponse calls
                // onFinish first.
                callBack.onFailure(e);
                callBack.onFinish();
                urls.remove(url + params.toString());
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // Removed before parsing, so a later identical request does not try to cancel a
                // call that has already answered.
                urls.remove(url + params.toString());
                // onFinish fires before the body is read, so it runs even when parsing later fails
                // and onFailure follows.
                callBack.onFinish();
                try {
                    // string() reads the whole body into memory. The HTTP status is not checked,
                    // so an error body is decoded and parsed the same way.
                    String responseStr = response.body().string();
                    String lastJson;
                    //解密
                    if (serverEncryped) {
                        lastJson = JsonUtils.ObfuseBase64(responseStr);
                    } else {
                        lastJson = responseStr;
                    }
                    // Both branches go through JsonUtils.correctJson and then URL decoding, so
                    // unencoded responses are URL-decoded too.
                    lastJson = URLEncodeUtils.decodeURL(JsonUtils.correctJson(lastJson));
                    // Marks that network data has arrived; callBackCache skips onCache once this
                    // is true.
                    callBack.netRequestFinish = true;
                    LogUtils.i("请求的返回的Json数据：" + lastJson + " " + url);
                    // Reads T from the callback's declaration: new YzRequestCallBack<X>() {...}
                    // yields X. If the callback's direct superclass is not parameterized, the cast
                    // throws and the catch below reports it through onFailure.
                    java.lang.reflect.Type clz = ((ParameterizedType) callBack.getClass().getGenericSuperclass())
                            .getActualTypeArguments()[0];
                    T bean = new Gson().fromJson(lastJson, clz);
                    // A null result from Gson also fails this check and ends in onFailure.
                    if (!(bean instanceof BaseBean)) {
                        throw new Exception("net entity must be extends BaseBean");
                    }
                    if (needCache && serverEncryped) {
                        //cache数据,不是成功返回的不缓存
                        if (bean instanceof BaseBean) {
                            // Only responses that the bean reports through httpRequestHasData are
                            // stored.
                            if (((BaseBean) bean).httpRequestHasData()) {
                                // Stores the raw server string, not lastJson, so callBackCache
                                // must decode it the same way. Only encoded responses are
                                // cached, since callBackCache always decodes.
                                cacheData(responseStr, url, params);
                            }
                        }
                    }
                    // Runs on the OkHttp thread; an exception thrown inside onSuccess is caught
                    // below and reported through onFailure as well.
                    callBack.onSuccess(bean);

                } catch (Exception e) {
                    LogUtils.e("网络框架的异常：", e);
                    e.printStackTrace();
                    callBack.onFailure(e);
                }

            }
        });
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setCall(call);
        return httpRequest;
    }

    /**
     * 缓存数据
     */
    private static void cacheData(String requestData, String url, YzNetParams params) {
        // Uses the same key as callBackCache; the row holds the raw body and the current time in
        // milliseconds.
        String httpkey = MD5Utils.getMD5Str16byte(url + params.toString());
        NetCacheDaoHelper.getInstance().insertCache(httpkey, requestData, System.currentTimeMillis());
    }

    /**
     * 回调缓存数据
     */
    private static <T> void callBackCache(String url, YzNetParams params, YzRequestCallBack<T> callBack) {

        // Matches cacheData's key, so a hit needs the same url and the same params text.
        String httpkey = MD5Utils.getMD5Str16byte(url + params.toString());
        DBBean.CacheBean cacheBean = NetCacheDaoHelper.getInstance().queryCache(httpkey);
        if (cacheBean != null) {
            String jsonData = cacheBean.jsonData;
            // The stored body goes through ObfuseTableBase64.doDecode and URL decoding, but not
            // through JsonUtils.correctJson as the network path does.
            String decodedString = ObfuseTableBase64.doDecode(jsonData);
            decodedString = URLEncodeUtils.decodeURL(decodedString);
            java.lang.reflect.Type clz = ((ParameterizedType) callBack.getClass().getGenericSuperclass())
                    .getActualTypeArguments()[0];
            // Nothing here is caught, so a parse error propagates to the caller of submitRequest
            // before the request is sent.
            T bean = new Gson().fromJson(decodedString, clz);
            // Drops the cached bean if the network result is already marked finished.
            if (!callBack.netRequestFinish) {
                callBack.onCache(bean);

            }
        }
    }

    //停止上次的请求连接
    private static void stopLastRequest(String url, YzNetParams yzNetParams) {
        // The call is still here only if neither of its callbacks has removed it yet.
        Call call = urls.get(url + yzNetParams.toString());
        if (null != call) {
            call.cancel();
        }
    }

    /**
     * 上传多个文件，url是连接，params是普通参数，paramsName是如果只有一个文件时的文件key
     * 文件的命名按照服务器接口上传指定的来.
     *
     * @param url 服务器地址
     * @param params 服务器参数
     * @param paramsName 文件参数名称（当前一个文件情况下有效）
     * @param filePath 文件地址
     * @param callBack 成功回调
     * @param <T> 结果类型Bean
     * @return HttpRequest 用于调用cancelRequest方法，实现取消请求
     */
    public static <T> HttpRequest uploadFile(String url, YzNetParams params, String paramsName, String[] filePath,
            final YzRequestCallBack<T> callBack) {
        // Without a listener, file parts are sent without progress wrapping.
        return uploadFile(url, params, paramsName, filePath, callBack, null);
    }

    /**
     * 上传多个文件，url是连接，params是普通参数，paramsName是如果只有一个文件时的文件key
     * 文件的命名按照服务器接口上传指定的来.
     *
     * @param url 服务器地址
     * @param params 服务器参数
     * @param paramsName 文件参数名称（当前一个文件情况下有效）
     * @param filePath 文件地址
     * @param callBack 成功回调
     * @param listener 进度条监听
     * @param <T> 结果类型Bean
     * @return HttpRequest 用于调用cancelRequest方法，实现取消请求
     */
    public static <T> HttpRequest uploadFile(String url, YzNetParams params, String paramsName, String[] filePath,
            final YzRequestCallBack<T> callBack, ProgressListener listener) {
        // preUploadFile has already cancelled any matching call and registered this one in urls.
        final Call call = preUploadFile(url, params, paramsName, filePath, callBack, listener);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                callBack.onFailure(e);
                callBack.onFinish();
                urls.remove(url + params.toString());
            }

            @Override
            public void onResponse(Response response) throws IOException {
                urls.remove(url + params.toString());
                callBack.onFinish();
                try {

                    String responseStr = response.body().string();
                    // Upload responses always go through ObfuseTableBase64.doDecode and are never
                    // cached.
                    String decodedString = ObfuseTableBase64.doDecode(responseStr);
                    decodedString = URLEncodeUtils.decodeURL(decodedString);
                    LogUtils.i("请求的返回的Json数据：" + decodedString + " " + url);
                    java.lang.reflect.Type clz = ((ParameterizedType) callBack.getClass().getGenericSuperclass())
                            .getActualTypeArguments()[0];
                    T bean = new Gson().fromJson(decodedString, clz);
                    if (!(bean instanceof BaseBean)) {
                        throw new Exception("net entity must be extends BaseBean");
                    }
                    callBack.onSuccess(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                    callBack.onFailure(e);
                }
            }
        });
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setCall(call);
        return httpRequest;
    }

    /**
     * 同步上传多个文件，url是连接，params是普通参数，paramsName是如果只有一个文件时的文件key
     * 文件的命名按照服务器接口上传指定的来.
     *
     * @param url 服务器地址
     * @param params 服务器参数
     * @param paramsName 文件参数名称（当前一个文件情况下有效）
     * @param filePath 文件地址
     * @param callBack 成功回调
     * @param listener 进度条监听
     * @param <T> 结果类型Bean
     */
    public static <T> void syncUploadFile(String url, YzNetParams params, String paramsName, String[] filePath,
            final YzRequestCallBack<T> callBack, ProgressListener listener) {
        // Builds and registers the call as uploadFile does, but runs it on the calling thread, so
        // Android forbids calling this from the main thread.
        final Call call = preUploadFile(url, params, paramsName, filePath, callBack, listener);
        try {
            // Blocks until the response arrives; every callback then runs on this thread.
            Response response = call.execute();
            urls.remove(url + params.toString());
            callBack.onFinish();
            try {

                String responseStr = response.body().string();
                String decodedString = ObfuseTableBase64.doDecode(responseStr);
                decodedString = URLEncodeUtils.decodeURL(decodedString);
                LogUtils.i("请求的返回的Json数据：" + decodedString + " " + url);
                java.lang.reflect.Type clz = ((ParameterizedType) callBack.getClass().getGenericSuperclass())
                        .getActualTypeArguments()[0];
                T bean = new Gson().fromJson(decodedString, clz);
                if (!(bean instanceof BaseBean)) {
                    throw new Exception("net entity must be extends BaseBean");
                }
                callBack.onSuccess(bean);
            } catch (Exception e) {
                e.printStackTrace();
                callBack.onFailure(e);
            }
        } catch (IOException e) {
            e.printStackTrace();
            callBack.onFailure(e);
            callBack.onFinish();
            urls.remove(url + params.toString());
            callBack.onFailure(e);
        }
    }

    /**
     * 预上传文件 --> 获取Call
     */
    public static <T> Call preUploadFile(String url, YzNetParams params, String paramsName, String[] filePath,
            YzRequestCallBack<T> callBack, ProgressListener listener) {
        // Public, so a caller can build the Call itself; the returned call is already in urls but
        // not yet started.
        LogUtils.i("请求的连接：" + url + "?" + params.toString());
        stopLastRequest(url, params);
        Map<String, String> paramsMap = params.getParamsMap();
        // FORM produces multipart/form-data, so the plain params and the files share one body.
        MultipartBuilder builder = new MultipartBuilder().type(MultipartBuilder.FORM);
        for (String key : paramsMap.keySet()) {
            builder.addFormDataPart(key, paramsMap.get(key));
        }
        // MultipartBuilder可以构建复杂的请求体，与HTML文件上传形式兼容。
        for (String value : filePath) {
            // Null paths are skipped, and an empty array gives a body holding only the plain
            // params.
            if (value != null) {
                // Keeps the text after the last '/': /sdcard/a/pic.jpg gives pic.jpg. A path with
                // no '/' is used whole, since lastIndexOf returns -1.
                String fileName = value.substring(value.lastIndexOf("/") + 1, value.length());
                //通过对文件路径的读取创建RequestBody
                RequestBody requestBody = RequestBody.create(null, new File(value));
                String keyName = fileName;
                // Checks the array length, not the count of non-null paths: {path, null} still
                // uses file names as keys.
                if (filePath.length == 1) {
                    //只有一个文件时，参数名使用原来的参数名称。
                    keyName = paramsName;
                }
                if (null == listener) {
                    builder.addFormDataPart(keyName, fileName, requestBody);
                } else {
                    // ProgressRequestBody wraps the file body and reports to the listener; a
                    // YzRequestCallBack can be passed here because it implements ProgressListener.
                    builder.addFormDataPart(keyName, fileName, new ProgressRequestBody(requestBody, listener));
                }
            }
        }
        RequestBody requestBody = builder.build();
        Request request = new Request.Builder().post(requestBody).url(url).build();
        final Call call = okHttpClient.newCall(request);
        urls.put(url + params.toString(), call);
        return call;

    }

    /**
     * 下载文件
     *
     * @param url 服务器地址
     * @param params 服务器参数
     * @param localFilePath 文件保持地址（key这个文件不存在）
     * @param callBack 成功回调
     * @return HttpRequest 用于调用cancelRequest方法，实现取消请求
     */
    public static HttpRequest downLoadFile(String url, YzNetParams params, final String localFilePath,
            final YzRequestCallBack callBack) {
        LogUtils.i("下载的url:" + url + "?" + params.toString());
        // Params go into the query string through toString(), unlike the POST methods. This call
        // is never put in urls, so stopLastRequest never cancels it.
        Request request = new Request.Builder()
                .url(url + "?" + params.toString())
                .get()
                .build();
        final Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                callBack.onFailure(e);
                callBack.onFinish();

            }

            @Override
            public void onResponse(Response response) throws IOException {
                // onFinish runs before the status check and the file write.
                callBack.onFinish();
                // A non-2xx status closes the body and reports the code: a 404 gives "Unexpected
                // code 404".
                if (!response.isSuccessful()) {
                    response.body().close();
                    callBack.onFailure(new IOException("Unexpected code " + response.code()));
                    return;
                }
                ResponseBody responseBody = response.body();
                // The length is -1 when the server sends none; it is only logged.
                long binaryLength = responseBody.contentLength();
                LogUtils.i("回调：二进制流大小：" + binaryLength);
                // The directory is everything before the last '/', so localFilePath must contain a
                // '/' or substring throws.
                String filePath = localFilePath.substring(0, localFilePath.lastIndexOf("/"));
                File fileDir = new File(filePath);
                if (!fileDir.isDirectory()) {
                    fileDir.mkdirs();
                }

                OutputStream fileOS = null;
                BufferedOutputStream outPutStream = null;
                try {
                    File file = new File(localFilePath);
                    fileOS = new FileOutputStream(file);
                    outPutStream = new BufferedOutputStream(fileOS);
                    // bytes() loads the whole download into memory before writing it.
                    outPutStream.write(responseBody.bytes());
                    fileOS.flush();
                    outPutStream.flush();
                    // Passes the File to onSuccess, so a typed callback here needs T to be File.
                    callBack.onSuccess(file);
                } catch (Exception e) {
                    e.printStackTrace();
                    callBack.onFailure(e);
                } finally {
                    try {
                        if (fileOS != null) {
                            fileOS.close();
                        }
                        if (outPutStream != null) {
                            outPutStream.close();
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setCall(call);
        return httpRequest;
    }
}
