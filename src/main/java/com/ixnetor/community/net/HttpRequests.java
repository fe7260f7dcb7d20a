/*
 * Sends form and multipart POST requests and GET downloads through one shared OkHttp client, and
 * parses each JSON reply into the type argument of the callback's subclass. Each POST call is
 * stored under the key url + params.toString(), so a new request with the same key first cancels
 * the earlier one, and the key is removed when a reply or failure arrives. The full request path
 * can show a loading dialog per activity and deliver a cached reply before the network answers. It
 * then decodes the reply and saves the raw text to the cache when the parsed response reports
 * data.
 */
package com.ixnetor.community.net;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;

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
import com.ixnetor.community.YzApplication;
import com.ixnetor.community.database.DatabaseBeans;
import com.ixnetor.community.database.HttpCacheDao;
import com.ixnetor.community.base.BaseEntity.BaseResponse;
import com.ixnetor.community.ui.view.LayoutDialog;
import com.ixnetor.community.utils.CryptoUtils;
import com.ixnetor.community.utils.DialogUtils;
import com.ixnetor.community.utils.HashUtils;
import com.ixnetor.community.utils.JsonUtils;
import com.ixnetor.community.utils.Logger;
import com.ixnetor.community.utils.UrlUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class HttpRequests {
	private static OkHttpClient client = new OkHttpClient();
	/**
	 * Holds the in-flight call for each url + params key so that cancelCall can find and cancel a
	 * repeat of the same request.
	 */
	private static Map<String, Call> calls = new HashMap<>();
	/**
	 * One loading dialog per activity; entries are only added and removed inside runnables posted
	 * to the main looper.
	 */
	private static Map<FragmentActivity, LayoutDialog> dialogs = new HashMap<>();
	
	/** 可能适合整个系统的post请求方式，修改参数：地址，参数，返回对象解析: */
	public static <T> HttpRequest request(final String url, final RequestParams params, final RequestCallback<T> callback) {
		// Defaults are needEncrypt true, encodeResponseString true and enableCache false.
		return request(url, true, true, false, params, callback);
	}

	/** post请求：传递url参数，传入返回数据是否需要解密 */
	public static <T> HttpRequest request(final String url, final boolean needEncrypt, final RequestParams params,
			final RequestCallback<T> callback) {
		return request(url, needEncrypt, true, false, params, callback);
	}

	/** post请求：传递url参数；json的解析做了缓存机制 */
	public static <T> HttpRequest request(final String url, final boolean needEncrypt, final boolean enableCache,
			final RequestParams params, final RequestCallback<T> callback) {
		return request(url, needEncrypt, true, enableCache, params, callback);
	}
	/** 可能适合整个系统的post请求方式，修改参数：地址，参数，返回对象解析 */
	public static <T> HttpRequest request(final String url, final boolean needEncrypt, final boolean encodeResponseString,
													final boolean enableCache, final RequestParams params,
													final RequestCallback<T> callback) {
		// Reset here and set true only after the reply is decoded, so loadCache can tell whether
		// the network has already answered.
		if (callback != null) {
			callback.netRequestFinish = false;
		}
		// Runs synchronously on the caller thread before the call is queued, so a cached result
		// reaches a CacheCallback before the network result.
		if (enableCache) {
			loadCache(url, params, callback);
		}
		Logger.logWarn("请求的连接：" + params.buildUrl(url));
		cancelCall(url, params);
		
		FormEncodingBuilder builder = new FormEncodingBuilder();
		Map<String, String> reqParams = params.getParams();
		for (String key : reqParams.keySet()) {
			String pair = reqParams.get(key);
			builder.add(key, pair);
		}
		RequestBody formBody = builder.build();
		final Request request = new Request.Builder().post(formBody).url(url).build();
		Call call = client.newCall(request);
		// The key must match the one built by cancelCall and by the removals in both callbacks.
		calls.put(url + params.toString(), call);
		// The dialog is posted to the main looper because request may be called from any thread,
		// and it is stored so dismissDialog can find it.
		if (callback != null && callback.getDialogContext() != null) {
			final FragmentActivity dialogContext = callback.getDialogContext();
			new Handler(YzApplication.appContext.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					dialogs.put(dialogContext, DialogUtils.showLoadingDialog(dialogContext, "正在请求网络，请稍后"));
				}
			});
		}
		call.enqueue(new Callback() {

			@Override
			public void onFailure(Request request, IOException e) {
				if (callback != null) {
					HttpRequests.dismissDialog(callback);
					callback.onFailure(e);
					callback.onFinish();
					calls.remove(url + params.toString());
				}
			}

			@Override
			public void onResponse(Response response) throws IOException {
				if (callback != null) {
					// On this path onFinish runs before parsing, so it precedes onSuccess or
					// onFailure, while the failure path calls onFailure first.
					HttpRequests.dismissDialog(callback);
					calls.remove(url + params.toString());
					if (callback != null) {
						callback.onFinish();
					}
					try {
						// The body is read once: the raw text is kept for saveCache, and only s is
						// transformed.
						String responseString = response.body().string();
						String s = responseString;
						// Decoding order is decodeJsonString when needEncrypt is set, then
						// cleanJsonString always, then decodeUrl when encodeResponseString is set.
						if (needEncrypt) {
							s = JsonUtils.decodeJsonString(s);
						}
						s = JsonUtils.cleanJsonString(s);
						if (encodeResponseString) {
							s = UrlUtil.decodeUrl(s);
						}
						if (callback != null) {
							callback.netRequestFinish = true;
						}
						Logger.logWarn("请求的返回的Json数据：" + s + " " + url);
						// Type这个类型代表java中所有类型，如果想要查看一个类的全部类型，就要使用Type的子类
						Type superClass = callback.getClass().getGenericSuperclass();
						Type type = ((ParameterizedType) superClass).getActualTypeArguments()[0];
						T fromJson = new Gson().fromJson(s, type);
						if (fromJson instanceof BaseResponse) {
							if (enableCache) {
								// The cache is written only when all three flags are true and the
								// response has data, and it stores the undecoded reply.
								if (needEncrypt && encodeResponseString && ((BaseResponse) fromJson).httpRequestHasData()) {
									saveCache(responseString, url, params);
								}
							}
							callback.onSuccess(fromJson);
						} else {
							// Result types that do not extend BaseResponse are reported to the
							// caller through the catch below.
							throw new Exception("net entity must be extends BaseBean");
						}
					} catch (Exception e) {
						Logger.logException("网络框架的异常：", e);
						e.printStackTrace();
						if (callback != null) {
							callback.onFailure(e);
						}
					}
				}
			}

		});
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.setCall(call);
		return httpRequest;
	}

	/**
	 * Runs on the main looper; the finally block removes the map entry even if dismiss throws, so
	 * the activity is not kept in dialogs.
	 */
	private static void dismissDialog(final RequestCallback<?> callback) {
		if (callback != null) {
			new Handler(YzApplication.appContext.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					try {
						FragmentActivity dialogContext = callback.getDialogContext();
						if (dialogContext != null) {
							LayoutDialog dialog = dialogs.get(dialogContext);
							if (dialog != null) {
								dialog.dismiss();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						FragmentActivity dialogContext = callback.getDialogContext();
						if (dialogContext != null) {
							dialogs.remove(dialogContext);
						}
					}
				}
			});
		}

	}

	private static void saveCache(final String responseString, final String url, final RequestParams params) {
		// The key is hashed from the same url + params string that loadCache hashes, so both
		// address the same row.
		String key = HashUtils.hash(url + params.toString());
		// 保存key-value（链接-原始返回值）
		HttpCacheDao.getInstance().saveCache(key, responseString, System.currentTimeMillis());
	}

	private static <T> void loadCache(final String url, final RequestParams params, final RequestCallback<T> callback) {
		// Only a CacheCallback receives cached data; other callbacks skip the database read
		// entirely.
		if (callback != null && callback instanceof CacheCallback) {
			CacheCallback<T> cacheCallback = (CacheCallback<T>) callback;
			String key = HashUtils.hash(url + params.toString());
			DatabaseBeans.CacheItemBean cache = HttpCacheDao.getInstance().getCache(key);
			if (cache != null) {
				// The stored reply is reversed with decrypt and then decodeUrl, without the
				// cleanJsonString step used for network replies.
				String json = UrlUtil.decodeUrl(CryptoUtils.decrypt(cache.key));
				Type superClass = cacheCallback.getClass().getGenericSuperclass();
				Type type = ((ParameterizedType) superClass).getActualTypeArguments()[0];
				T fromJson = new Gson().fromJson(json, type);
				// 首先判断网络请求是不是已经结束了：如果已经结束，就不需要调用缓存数据填充view了
				if (!cacheCallback.netRequestFinish) {
					cacheCallback.onCacheLoaded(fromJson);
				}
			}
		}
	}

	// okhttpclient直接根据url标记，找到请求直接取消，也就是说同一个url同一时间同一参数只能请求一次
	private static void cancelCall(String url, RequestParams params) {
		// This only cancels the call; the entry stays in calls until the caller puts the new call
		// under the same key.
		Call call = calls.get(url + params.toString());
		if (call != null) {
			call.cancel();
		}
	}

	/** 可能适合整个系统的带有文件上传的post请求方式，修改参数：地址，参数，返回对象解析 */
	public static <T> HttpRequest upload(final String url, final RequestParams params, final String fileType, final String[] files,
			final RequestCallback<T> callback) {
		// Same as uploadWithProgress with no progress listener, so file parts are not wrapped.
		return uploadWithProgress(url, params, fileType, files, callback, null);
	}
	
	/** 可能适合整个系统的带有文件上传的post请求方式，修改参数：地址，参数，返回对象解析: 是否需要上传进度 */
	public static <T> HttpRequest uploadWithProgress(final String url, final RequestParams params, final String fileType, final String[] files,
			final RequestCallback<T> callback, ProgressListener progressListener) {
		Call call = buildFileCall(url, params, fileType, files, callback, progressListener);
		call.enqueue(new Callback() {

			@Override
			public void onFailure(Request request, IOException e) {
				// callback is required here, because it is used without a null check.
				callback.onFailure(e);
				callback.onFinish();
				calls.remove(url + params.toString());
			}

			@Override
			public void onResponse(Response response) throws IOException {
				// No dialog or cache is used, and the reply is always decrypted and then
				// URL-decoded regardless of any flags.
				calls.remove(url + params.toString());
				if (callback != null) {
					callback.onFinish();
					try {
						String responseString = response.body().string();
						String s = CryptoUtils.decrypt(responseString);
						s = UrlUtil.decodeUrl(s);
						Logger.logWarn("请求的返回的Json数据：" + s + " " + url);
						// Type这个类型代表java中所有类型，如果想要查看一个类的全部类型，就要使用Type的子类
						Type superClass = callback.getClass().getGenericSuperclass();
						Type type = ((ParameterizedType) superClass).getActualTypeArguments()[0];
						T fromJson = new Gson().fromJson(s, type);
						if (fromJson instanceof BaseResponse) {
							callback.onSuccess(fromJson);
						} else {
							throw new Exception("net entity must be extends BaseBean");
						}
					} catch (Exception e) {
						e.printStackTrace();
						callback.onFailure(e);
					}
				}
			}
		});
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.setCall(call);
		return httpRequest;
	}

	/** 可能适合整个系统的带有文件上传的post请求方式，修改参数：地址，参数，返回对象解析: 是否需要上传进度 */
	public static <T> void postFilesSync(final String url, final RequestParams params, final String fileType, final String[] files,
			final RequestCallback<T> callback, ProgressListener progressListener) {
		// execute blocks the calling thread until the reply arrives, so this must not run on
		// Android's main thread.
		Call call = buildFileCall(url, params, fileType, files, callback, progressListener);
		try {
			Response execute = call.execute();
			calls.remove(url + params.toString());
			callback.onFinish();
			try {
				String responseString = execute.body().string();
				String s = CryptoUtils.decrypt(responseString);
				s = UrlUtil.decodeUrl(s);
				Logger.logWarn("请求的返回的Json数据：" + s + " " + url);
				// Type这个类型代表java中所有类型，如果想要查看一个类的全部类型，就要使用Type的子类
				Type superClass = callback.getClass().getGenericSuperclass();
				Type type = ((ParameterizedType) superClass).getActualTypeArguments()[0];
				T fromJson = new Gson().fromJson(s, type);
				if (fromJson instanceof BaseResponse) {
					callback.onSuccess(fromJson);
				} else {
					throw new Exception("net entity must be extends BaseBean");
				}
			} catch (Exception e) {
				e.printStackTrace();
				callback.onFailure(e);
			}
		} catch (IOException e) {
			Logger.logInfo(e.toString());
			e.printStackTrace();
			callback.onFailure(e);
			callback.onFinish();
			calls.remove(url + params.toString());
			callback.onFailure(e);
		}
	}

	/**
	 * Logs the request, cancels any call with the same key, builds a multipart form of params plus
	 * files, and registers the new call under url + params.
	 */
	public static <T> Call buildFileCall(final String url, final RequestParams params, final String fileType, final String[] files,
			final RequestCallback<T> callback, ProgressListener progressListener) {
		Logger.logWarn("请求的连接：" + url + "?" + params.toString());
		cancelCall(url, params);
		Map<String, String> reqParams = params.getParams();
		MultipartBuilder builder = new MultipartBuilder().type(MultipartBuilder.FORM);
		for (String key : reqParams.keySet()) {
			builder.addFormDataPart(key, reqParams.get(key));
		}
		// Null paths are skipped but still count in files.length. With files {"/sdcard/a.jpg"} and
		// fileType "avatar", the part is named "avatar" with filename "a.jpg". With
		// {"/sdcard/a.jpg", null}, the length is 2, so the part is named "a.jpg".
		for (String filename : files) {
			if (filename != null) {
				// A path without '/' gives lastIndexOf -1, so the substring starts at 0 and the
				// whole path becomes the file name.
				String finalFileName = filename.substring(filename.lastIndexOf("/") + 1, filename.length());
				RequestBody requestBody = RequestBody.create(null, new File(filename));
				String name = files.length == 1 ? fileType : finalFileName;
				if (progressListener == null) {
					builder.addFormDataPart(name, finalFileName, requestBody);
				} else {
					// Wrapped so the listener is told how many bytes have been written during
					// upload.
					builder.addFormDataPart(name, finalFileName, new ProgressRequestBody(requestBody, progressListener));
				}
			}
		}
		RequestBody formBody = builder.build();
		Request request = new Request.Builder().post(formBody).url(url).build();
		Call call = client.newCall(request);
		calls.put(url + params.toString(), call);
		return call;
	}

	/**
	 * Sends a GET with params appended as a query string. The call is not stored in calls, so
	 * repeats are never cancelled, and onSuccess receives the saved File.
	 */
	public static HttpRequest download(final String url, final RequestParams params, final String savePath,
			final RequestCallback callback) {
		Logger.logWarn("下载的url:" + url + "?" + params.toString());
		Request request = new Request.Builder().url(url + "?" + params.toString()).get().build();
		Call call = client.newCall(request);
		call.enqueue(new Callback() {

			@Override
			public void onFailure(Request request, IOException e) {
				callback.onFailure(e);
				callback.onFinish();
			}

			@Override
			public void onResponse(Response response) throws IOException {
				// onFinish is called before the status check, so it comes before either onFailure
				// or onSuccess.
				callback.onFinish();
				ResponseBody body = response.body();
				// A non-2xx status closes the body and reports the code without touching the file.
				if (!response.isSuccessful()) {
					body.close();
					callback.onFailure(new IOException("Unexpected code " + response.code()));
					return;
				}
				Logger.logWarn("回调：二进制流大小：" + body.contentLength());
				// savePath must contain '/'; otherwise lastIndexOf returns -1 and substring(0, -1)
				// throws.
				String s = savePath.substring(0, savePath.lastIndexOf("/"));
				File parentFile = new File(s);
				if (!parentFile.isDirectory()) {
					parentFile.mkdirs();
				}
				OutputStream out = null;
				BufferedOutputStream bos = null;
				try {
					File file = new File(savePath);
					out = new FileOutputStream(file);
					bos = new BufferedOutputStream(out);
					// bytes() loads the whole download into memory before writing it.
					bos.write(body.bytes());
					out.flush();
					bos.flush();
					callback.onSuccess(file);
				} catch (Exception e) {
					e.printStackTrace();
					callback.onFailure(e);
				} finally {
					try {
						if (out != null) {
							out.close();
						}
						if (bos != null) {
							bos.close();
						}
					} catch (Exception e2) {
						e2.printStackTrace();
					}
				}
			}
		});
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.setCall(call);
		return httpRequest;
	}
}
