/*
 * Parses a JSON response into the type argument a subclass supplies and hands the result to its
 * onSuccess(T). Object and array bodies are turned back into strings and sent through the string
 * onSuccess, which finds the target type by reflection on the subclass's generic superclass. A
 * null body is routed to onFailure, which shows a toast and logs the error and headers.
 */
package com.ixnetor.community.net;

import android.content.Context;

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.ixnetor.community.utils.LogUtils;
import com.ixnetor.community.utils.YzToastUtils;

import java.lang.reflect.ParameterizedType;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public abstract class HttpRequestHandler<T> extends JsonHttpResponseHandler {
	
	private Context context;
	
	public HttpRequestHandler(Context context) {
		this.context = context;
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers,
			String responseString) {
		if (responseString != null) {
			Gson gson = new Gson();
			// This works only when the direct superclass of the runtime class is
			// HttpRequestHandler with a concrete type argument, as in new
			// HttpRequestHandler<Foo>(context){...}. Otherwise the cast or the type lookup fails
			// at runtime.
			ParameterizedType type = (ParameterizedType) getClass()
					.getGenericSuperclass();
			T bean = gson.fromJson(responseString,
					type.getActualTypeArguments()[0]);
			onSuccess(bean);
		} else {
			// A successful call with no body is reported as status -999 with null headers, which
			// the header loop below skips.
			this.onFailure(-999, null, "请求成功，但是没有数据。",
					new RuntimeException("服务端好像没有返回数据"));
		}
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		// A null JSON value stays null, so it ends up in the no-data failure path rather than
		// being parsed.
		onSuccess(statusCode, headers, response == null ? null : response.toString());
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
		onSuccess(statusCode, headers, response == null ? null : response.toString());
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		YzToastUtils.show(context, "2131230965#" + statusCode);
		LogUtils.e("异常:" + throwable.toString());
		if (headers != null) {
			for (Header header : headers) {
				if (header != null) {
					LogUtils.e("错误的头部信息：" + header.getName() + "--->"
							+ header.getValue());
				}
			}
		}
	}
	
	protected void onFailure(int statusCode, String responseString) {
	}
	
	protected abstract void onSuccess(T bean);
}
